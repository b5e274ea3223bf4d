/*
 * Unchecked error with a caller message; it does not implement AdeError, so it has no tag.
 */
package com.zalmelin.errors;

/**
 * classe d'exception KeyError.
 * 
 * 
 */
public final class KeyError extends RuntimeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur.
     */
    public KeyError(final String message)
    {
        super(message);
    }
}
