/*
 * Declares an empty marker interface for the request factory to implement.
 */
package common.http.factory;

public interface BaseFactory {}
