package com.zalmelin.webcallback;

/**
 * Callback query for showAlert action
 *
 */
public class ShowAlert extends AbstractCallback {

	/**
	 * Must stay fixed for alert messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 3821266709909600713L;

	private String message;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param message
	 * 				message
	 */
	public ShowAlert(String identifier, String message) {
		super(identifier);
		this.message = message;
	}

	/** Returns the message */
	public String getMessage() {
		return message;
	}

	/**
	 * The handler must implement IShowAlertHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IShowAlertHandler)handler).handleShowAlert(this);

	}

}
