/*
 * Error that hands a module name to AdeException and always reports the message key
 * "MsgPasswordDeactivated".
 */
package com.zalmelin.errors;

/**
 * Exception throws when a user is deactivated
 */
public final class PasswordDeactivatedException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * The module string is passed unchanged to the parent constructor.
     */
    public PasswordDeactivatedException(final String module) {

        super(module);
    }

    @Override
    public String getMsg() {

        return "MsgPasswordDeactivated";
    }
}
