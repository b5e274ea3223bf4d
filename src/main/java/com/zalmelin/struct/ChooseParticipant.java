package com.zalmelin.struct;

import java.io.Serializable;

/**
 * Holds a course and the index of an OR branch of its participants.
 */
public class ChooseParticipant implements Serializable
{
    private static final long serialVersionUID = 520L;
    private final Course course;
    private final int orIndex;
    
    /**
     * orIndex is stored as given; nothing here checks it against the course's participant
     * branches.
     */
    public ChooseParticipant(final Course course, final int orIndex)
    {
        this.course = course;
        this.orIndex = orIndex;
    }

    public Course getCourse()
    {
        return course;
    }

    public int getOrIndex()
    {
        return orIndex;
    }
}
