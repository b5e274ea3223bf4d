package com.zalmelin.errors;

/**
 * classe d'exception InvalidContinuity.
 * 
 * 
 */
public final class InvalidContinuity extends InvalidConfiguration
{
    private static final long  serialVersionUID = 520L;

    private final String       name;
    private final int          oid;

    /**
     * Constructeur.
     */
    public InvalidContinuity(final String name, final int oid)
    {
        super(name);
        // A null name throws NullPointerException here, unlike the other constructor, which stores
        // the name as given.
        this.name = new String(name);
        this.oid = oid;
    }

    /**
     * Here the detail message and the name are separate values.
     */
    public InvalidContinuity(final String message, final String name, final int oid)
    {
        super(message);
        this.name = name;
        this.oid = oid;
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
     * Gets the name.
     * 
     * @return Returns a String
     */
    public String getName()
    {
        return name;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidContinuity";
    }
}
