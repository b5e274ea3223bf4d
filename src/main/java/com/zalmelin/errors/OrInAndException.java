package com.zalmelin.errors;

/**
 * Exception throws when a or is used in a and statement If a and b or c it's
 * impossible to tell if (a and b) or c or a and (b or c)
 */
public final class OrInAndException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Raised when "a and b or c" is ambiguous; carries no module.
     */
    public OrInAndException() {

        super();
    }

    @Override
    public String getMsg() {

        // Returned as a resource bundle key, not as display text.
        return "MsgORinAND";
    }
}
