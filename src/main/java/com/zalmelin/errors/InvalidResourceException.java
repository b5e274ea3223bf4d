/*
 * Checked error with no message or fields, so callers tell it apart by class or by the tag from
 * getMsg.
 */
package com.zalmelin.errors;

/**
 * classe d'exception InvalidResourceException
 * 
 *
 */
public final class InvalidResourceException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidResource";
    }
}
