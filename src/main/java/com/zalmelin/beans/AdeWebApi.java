package com.zalmelin.beans;

import com.zalmelin.login.WebApiSessions;
import com.zalmelin.login.WebSessions;

/**
 * This bean is AdeApi dedicated to the web api.
 * 
 */
public class AdeWebApi extends AdeApi6 {

	/**
	 * Sessions come from the web-api session registry instead of the default one.
	 */
	protected WebSessions getWebSessions() {
		return WebApiSessions.getInstance();
	}
	
	public synchronized String newSessionWebApi(){
		return WebApiSessions.getInstance().newSessionWebApi();
	}
}
