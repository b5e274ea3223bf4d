package com.zalmelin.webcallback;

/**
 * Handler of RefreshView callback.
 *
 */
public interface IRefreshViewHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleRefreshView(RefreshView query);
}
