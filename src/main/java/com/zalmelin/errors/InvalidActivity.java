/*
 * Configuration error for an activity that supplies the tag InvalidConfiguration leaves abstract.
 */
package com.zalmelin.errors;

public final class InvalidActivity extends InvalidConfiguration
{
    private static final long serialVersionUID = 520L;

    public InvalidActivity(String message)
    {
        super(message);
    }

    public String getMsg()
    {
        return "MsgInvalidActivity";
    }

}
