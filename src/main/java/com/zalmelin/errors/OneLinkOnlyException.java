/*
 * Error whose message key is "MsgOneLinkOnly"; the module name goes straight to AdeException.
 */
package com.zalmelin.errors;

public final class OneLinkOnlyException extends AdeException {


    private static final long serialVersionUID = 0x208L;

    
    public OneLinkOnlyException(final String module) {

        super(module);
    }


    @Override
    public String getMsg() {

        return "MsgOneLinkOnly";
    }
}
