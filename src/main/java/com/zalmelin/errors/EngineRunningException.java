/*
 * Access error that holds a name and a locker text, with the oid always set to -1 by the two- and
 * three-argument constructors.
 */
package com.zalmelin.errors;

/**
 * classe d'exception EngineRunningException.
 * 
 * 
 */
public class EngineRunningException extends AccesException
{
    private static final long serialVersionUID = 520L;

    public EngineRunningException(String s)
    {
        super(s);
    }

    public EngineRunningException(String name, String msg)
    {
        // The second argument goes into the locker slot, not the message; the name becomes the
        // detail message.
        super(name, msg, -1);
    }

    public EngineRunningException(String name, String msg, String message)
    {
        super(name, msg, -1, message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgEngineRunning";
    }
}
