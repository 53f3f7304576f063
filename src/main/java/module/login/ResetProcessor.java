/*
 * Requests a password reset for one user id and parses the new password out of the reply. getHttp
 * builds a URL for RESET_PASS carrying the RESET_PARAMS map. parseObject(HttpObject) sends it and
 * checks the HTTP status. When responseData's result is "success", it copies message and password
 * into a LoginBean. Other results copy only the message. Status or parse failures give a failed
 * bean with a fixed message.
 */
package module.login;

import android.util.Log;

import common.bean.LoginBean;
import common.bean.ResponseData;
import common.bean.SimpleData;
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

public class ResetProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.RESET_PASS);
		// No post data is set, so user_id reaches the server only through the generated URL.
		object.setUrl(generateUrlWithParams(HttpRequester.RESET_PASS, mapParams));

		return object;
	}

	@Override
	public List<SimpleData> parseList(HttpObject object) {
		return null;
	}

	public enum RESET_RESPONSE implements Response {
		result, message, password
	}

	public enum RESET_PARAMS implements Request {
		/**
		 * user_id is the only key, sent under the literal name "user_id".
		 */
		user_id;

		@Override
		public String getParameter() {
			return name();
		}
	}

	@Override
	public LoginBean parseObject(HttpObject object) {
		LoginBean data = new LoginBean();
		HttpObject response = request(object);
		checkHttpStatus(response, data);

		if (data.result == Response.RESPONSE_RESULT.failed) {
			// On this path response is not parsed, and this method does not release it.
			data.message = "No Data Found.";
			data.result = Response.RESPONSE_RESULT.failed;
		} else {
			try {
				JSONObject responseObj = new JSONObject(response.getResponseString());
				JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());
				data.result1 = responseData.getString(RESET_RESPONSE.result.name());
				if (data.result1.equals("success")) {
					data.result = Response.RESPONSE_RESULT.success;
					// password must be present too. If it is missing, getString throws after
					// message was set, and the catch replaces that message with the fixed text.
					data.message = responseData.getString(RESET_RESPONSE.message.name());
					data.password = responseData.getString(RESET_RESPONSE.password.name());
				} else {
					data.result = Response.RESPONSE_RESULT.failed;
					data.message = responseData.getString(RESET_RESPONSE.message.name());
				}
			} catch (Exception e) {
				data.message = "Sorry. We are unable to login you. Please try again.";
				Log.e("In Elase", "Exception");
				data.result = Response.RESPONSE_RESULT.failed;

			} finally {
				// Release happens whether parsing succeeded or threw, once the status check has
				// passed.
				response.release();

			}
		}
		return data;
	}

	@Override
	public ResponseData parseObject(JSONObject object) throws JSONException {
		return null;
	}
}
