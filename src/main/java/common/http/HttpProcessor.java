package common.http;

import common.bean.ResponseData;
import common.http.bean.HttpObject;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description An interface for getting the HttpResponse and processing it
 */
public interface HttpProcessor {

	/**
	 * Builds the HTTP call from the map: each key gives the parameter name through getParameter,
	 * and its value is the value sent under that name.
	 */
	HttpObject getHttp(Map<Request, String> params);
	/**
	 * Function to parse the List of response data
	 * @param object the HTTP object holding the response
	 * @return a List containing the response data
	 */
	<T extends ResponseData> List<T> parseList(HttpObject object);
	/**
	 * Function to parse the response data
	 * @param object the HTTP object holding the response
	 * @return the response data
	 */
	<T extends ResponseData> T parseObject(HttpObject object);
	
	<T extends ResponseData> T parseObject(JSONObject object) throws JSONException;
}
