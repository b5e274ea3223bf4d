package com.zalmelin.errors;

/**
 * Exception that is thrown when a client tries to add more members than the maximum number of
 * members defined in the engine
 * 
 */
public final class CountMembersLimitException extends AdeException
{
    private static final long serialVersionUID = 520L;

    public CountMembersLimitException()
    {
        // The cast picks the String constructor over the Throwable one.
        super((String) null);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoMoreMembersAllowed";
    }
}
