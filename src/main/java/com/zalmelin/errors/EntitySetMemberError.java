package com.zalmelin.errors;

/**
 * A checked Exception with no getMsg tag, unlike AdeException subclasses.
 */
public class EntitySetMemberError extends Exception
{
    private static final long serialVersionUID = 520L;

    /**
     * Constructor for EntitySetMemberError
     * 
     * @param s the string
     */
    public EntitySetMemberError(String s)
    {
        super(s);
    }
}
