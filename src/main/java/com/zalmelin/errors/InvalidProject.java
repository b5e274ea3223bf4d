package com.zalmelin.errors;

/**
 * Indicate that the project file is invalid.
 * 
 * 
 */
public final class InvalidProject extends RuntimeException
{
    private static final long serialVersionUID = 520L;

    /**
     * Kept in a field of its own rather than as the Throwable cause, so getCause returns null.
     */
    private final Throwable   e;

    /**
     * Constructeur.
     * 
     * @param message le message
     * @param error the error
     */
    public InvalidProject(final String message, final Throwable error)
    {
        super(message);
        e = error;
    }

    /**
     * Gets the error.
     * 
     * @return Returns a Throwable
     */
    public Throwable getError()
    {
        return e;
    }
}
