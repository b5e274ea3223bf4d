package com.zalmelin.errors;

/**
 * Exception throws when a password is used twice
 */
public final class PasswordAllreadyUsedException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    public PasswordAllreadyUsedException(final String module) {

        // The module string is handed unchanged to the base class.
        super(module);
    }

    @Override
    public String getMsg() {

        // The key keeps the "Allready" spelling; changing it breaks the bundle lookup.
        return "MsgPasswordAllreadyUsed";
    }
}
