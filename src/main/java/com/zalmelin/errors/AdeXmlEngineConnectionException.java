package com.zalmelin.errors;

import java.io.IOException;

/**
 * Handle exceptions for XML engine server connection error
 * 
 *
 */
public class AdeXmlEngineConnectionException extends IOException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for AdeXmlEngineConnectionException
     */
    public AdeXmlEngineConnectionException()
    {
        // The cast picks the String constructor, since a bare null would match two constructors.
        super((String) null);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgEngineConnectionError";
    }
}
