/*
 * Access error for a lock, whose constructors fill as much of the name, locker and oid as the
 * caller has.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "write locked error".
 * 
 * 
 */
public final class LockedException extends AccesException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */

    public LockedException()
    {
        // Name and locker are null and oid is -1, so the detail message is null too.
        super(null, null, -1);
    }

    /**
     * Constructeur.
     * 
     * @param creator String for the creator
     */
    public LockedException(final String creator)
    {
        super(null, creator, -1);
    }

    public LockedException(final String name, final String creator, final int oid)
    {
        super(name, creator, oid);
    }

    public LockedException(final String name, final String creator, final int oid, final String message)
    {
        // The detail message becomes message, a space, then the name.
        super(name, creator, oid, message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgAccessErrorLocked";
    }
}
