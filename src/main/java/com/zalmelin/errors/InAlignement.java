/*
 * Error that carries a caller message and a fixed tag from getMsg, with no fields of its own.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "In alignement".
 * 
 * 
 */
public final class InAlignement extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */
    public InAlignement(final String message)
    {
        // This message is the detail text that getMessage returns.
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInAlignement";
    }
}
