/*
 * Access error naming an object, its creator and its oid, where the creator fills the locker slot
 * of AccesException.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "BreakStructure".
 * 
 * 
 */
public final class BreakStructureException extends AccesException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */

    public BreakStructureException(String name, String creator, int oid)
    {
        // The name alone becomes the detail message.
        super(name, creator, oid);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgAccessErrorBreakStructure";
    }
}
