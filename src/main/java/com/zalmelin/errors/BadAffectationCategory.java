/*
 * Warning-level error with no data, identified only by its getMsg tag.
 */
package com.zalmelin.errors;

public final class BadAffectationCategory extends AdeException
{
    private static final long serialVersionUID = 520L;

    public String getMsg()
    {
        return "MsgWarningBadAffectationCategory";
    }
}
