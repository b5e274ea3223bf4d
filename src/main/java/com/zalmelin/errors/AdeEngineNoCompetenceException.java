/*
 * Signals an engine refusal tied to a name. getMsg always returns the same tag, so the name and
 * the optional message are the only details it carries.
 */
package com.zalmelin.errors;

public class AdeEngineNoCompetenceException extends AdeException
{
    private static final long serialVersionUID = -4568870118996639110L;

    private final String      name;

    public AdeEngineNoCompetenceException(String name)
    {
        // The detail message is left null here.
        super(null);
        this.name = name;
    }

    public AdeEngineNoCompetenceException(String name, String message)
    {
        super(message);
        this.name = name;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    @Override
    public String getMsg()
    {
        return "MsgEngineNoCompetence";
    }

    /**
     * Gets the name.
     * 
     * @return Returns a String
     */
    public String getName()
    {
        return name;
    }
}
