/*
 * Access error keyed by a name, with no locker and an oid of -1 in both constructors.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "Objet ou méthode non trouvé.".
 * 
 * 
 */
public final class NotFoundException extends AccesException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */

    public NotFoundException(final String name)
    {
        // The name alone becomes the detail message.
        super(name);
    }

    /**
     * Constructeur.
     */

    public NotFoundException(final String name, final String message)
    {
        // The detail message becomes message, a space, then the name.
        super(name, null, -1, message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgAccessErrorNotFound";
    }
}
