/*
 * Checked error with no arguments or fields, so the null detail message leaves only its getMsg tag
 * to identify it.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NoSetMembersInOrException.
 * 
 * 
 */
public final class NoSetMembersInOrException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNotSetMembersInOr";
    }
}
