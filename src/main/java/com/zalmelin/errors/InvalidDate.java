/*
 * Date error that holds the caller's message as its detail text and gives a fixed tag through
 * getMsg, with no further data.
 */
package com.zalmelin.errors;

/**
 * classe d'exception InvalidDate.
 * 
 * 
 */
public class InvalidDate extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */
    public InvalidDate(final String message)
    {
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidDate";
    }
}
