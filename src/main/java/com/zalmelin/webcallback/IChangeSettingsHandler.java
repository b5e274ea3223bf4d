package com.zalmelin.webcallback;

/**
 * Handler of ChangeSettings callback.
 *
 */
public interface IChangeSettingsHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleChangeSettings(ChangeSettings query);
}
