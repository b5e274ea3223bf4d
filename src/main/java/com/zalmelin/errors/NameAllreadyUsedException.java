/*
 * Checked error whose detail message is the name passed in, paired with a fixed tag. It is not an
 * AccesException and keeps no name field.
 */
package com.zalmelin.errors;

/**
 * classe d'exception NameAllreadyUsedException.
 * 
 * 
 */
public final class NameAllreadyUsedException extends AdeException
{
    private static final long serialVersionUID = 520L;

    public NameAllreadyUsedException(final String name)
    {
        super(name);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNameAllreadyUsed";
    }
}
