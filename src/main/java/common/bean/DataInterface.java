/*
 * Marker interface that makes every response bean Serializable, for example as Intent extras.
 */
package common.bean;

import java.io.Serializable;

public interface DataInterface extends Serializable
{

}
