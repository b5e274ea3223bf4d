package com.zalmelin.errors;

/**
 * Exception thrown when a process have been terminated.
 */
public final class ProcessTerminatedException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Carries no module; only the message key identifies the cause.
     */
    public ProcessTerminatedException() {

        super();
    }


    @Override
    public String getMsg() {

        return "MsgProcessTerminated";
    }
}
