/*
 * Checked error carrying no message or fields; the tag from getMsg is the only information it
 * gives to callers.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NoSetMembersInWorkflowException.
 * 
 * 
 */
public final class NoSetMembersInWorkflowException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoSetMembersInWorkflow";
    }
}
