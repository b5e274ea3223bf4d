package com.zalmelin.errors;

/**
 * Exception thrown when a value is wrong.
 */
public final class WrongValue extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Carries no module.
     */
    public WrongValue() {

        super();
    }


    @Override
    public String getMsg() {

        return "MsgWrongValue";
    }
}
