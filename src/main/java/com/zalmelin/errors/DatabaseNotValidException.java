package com.zalmelin.errors;

/**
 * Erreur indiquant une invalidité de la base.
 * 
 * 
 */

public final class DatabaseNotValidException extends AdeException
{
    private static final long serialVersionUID = 520L;

    public DatabaseNotValidException(String s)
    {
        super(s);
    }

    /**
     * The argument becomes the detail message.
     */
    public String getMsg()
    {
        return "MsgDatabaseNotValid";
    }
}
