/*
 * Participant that adds an Entity to the course and modelization mode handled by
 * ChooseParticipant, fixed at construction.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public final class CourseParticipant extends ChooseParticipant implements Serializable
    {
    private static final long serialVersionUID = 520L;
    
    private final Entity entity;
    
    public CourseParticipant(final Course aCourse, final Entity anEntity, final int aModelizationMode)
        {
        super(aCourse, aModelizationMode);
        entity = anEntity;
        }
    
    public Entity getEntity()
        {
        return entity;
        }
    }
