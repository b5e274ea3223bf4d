package com.zalmelin.webcallback;

/**
 * Handler of ShowInput callback.
 *
 */
public interface IShowInputHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleShowInput(ShowInput query);
}
