package com.zalmelin.errors;

/**
 * classe d'exception "In successive days".
 * 
 * 
 */
public class InSuccessiveDays extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     * 
     * @param message le message
     */
    public InSuccessiveDays(final String message)
    {
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInSuccessiveDays";
    }
}
