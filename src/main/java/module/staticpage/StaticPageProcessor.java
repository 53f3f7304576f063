/*
 * Fetches a static page from the web service and maps it onto a LoginBean. getHttp builds the
 * GET_STATICPAGE URL from the request parameters. parseObject(HttpObject) sends it, checks the
 * HTTP status, and on success reads the standard response data object, copying the page fields
 * when its result is "success". Every failure path sets result to failed and gives a message for
 * the caller to show.
 */
package module.staticpage;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.http.HttpOperation;
import common.http.HttpProcessor;
import common.http.HttpRequester;
import common.http.Request;
import common.http.Response;
import common.http.bean.HttpObject;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticPageProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.GET_STATICPAGE);
		object.setUrl(generateUrlWithParams(HttpRequester.GET_STATICPAGE,
				mapParams));

		return object;
	}

	@Override
	public LoginBean parseObject(HttpObject object) {

		LoginBean data = new LoginBean();
		HttpObject response = request(object);
		checkHttpStatus(response, data);

		if (data.result == Response.RESPONSE_RESULT.failed) {
			// A failed HTTP status skips JSON parsing and returns a fixed message.
			data.message = "No Data Found.";
			data.result = Response.RESPONSE_RESULT.failed;

		} else {

			try {
				JSONObject responseObj = new JSONObject(
						response.getResponseString());
				JSONObject responseData = responseObj
						.getJSONObject(Response.STANDARD.responseData.name());

				// Success is set before the reply's own result is checked; the else branch and the
				// catch set it back to failed.
				data.result = Response.RESPONSE_RESULT.success;

				// getString throws JSONException when "result" is missing, which sends control to
				// the catch with the fixed message.
				data.result1 = responseData.getString("result");

				// The comparison ignores case, so "SUCCESS" is accepted as well.
				if (data.result1.equalsIgnoreCase("success")) {

					if (responseData.has(STASTIC_PAGE_RESPONSE.result.name()))
						data.result1 = responseData
								.getString(STASTIC_PAGE_RESPONSE.result.name());

					if (responseData.has("message"))
						data.message = responseData.getString("message");

					if (responseData.has(STASTIC_PAGE_RESPONSE.id.name()))
						data.id = responseData.getString(STASTIC_PAGE_RESPONSE.id
								.name());

					if (responseData.has(STASTIC_PAGE_RESPONSE.page_header
							.name()))
						data.page_header = responseData
								.getString(STASTIC_PAGE_RESPONSE.page_header
										.name());

					if (responseData
							.has(STASTIC_PAGE_RESPONSE.content.name()))
						data.content = responseData
								.getString(STASTIC_PAGE_RESPONSE.content.name());

				} else {
					data.result = Response.RESPONSE_RESULT.failed;
					// The server's message is shown; if "message" is absent, the JSONException
					// lands in the catch instead.
					data.message = responseData.getString("message");

				}

			} catch (Exception e) {

				data.message = "Sorry. We are unable to login you. Please try again.";
				data.result = Response.RESPONSE_RESULT.failed;

			} finally {
				response.release();
			}
		}
		return data;

	}

	/**
	 * The constant names are used directly as JSON keys through name().
	 */
	public enum STASTIC_PAGE_RESPONSE implements Response {

		result, message, id, page_header, content
	}

	public enum STASTIC_PAGE_REQUEST_PARAMS implements Request {

		/**
		 * id is the only request parameter, and getParameter returns "id".
		 */
		id;

		@Override
		public String getParameter() {
			return this.name();
		}
	}

	@Override
	public <T extends ResponseData> List<T> parseList(HttpObject object) {
		return null;
	}

	@Override
	public <T extends ResponseData> T parseObject(JSONObject object)
			throws JSONException {
		return null;
	}
}
