package com.zalmelin.errors;

/**
 * classe d'exception InvalidQuantity.
 * 
 * 
 */
public final class InvalidQuantity extends InvalidConfiguration
{
    private static final long serialVersionUID = 520L;

    private final int         oid;

    /**
     * Constructeur.
     */
    public InvalidQuantity(final String message, final int oid)
    {
        super(message);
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
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidQuantity";
    }
}
