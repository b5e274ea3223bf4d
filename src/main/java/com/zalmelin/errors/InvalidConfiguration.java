package com.zalmelin.errors;

/**
 * Base class for errors raised when a configuration is not correct
 * 
 * 
 */
public abstract class InvalidConfiguration extends AdeException
{

    public InvalidConfiguration(String message)
    {
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    abstract public String getMsg();
}
