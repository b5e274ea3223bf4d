package com.zalmelin.webcallback;

/**
 * Handler of ShowMessage callback.
 *
 */
public interface IShowMessageHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleShowMessage(ShowMessage query);
}
