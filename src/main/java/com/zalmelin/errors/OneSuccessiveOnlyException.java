/*
 * Error that passes its module name to AdeException and reports the fixed message key
 * "MsgOneSuccessiveOnly".
 */
package com.zalmelin.errors;

public final class OneSuccessiveOnlyException extends AdeException {


    private static final long serialVersionUID = 0x208L;

    
    public OneSuccessiveOnlyException(final String module) {

        super(module);
    }


    @Override
    public String getMsg() {

        return "MsgOneSuccessiveOnly";
    }
}
