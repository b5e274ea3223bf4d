package com.zalmelin.errors;

/**
 * Indicate that a file is invalid.
 * 
 * 
 */
public class InvalidFile extends RuntimeException implements AdeError
{
    private static final long serialVersionUID = 520L;

    public InvalidFile(String message)
    {
        super(message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidFile";
    }
}
