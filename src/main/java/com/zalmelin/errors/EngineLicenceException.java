/*
 * Licence failure with a null detail message, so the fixed tag from getMsg is its only
 * information.
 */
package com.zalmelin.errors;

public class EngineLicenceException extends AdeException
{
    private static final long serialVersionUID = 520L;

    public EngineLicenceException()
    {
        super(null);
    }

    public String getMsg()
    {
        return "MsgEngineLicenceException";
    }
}
