package com.zalmelin.errors;

/**
 * classe d'exception NoMixLinkType.
 * 
 * 
 */
public final class NoMixLinkType extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for NoMixLinkType
     * @param msg the message
     */
    public NoMixLinkType(String msg)
    {
        super(msg);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgNoMixLink";
    }
}
