package com.zalmelin.errors;

/**
 * Base exception class
 * 
 * 
 */
public class AccesException extends AdeException
{
    private static final long  serialVersionUID = 520L;

    /**
     * Set to -1 by the name-only constructor, so -1 means no object id was given.
     */
    private final int          oid;
    private final String       name;
    /**
     * Null when built from the name-only constructor.
     */
    private final String       locker;

    protected AccesException(String name, String locker, int oid)
    {
        super(name);
        this.name = name;
        this.oid = oid;
        this.locker = locker;
    }

    public AccesException(String name, String locker, int oid, String message)
    {
        // The detail message is the caller's message followed by a space and the name, for example
        // "Locked obj1".
        super(message + " " + name);
        this.name = name;
        this.oid = oid;
        this.locker = locker;
    }

    /**
     * Leaves locker null and oid at -1; the name is also the detail message.
     */
    protected AccesException(String name)
    {
        super(name);
        this.name = name;
        this.locker = null;
        this.oid = -1;
    }

    /**
     * Gets the oid.
     * 
     * @return Returns a int
     */
    public int getOid()
    {
        return oid;
    }

    /**
     * Gets the locker.
     * 
     * @return Returns a String
     */
    public String getLocker()
    {
        return locker;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        // Subclasses override this to give a more specific tag.
        return "MsgAccessError";
    }

    /**
     * Gets the name.
     * 
     * @return Returns a String
     */
    public String getName()
    {
        return name;
    }
}
