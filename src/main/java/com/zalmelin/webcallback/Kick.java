package com.zalmelin.webcallback;

/**
 * Callback query for kick action
 *
 */
public class Kick extends AbstractCallback {
	/**
	 * Must stay fixed for kick messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 7503844003378701086L;

	/**
	 * Default Constructor
	 */
	public Kick() {
		super();
	}
	
	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 */
	public Kick(String identifier) {
		super(identifier);
	}


	@Override
	public void acceptHandler(Object handler) {
		((IKickHandler)handler).handleKick(this);

	}

}
