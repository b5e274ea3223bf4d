package com.zalmelin.errors;

/**
 * A checked exception that does not implement AdeError.
 */
public class LinkWizardVarNotFound extends Exception
{
    private static final long                   serialVersionUID = 520L;

    /**
     * Constructor for LinkWizardVarNotFound
     * @param message the message
     */
    public LinkWizardVarNotFound(String message)
    {
        super(message);
    }
}
