package com.zalmelin.errors;

/**
 * Indicates that the file has an invalid configuration without workflow.
 * 
 * 
 */
public final class InvalidFileNoWorkflow extends InvalidFile
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructeur par défaut.
     */
    public InvalidFileNoWorkflow()
    {
        // The cast picks the String constructor; the detail message is null.
        super((String) null);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgInvalidFileNoWorkflow";
    }
}
