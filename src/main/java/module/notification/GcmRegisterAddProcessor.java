/*
 * Sends a device's push registration id to the news server along with the id it replaces. getHttp
 * puts the five REGISTER_PARAMS into a GET URL, and parseObject makes the call, checks the HTTP
 * status, then reads the result and message from the JSON reply into a SimpleData.
 */
package module.notification;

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

/**
 * Sends a device's push registration id, with the id it replaces, to the news server.
 */
public class GcmRegisterAddProcessor extends HttpOperation implements HttpProcessor {

	public enum REGISTER_PARAMS implements Request {
		name, email, regId, user_id, oldregid;

		@Override
		public String getParameter() {
			// Query keys are the constant names exactly, e.g. "regId" and "oldregid".
			return name();
		}
	}

	public enum REGISTER_RESPONSE implements Response {
		result, message
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) {
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.ADDREGID_REQUESTER);
		object.setUrl(generateUrlWithParams(HttpRequester.ADDREGID_REQUESTER, mapParams));
		return object;
	}

	@Override
	public SimpleData parseObject(HttpObject object) {
		SimpleData data = new SimpleData();
		// request fills and returns the same HttpObject it is given.
		HttpObject response = request(object);
		checkHttpStatus(response, data);
		if (data.result == Response.RESPONSE_RESULT.failed) {
			data.message = "No Data Found.";
			return data;
		}
		try {
			JSONObject responseData = new JSONObject(response.getResponseString())
					.getJSONObject(Response.STANDARD.responseData.name());
			data.result1 = responseData.getString(REGISTER_RESPONSE.result.name());
			// Only the exact text "success" counts; e.g.
			// {"responseData":{"result":"success","message":"..."}} succeeds, and any other result
			// text fails.
			data.result = data.result1.equals("success") ? Response.RESPONSE_RESULT.success
					: Response.RESPONSE_RESULT.failed;
			data.message = responseData.getString(REGISTER_RESPONSE.message.name());
		} catch (Exception e) {
			// Missing keys, JSON that does not parse, or a missing body all end here with a
			// generic failure message.
			data.message = "Sorry. We are unable to register this device. Please try again.";
			data.result = Response.RESPONSE_RESULT.failed;
		} finally {
			// Clears the response's URL and body once they are read, on success and on failure
			// alike.
			response.release();
		}
		return data;
	}

	@Override
	public ResponseData parseObject(JSONObject object) throws JSONException {
		return null;
	}

	@Override
	public List<SimpleData> parseList(HttpObject object) {
		return null;
	}
}
