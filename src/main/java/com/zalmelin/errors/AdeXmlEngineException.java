package com.zalmelin.errors;

/**
 * Handle exceptions for XML engine server
 * 
 *
 */
public class AdeXmlEngineException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for AdeXmlEngineException
     * 
     * @param message the message
     */
    public AdeXmlEngineException(String message)
    {
        super(message);
    }

    /**
     * Constructor for AdeXmlEngineException
     */
    public AdeXmlEngineException()
    {
        // Leaves the detail message null; callers should rely on getMsg.
        super(null);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgEngineError";
    }
}
