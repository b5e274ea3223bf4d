/*
 * Participant that adds a Configuration to the course and modelization mode handled by
 * ChooseParticipant.
 */
package com.zalmelin.struct;

import com.zalmelin.struct.configurations.Configuration;

import java.io.Serializable;

public class CourseListParticipant extends ChooseParticipant implements Serializable
    {
    private static final long serialVersionUID = 520L;
    
    /**
     * Final and set once by the constructor, stored as given without a null check.
     */
    private final Configuration dynList;
    
    public CourseListParticipant(final Course aCourse, final Configuration aDynList, final int aModelizationMode)
        {
        super(aCourse, aModelizationMode);
        dynList = aDynList;
        }
   
    public Configuration getDynList()
        {
        return dynList;
        }
    }
