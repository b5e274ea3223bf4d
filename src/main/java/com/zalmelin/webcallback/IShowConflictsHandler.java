package com.zalmelin.webcallback;

/**
 * Handler of ShowConflicts callback
 *
 */
public interface IShowConflictsHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleShowConflicts(ShowConflicts query);
}
