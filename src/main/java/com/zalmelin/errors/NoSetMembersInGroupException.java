/*
 * Checked error with no constructor arguments or fields; its null detail message leaves the getMsg
 * tag as its only information.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NoSetMembersInGroupException.
 * 
 * 
 */
public final class NoSetMembersInGroupException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNotSetMembersInGroup";
    }
}
