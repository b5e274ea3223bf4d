package com.zalmelin.webcallback;

/**
 * Handler of BrowseQuery callback.
 *
 */
public interface IBrowseQueryHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleBrowseQuery(BrowseQuery query);
}
