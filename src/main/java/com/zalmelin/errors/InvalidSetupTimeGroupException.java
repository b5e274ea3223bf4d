/*
 * With only the default constructor, the detail message is null, leaving the getMsg tag as its
 * only distinguishing data.
 */
package com.zalmelin.errors;

/**
 * classe d'exception InvalidSetupTimeGroupException.
 * 
 *
 */
public final class InvalidSetupTimeGroupException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgSetupTimeGroup";
    }
}
