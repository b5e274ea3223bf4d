package com.zalmelin.errors;

/**
 * Exception thrown when a quantity is too high.
 */
public final class QuantityIsTooHigh extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Carries no module or limit value.
     */
    public QuantityIsTooHigh() {

        super();
    }


    @Override
    public String getMsg() {

        return "MsgQuantityIsTooHigh";
    }
}
