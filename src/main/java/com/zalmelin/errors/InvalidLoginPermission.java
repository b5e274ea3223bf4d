package com.zalmelin.errors;

/**
 * Indicate that permission of login is invalid.
 * 
 * 
 */
public final class InvalidLoginPermission extends RuntimeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur par défaut.
     */
    public InvalidLoginPermission()
    {
        super("Invalid login permission.");
    }
}
