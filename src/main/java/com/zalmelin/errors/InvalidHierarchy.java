package com.zalmelin.errors;

/**
 * classe d'exception InvalidHierarchy.
 * 
 * 
 */
public final class InvalidHierarchy extends InvalidConfiguration
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for InvalidHierarchy
     * 
     * @param message the message
     */
    public InvalidHierarchy(final String message)
    {
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidHierarchy";
    }
}
