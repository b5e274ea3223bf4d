/*
 * Checked error with only a default constructor, so its detail message is null and its tag is its
 * only data.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "No participants".
 * 
 * 
 */
public final class NoParticipant extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoParticipant";
    }
}
