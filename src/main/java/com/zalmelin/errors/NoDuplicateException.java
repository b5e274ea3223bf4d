/*
 * Checked error with no message or data, whose only payload is the tag returned by getMsg, so
 * callers identify it by class or tag.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NoDuplicateException.
 * 
 * 
 */
public final class NoDuplicateException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for NoDuplicateException
     */
    public NoDuplicateException()
    {
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoDuplicate";
    }
}
