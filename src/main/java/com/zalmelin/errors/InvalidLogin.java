package com.zalmelin.errors;

/**
 * Indicate that the login is invalid.
 * 
 *
 */
public final class InvalidLogin extends RuntimeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Stays false when built from a Throwable cause.
     */
    private boolean           invalidTicket    = false;

    /**
     * Constructeur par défaut.
     */
    public InvalidLogin()
    {
        this(false);
    }

    /**
     * Constructeur.
     * 
     * @param invalidTicket booleen
     */
    public InvalidLogin(final boolean invalidTicket)
    {
        super("Invalid login.");
        this.invalidTicket = invalidTicket;
    }

    /**
     * The cause is chained and invalidTicket stays false.
     */
    public InvalidLogin(Throwable e)
    {
        super("Invalid login.", e);
    }

    /**
     * Gets the invalidTicket.
     * 
     * @return Returns a boolean
     */
    public boolean isInvalidTicket()
    {
        return invalidTicket;
    }

    /**
     * Sets the invalidTicket.
     * 
     * @param invalidTicket The invalidTicket to set
     */
    public void setInvalidTicket(boolean invalidTicket)
    {
        this.invalidTicket = invalidTicket;
    }
}
