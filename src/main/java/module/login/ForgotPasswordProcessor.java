/*
 * Sends a forgot-password lookup by username and birthdate and reports whether the server accepted
 * it. Unlike a POST body, getHttp folds the parameters into the URL for FORGOT_PASSWORD and sets
 * no post data. parseObject(HttpObject) performs the call, checks the status and copies result and
 * message from responseData into a LoginBean. The other parser methods return null.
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

public class ForgotPasswordProcessor extends HttpOperation implements HttpProcessor {

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.FORGOT_PASSWORD);
		// The map should be keyed by FORGOT_PASSWORD_REQUEST_PARAMS constants so the URL parameter
		// names match what getParameter returns.
		object.setUrl(generateUrlWithParams(HttpRequester.FORGOT_PASSWORD, mapParams));

		return object;
	}

	@Override
	public List<SimpleData> parseList(HttpObject object) {
		return null;
	}

	public enum FORGOT_PASSWORD_RESPONSE implements Response {
		result, message
	}

	public enum FORGOT_PASSWORD_REQUEST_PARAMS implements Request {
		/**
		 * getParameter returns the constant name, so the keys are the literal names "username" and
		 * "birthdate".
		 */
		username, birthdate;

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

		// A failed status check skips JSON parsing entirely and leaves response unreleased by this
		// method.
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.message = "No Data Found.";
			data.result = Response.RESPONSE_RESULT.failed;
		} else {
			try {
				JSONObject responseObj = new JSONObject(response.getResponseString());
				JSONObject responseData = responseObj.getJSONObject(Response.STANDARD.responseData.name());
				data.result1 = responseData.getString(FORGOT_PASSWORD_RESPONSE.result.name());
				// Only the exact string "success" counts; any other value still sets message from
				// the reply.
				if (data.result1.equals("success")) {
					data.result = Response.RESPONSE_RESULT.success;
					data.message = responseData.getString(FORGOT_PASSWORD_RESPONSE.message.name());
				} else {
					data.result = Response.RESPONSE_RESULT.failed;
					data.message = responseData.getString(FORGOT_PASSWORD_RESPONSE.message.name());
				}
			} catch (Exception e) {
				data.message = "Sorry. We are unable to login you. Please try again.";
				// Concatenating with "" turns a null exception message into the text "null" for
				// the log call.
				Log.e("In Elase", "" + e.getMessage());
				data.result = Response.RESPONSE_RESULT.failed;

			} finally {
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
