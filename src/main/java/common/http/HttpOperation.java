/*
 * Makes the app's HTTP calls and turns their outcome into a status. A processor builds the URL
 * with generateUrlWithParams, runs request to fill the HttpObject's status and body, then calls
 * checkHttpStatus to copy the result into a ResponseData before it parses the body. request
 * blocks, so it must run off the UI thread.
 */
package common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.bean.ResponseData;
import common.constants.AppConstants;
import common.http.bean.HttpObject;

/**
 * What every processor shares: building the URL, making the GET (or POST) and reading its status.
 */
public class HttpOperation {

	/** The setting that points the app at its web service, e.g. http://host/webservices/. */
	public static final String SERVER_URL_SETTING = "webservice.url";

	public static String getServerUrl() {
		// Read on each call, so tests can point the app at their own server by setting the
		// property; without it the localhost default is used.
		return System.getProperty(SERVER_URL_SETTING, "http://localhost:8080/webservices/");
	}

	/** Base URL, the requester's file name, then the parameters as generateParams gives them. */
	public String generateUrlWithParams(HttpRequester requester, Map<Request, String> params) {
		String query = generateParams(params);
		// The "?" is added only when there is a query and the file name lacks one: "news.php" with
		// {start=0} gives base + "news.php?start=0", while an empty map gives base + "news.php".
		String separator = query.isEmpty() || requester.getFileName().endsWith("?") ? "" : "?";
		return getServerUrl() + requester.getFileName() + separator + query;
	}

	/**
	 * name=value pairs joined by '&', for a URL or a POST body; values go as given, since the
	 * callers encode those that need it.
	 */
	public String generateParams(Map<Request, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<Request, String> param : params.entrySet()) {
			// A null value becomes an empty one, e.g. {keyword=null} gives "keyword="; the pairs
			// follow the map's iteration order, which for a HashMap is not fixed.
			String value = param.getValue() == null ? "" : param.getValue();
			query.append(query.length() > 0 ? "&" : "").append(param.getKey().getParameter()).append('=').append(value);
		}
		return query.toString();
	}

	public HttpObject request(HttpObject object) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(object.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// A request is a POST only when postData is set; otherwise it is a GET with everything
			// in the URL.
			if (object.postData != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(object.postData.getBytes("UTF-8"));
				}
			}
			object.status = connection.getResponseCode();
			// Codes of 400 and above are read from the error stream, which can be null, which is
			// why the loop checks in first.
			InputStream in = object.status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			object.responseString = body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			object.status = AppConstants.INT_STATUS_FAILED_TIMEOUT;
		} catch (MalformedURLException e) {
			object.status = AppConstants.INT_STATUS_FAILED_CLIENT;
		} catch (IOException e) {
			object.status = AppConstants.INT_STATUS_FAILED_IO;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return object;
	}

	public void checkHttpStatus(HttpObject object, ResponseData data) {
		// Only exactly 200 counts as success; a negative status from request is passed on
		// unchanged, and any other code, e.g. 404 or 500, becomes INT_STATUS_FAILED_DOWNLOAD.
		if (object.status == HttpURLConnection.HTTP_OK) {
			data.status = AppConstants.INT_STATUS_SUCCESS;
			data.result = Response.RESPONSE_RESULT.success;
		} else {
			data.status = object.status < 0 ? object.status : AppConstants.INT_STATUS_FAILED_DOWNLOAD;
			data.result = Response.RESPONSE_RESULT.failed;
		}
	}

	public String get(String key, JSONObject object) throws JSONException {
		// getString throws JSONException when the key is absent rather than returning null.
		return object.getString(key);
	}
}
