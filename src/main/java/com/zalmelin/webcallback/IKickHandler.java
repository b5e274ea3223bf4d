package com.zalmelin.webcallback;

/**
 * Handler of Kick callback.
 *
 */
public interface IKickHandler {
	
	/**
	 * Handles the callback.
	 * 
	 * @param query
	 *   callback
	 */
	void handleKick(Kick query);
}
