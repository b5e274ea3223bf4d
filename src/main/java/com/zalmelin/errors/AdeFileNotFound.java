package com.zalmelin.errors;

/**
 * Indicate that a file was not found
 * 
 * 
 */
public final class AdeFileNotFound extends AdeException
{
    private static final long serialVersionUID = 520L;

    private final String      filename;

    /**
     * Passes no message up; getMessage is overridden to return the filename instead.
     */
    public AdeFileNotFound(final String filename)
    {
        this.filename = filename;
    }

    /**
     * Gets the filename.
     * 
     * @return Returns a String
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage()
    {
        // Can be null when the constructor was given a null filename.
        return filename;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgAdeFileNotFound";
    }
}
