package com.zalmelin.errors;

/** The error is raised when a new password cannot be set because old doesn't match */
public final class WrongOldPasswordException extends AdeException {


	private static final long serialVersionUID = 0x208L;


	/**
	 * The argument is passed to the base class as the module, not shown as text.
	 */
	public WrongOldPasswordException(final String message) {

		super(message);
	}
	
	@Override
	public String getMsg() {
	
		return "MsgOldPasswordError";
	}
}
