package com.zalmelin.errors;

/**
   Represents an error raised when the quantity is not valid
 */
public class NotValidQuantity extends AdeException
{
    private static final long serialVersionUID = 600L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MessageAffectNotValid";
    }
}
