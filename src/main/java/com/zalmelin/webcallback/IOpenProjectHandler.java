package com.zalmelin.webcallback;

/**
 * Handler of OpenProject callback.
 *
 */
public interface IOpenProjectHandler {

	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleOpenProject(OpenProject query);
}
