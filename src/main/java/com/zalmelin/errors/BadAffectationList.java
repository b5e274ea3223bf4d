/*
 * Warning error with no fields or message, so callers tell it apart by class or by its tag.
 */
package com.zalmelin.errors;

public class BadAffectationList extends AdeException
{
    private static final long serialVersionUID = 520L;

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgWarningBadAffectationList";
    }
}
