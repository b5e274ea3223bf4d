package com.zalmelin.misc;

/**
 * Target of an HTTP post: the url and the parameters sent as the request body.
 *
 */
public class HttpUrlParam {

	private String url;
	private String params;

	/**
	 * Constructor
	 * 
	 * @param url
	 * 				url to post to; it may already hold a query string
	 * @param params
	 * 				url-encoded parameters sent as the body, "" for none
	 */
	public HttpUrlParam(String url, String params) {
		this.url = url;
		// post encodes params with getBytes, so a null params makes that post throw
		// NullPointerException.
		this.params = params;
	}

	/** Returns the url */
	public String getUrl() {
		return url;
	}

	/** Returns the parameters */
	public String getParams() {
		return params;
	}

}
