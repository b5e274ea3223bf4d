package com.zalmelin.errors;

/**
 * Exception thrown when an identifier is invalid.
 * 
 * 
 */
public class InvalidIdentifier extends RuntimeException
{
    private static final long serialVersionUID = 4502276561844705401L;

    public InvalidIdentifier()
    {
    }

    public InvalidIdentifier(String s)
    {
        super(s);
    }
}
