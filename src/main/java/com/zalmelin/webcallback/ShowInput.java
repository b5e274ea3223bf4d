package com.zalmelin.webcallback;

/**
 * Callback query for showInputDialog action; the answer comes back through setInputValue with
 * the same input id.
 *
 */
public class ShowInput extends AbstractCallback {

	/**
	 * Must stay fixed for input messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 8427015800086114779L;

	private String message;
	private long inputId;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param message
	 * 				message
	 * @param inputId
	 * 				id of the pending input request
	 */
	public ShowInput(String identifier, String message, long inputId) {
		super(identifier);
		this.message = message;
		// The input id is the only link between this request and the later setInputValue answer.
		this.inputId = inputId;
	}

	/** Returns the message */
	public String getMessage() {
		return message;
	}

	/** Returns the id of the pending input request */
	public long getInputId() {
		return inputId;
	}

	/**
	 * The handler must implement IShowInputHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IShowInputHandler)handler).handleShowInput(this);

	}

}
