package com.zalmelin.webcallback;

/**
 * Callback query for showMessage action
 *
 */
public class ShowMessage extends AbstractCallback {

	/**
	 * Must stay fixed for messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 8671009914068874948L;

	private String message;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param message
	 * 				message
	 */
	public ShowMessage(String identifier, String message) {
		super(identifier);
		this.message = message;
	}

	/** Returns the message */
	public String getMessage() {
		return message;
	}

	/**
	 * The handler must implement IShowMessageHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IShowMessageHandler)handler).handleShowMessage(this);

	}

}
