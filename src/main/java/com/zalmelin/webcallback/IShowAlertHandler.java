package com.zalmelin.webcallback;

/**
 * Handler of ShowAlert callback.
 *
 */
public interface IShowAlertHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleShowAlert(ShowAlert query);
}
