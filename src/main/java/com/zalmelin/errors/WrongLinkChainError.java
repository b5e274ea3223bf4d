package com.zalmelin.errors;

public final class WrongLinkChainError extends AdeException {

    /**
     * serial version id
     */
    private static final long serialVersionUID  = 0x208L;


    /**
     * constructor
     * 
     * @param module the module
     */
    public WrongLinkChainError(final String module) {

        super(module);
    }


    /**
     * returns the error message
     * 
     * @return the resource bundle key summarising the error
     */
    @Override
    public String getMsg() {

        // Unlike the sibling keys, this one has no "Msg" prefix.
        return "WrongLinkChainError";
    }

}
