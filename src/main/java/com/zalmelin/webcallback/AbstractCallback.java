package com.zalmelin.webcallback;

import java.io.Serializable;

/**
 * Base of the callback messages posted to the web client; the message is sent serialized and
 * the receiving side dispatches it to its handler with {@link #acceptHandler(Object)}.
 *
 */
public abstract class AbstractCallback implements Serializable {

	/**
	 * Must stay fixed so that the messages still deserialize on the receiving end.
	 */
	private static final long serialVersionUID = -1843237802924272552L;

	/** Identifier string of the client session the message is meant for. */
	private String identifier;

	/**
	 * Default Constructor
	 */
	public AbstractCallback() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 */
	public AbstractCallback(String identifier) {
		// ClientCallbackServlet looks up the receiving client bean by this value.
		this.identifier = identifier;
	}

	/** Returns the identifier of the target client session */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Calls the method of the handler that matches this message.
	 * 
	 * @param handler
	 * 				handler, which must implement the handler interface of this message
	 */
	public abstract void acceptHandler(Object handler);

}
