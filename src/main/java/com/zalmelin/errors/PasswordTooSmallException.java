package com.zalmelin.errors;

/**
 * Exception generated when a password is too small
 */
public final class PasswordTooSmallException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    public PasswordTooSmallException(final String module) {

        // The module string is handed unchanged to the base class.
        super(module);
    }

    @Override
    public String getMsg() {

        // Unlike its siblings, this key ends with "Exception"; the bundle entry must match
        // exactly.
        return "MsgPasswordTooSmallException";
    }
}
