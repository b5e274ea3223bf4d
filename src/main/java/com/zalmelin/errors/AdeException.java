package com.zalmelin.errors;

/**
 Exceptions thrown an AdeApi
 Base class is AdeException
 Implements AdeError interface
 */
public abstract class AdeException extends Exception implements AdeError
{

    //~ Constructors ---------------------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor for AdeException
     */
    public AdeException()
    {
    }

    /**
     * Constructor for AdeException
     *
     * @param message the message
     */
    public AdeException(String message)
    {
        super(message);
    }
}
