package common.http.bean;

import common.http.HttpRequester;

/**
 * One call to the web service: the request (which file, which URL) and, once made, its answer.
 */
public class HttpObject {
	public HttpRequester info;
	public String url;
	/** A form body (name=value pairs) to POST, or null for a GET. */
	public String postData;
	public String responseString;
	/** The HTTP status code, or one of the AppConstants.INT_STATUS_FAILED_* codes. */
	public int status;

	public void setInfo(HttpRequester info) {
		this.info = info;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getResponseString() {
		return responseString;
	}

	public void release() {
		info = null;
		url = null;
		postData = null;
		responseString = null;
	}
}
