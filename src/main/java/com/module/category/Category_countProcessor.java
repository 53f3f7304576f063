/*
 * Builds and parses the category-count request. getHttp turns a parameter map into an HttpObject
 * aimed at HttpRequester.CATEGORY_COUNT. parseObject(HttpObject) performs the request, reads the
 * "responseData" object and fills a NewsBean. A failed HTTP status or a JSON error gives a failed
 * result with "No Data Found."; a result other than "success" carries the server's message.
 */
package com.module.category;

import android.util.Log;

import common.bean.NewsBean;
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

public class Category_countProcessor extends HttpOperation implements HttpProcessor {
	
	/**
	 * getParameter returns the constant's name, so the query key is exactly "category_id".
	 */
	public static enum COUNT_PARAMS implements Request {
		category_id;

		@Override
		public String getParameter() {
			return name();
		}
	}

	public static enum COUNT_RESPONSE implements Response {
		result, message, id, email, password, birthday, username;
	}

	@Override
	public HttpObject getHttp(Map<Request, String> mapParams) 
	{
		HttpObject object = new HttpObject();
		object.setInfo(HttpRequester.CATEGORY_COUNT);
		object.setUrl(generateUrlWithParams(HttpRequester.CATEGORY_COUNT,
				mapParams));
		return object;
	}

	@Override
	public NewsBean parseObject(HttpObject obj) 
	{
		NewsBean data = new NewsBean();
		HttpObject http = request(obj);
		// The status check sets data.result first; a failed status skips body parsing entirely.
		checkHttpStatus(http, data);
		if (data.result == Response.RESPONSE_RESULT.failed)
		{
			data.message = "No Data Found.";
			data.result = Response.RESPONSE_RESULT.failed;
		} 
		else
		{
			try
			{
				final JSONObject res = new JSONObject(http.getResponseString());
				// The key is the enum constant's name, read through name().
				final JSONObject dataObj = res.getJSONObject(Response.STANDARD.responseData.name());
				// "result" is compared as plain text; only an exact "success" counts, and
				// total_data is kept as a string for the caller to convert.
				data.result1 = dataObj.getString("result");
				

				if(data.result1.equals("success"))
				{
					data.result = Response.RESPONSE_RESULT.success;
					data.total_data=dataObj.getString("total_data");
				}
				else
				{
					data.result = Response.RESPONSE_RESULT.failed;
					data.message=dataObj.getString("message");
				}
			} 
			catch (Exception e)
			{
				// A missing key or malformed JSON lands here and is reported the same way as an
				// HTTP failure.
				data.message = "No Data Found.";
				Log.e("In Elase", "Exception");
				data.result = Response.RESPONSE_RESULT.failed;
			} finally {
				// Runs whether parsing succeeded or threw.
				http.release();
			}
		}
		return data;
	}

	@Override
	public ResponseData parseObject(JSONObject jObj) throws JSONException {
		return null;
	}

	@Override
	public List<SimpleData> parseList(HttpObject obj) {
		return null;
	}

	

}
