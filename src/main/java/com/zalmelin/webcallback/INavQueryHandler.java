package com.zalmelin.webcallback;

/**
 * Handler of NavQuery callback.
 *
 */
public interface INavQueryHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleNavQuery(NavQuery query);
}
