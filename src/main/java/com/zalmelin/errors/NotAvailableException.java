package com.zalmelin.errors;

/**
 * classe d'exception NotAvailableException.
 * 
 * 
 */
public final class NotAvailableException extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for NotAvailableException
     * @param msg la description pourquoi l'information n'est pas disponible
     */
    public NotAvailableException(String msg)
    {
        super(msg);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNotAvailable";
    }
}
