/*
 * Builds the search request URL and turns the web service's JSON reply into a list of news items.
 * getHttp prepares the HttpObject. parseList sends it through request, checks the HTTP status and
 * walks the numbered objects under the standard response data key. parseObject(JSONObject) copies
 * each item's fields and passes nested images to parseImageList and parseObjectItem. Both list
 * parsers key entries by the integer value of their JSON keys in a TreeMap, so each result follows
 * numeric order.
 */
package module.module.search;

import common.bean.LoginBean;
import common.bean.NewsBean;
import common.bean.ResponseData;
import common.http.HttpOperation;
import common.http.HttpProcessor;
import common.http.HttpRequester;
import common.http.Request;
import common.http.Response;
import common.http.bean.HttpObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the search request and parses the news items of its web service response
 * 
 * @see HttpProcessor
 */
public class SearchProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		// The info tag and the URL both come from HttpRequester.SEARCH, and generateUrlWithParams
		// adds the parameters in mapParams, which are named by GET_SEARCH_REQUEST.
		object.setInfo(HttpRequester.SEARCH);
		object.setUrl(generateUrlWithParams(HttpRequester.SEARCH, mapParams));

		return object;
	}

	@Override
	public ResponseData parseObject(HttpObject object) {
		return null;
	}

	@Override
	public List<NewsBean> parseList(HttpObject object) {
		SortedMap<Integer, NewsBean> map = new TreeMap<Integer, NewsBean>();

		// This bean only receives the status from checkHttpStatus and is not part of the returned
		// list.
		NewsBean data = new NewsBean();

		HttpObject response = request(object);

		// checking http status
		checkHttpStatus(response, data);

		if (data.result == Response.RESPONSE_RESULT.failed) {
			// A failed HTTP status yields an empty list because the map has not been filled yet.
			return new LinkedList<NewsBean>(map.values());
		} else {

			try {
				JSONObject responseObj = new JSONObject(
						response.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				// creating response objects, ordered by their numeric keys

				Iterator<String> resIter = responseData.keys();
				// Items are read only when a key "1" exists, so a reply without that key gives an
				// empty list even if other keys are present.
				if (responseData.has("1")) {

					while (resIter.hasNext()) {
						String key = resIter.next();

						JSONObject resItem = responseData.getJSONObject(key);
						NewsBean dataObject = parseObject(resItem);
						// The TreeMap sorts numerically, so keys "10", "2" and "1" come out as 1,
						// 2, 10. A non-numeric key throws NumberFormatException, which the catch
						// below absorbs, and the items parsed before it stay in the list.
						map.put(Integer.parseInt(key), dataObject);
					}
				}
			} catch (Exception e) {
			} finally {
				data.release();
				response.release();
			}

			return new LinkedList<NewsBean>(map.values());

		}
	}

	@Override
	public NewsBean parseObject(JSONObject object)
			throws JSONException {
		NewsBean data = new NewsBean();

		if (object.has(GET_SEARCH_RESPONSE.id.name()))
			data.id = get(GET_SEARCH_RESPONSE.id.name(), object);

		if (object.has(GET_SEARCH_RESPONSE.category_name.name()))
			data.category_name = get(
					GET_SEARCH_RESPONSE.category_name.name(), object);

		if (object.has(GET_SEARCH_RESPONSE.description.name()))
			data.description = get(GET_SEARCH_RESPONSE.description.name(),
					object);

		if (object.has(GET_SEARCH_RESPONSE.title.name()))
			data.title = get(GET_SEARCH_RESPONSE.title.name(), object);

		if (object.has(GET_SEARCH_RESPONSE.news_image.name()))
			data.news_image = get(GET_SEARCH_RESPONSE.news_image.name(), object);

		if (object.has(GET_SEARCH_RESPONSE.add_date.name()))
			data.add_date = get(GET_SEARCH_RESPONSE.add_date.name(), object);

		// optJSONObject yields null when image_path is not an object, so images stays unset in
		// that case and also when the object is empty.
		JSONObject image_path = object.has("image_path") ? object
				.optJSONObject("image_path") : null;
		if (image_path != null && image_path.length() > 0)
			data.images = parseImageList(image_path);

		return data;
	}

	/**
	 * 
	 * Functionality to set the server data to listing object
	 * 
	 * @param responseData
	 * @return it will return the listing object
	 */
	private LinkedList<LoginBean> parseImageList(JSONObject responseData) {
		SortedMap<Integer, LoginBean> map = new TreeMap<Integer, LoginBean>();
		try {
			Iterator<String> resIter = responseData.keys();
			// The same rule as parseList applies: entries are read only when key "1" exists, they
			// are ordered by numeric key, and an error leaves whatever was parsed before it.
			if (responseData.has("1")) {

				while (resIter.hasNext()) {
					String key = resIter.next();
					JSONObject resItem = responseData.getJSONObject(key);
					LoginBean dataObject = parseObjectItem(resItem);
					map.put(Integer.parseInt(key), dataObject);
				}
			}
		} catch (Exception e) {
		}
		return new LinkedList<LoginBean>(map.values());

	}

	private LoginBean parseObjectItem(JSONObject object) throws JSONException {
		LoginBean data = new LoginBean();

		if (object.has(GET_SEARCH_RESPONSE.image.name()))
			data.image = get(GET_SEARCH_RESPONSE.image.name(), object);

		return data;
	}

	/**
	 * 
	 * Enum to hold the server response parameter name definitions
	 *
	 */

	public static enum GET_SEARCH_RESPONSE implements Response {

		category_name, id, title, description, category_id, image_path, image, news_image, add_date

	}

	public static enum GET_SEARCH_REQUEST implements Request {

		/**
		 * getParameter returns the constant name, so the query parameters are named keyword and
		 * start.
		 */
		keyword, start;

		@Override
		public String getParameter() {
			return this.name();
		}
	}
}
