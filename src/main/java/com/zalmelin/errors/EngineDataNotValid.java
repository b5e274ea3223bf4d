/*
 * Reports invalid engine data, with the caller's text as the detail message and a fixed tag.
 */
package com.zalmelin.errors;

public final class EngineDataNotValid extends AdeException
{
    private static final long serialVersionUID = 520L;

    public EngineDataNotValid(String s)
    {
        super(s);
    }

    public String getMsg()
    {
        return "MsgEngineDataNotValid";
    }
}
