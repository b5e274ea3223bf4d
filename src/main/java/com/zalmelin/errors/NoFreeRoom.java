package com.zalmelin.errors;

/**
 * classe d'exception "No more free".
 * 
 * 
 */
public final class NoFreeRoom extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * The detail message is null.
     */
    public String getMsg()
    {
        return "MsgNoMoreFreeRoom";
    }
}
