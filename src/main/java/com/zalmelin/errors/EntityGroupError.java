/*
 * Checked exception that carries only a text message and no AdeError tag.
 */
package com.zalmelin.errors;

public class EntityGroupError extends Exception
{
    private static final long serialVersionUID = 520L;

    public EntityGroupError(String s)
    {
        super(s);
    }
}
