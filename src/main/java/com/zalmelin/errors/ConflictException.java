package com.zalmelin.errors;

import com.zalmelin.javaengine.InfoConflictGroup;

/**
 * Exception for conflicts
 * 
 * 
 */
public class ConflictException extends AdeException
{
    private static final long  serialVersionUID = 520L;

    /** Group of conflicts related to this exception */
    private InfoConflictGroup conflicts;

    /**
     * Constructor for ConflictException
     *
     * @param conflicts the group of conflicts that caused the exception to be raised
     */
    public ConflictException(InfoConflictGroup conflicts)
    {
        this.conflicts = conflicts;
    }

    /**
     * Returns an empty tag; the detail is read from getConflicts, which may be null.
     */
    @Override
    public String getMsg()
    {
        return "";
    }

    /**
     * Gets the InfoConflictGroup in which there is the list of conflicts
     * 
     * @return the group of conflicts related to this exception
     */
    public InfoConflictGroup getConflicts()
    {
        return conflicts;
    }
}
