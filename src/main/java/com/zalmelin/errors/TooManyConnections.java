package com.zalmelin.errors;

/**
 * Has no module; all instances report the same key.
 */
public final class TooManyConnections extends AdeException {

    /**
     * serial version ID
     */
    private static final long serialVersionUID = 0x208L;


    /**
     * default constructor
     */
    public TooManyConnections() {

        super();
    }


    /**
     * returns the error message
     * 
     * @return the resource bundle key summarising the error
     */
    @Override
    public String getMsg() {

        return "MsgTooManyConnections";
    }

}
