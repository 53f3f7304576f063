package common.http;

/**
 * This is request that can be sent to server.
 * @description The request that can be sent to server
 */
public interface Request {

	/**
	 * Function to get the HTTP parameter of the request
	 * @return the HTTP parameter name
	 */
	String getParameter();
}
