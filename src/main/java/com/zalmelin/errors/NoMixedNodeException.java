/*
 * Checked error built with no message, so getMessage returns null and callers identify it by class
 * or by its fixed getMsg tag.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NoMixedNodeException.
 * 
 * 
 */
public final class NoMixedNodeException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for NoMixedNodeException
     */
    public NoMixedNodeException()
    {
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoMixedNode";
    }
}
