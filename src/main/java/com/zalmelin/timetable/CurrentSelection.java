/*
 * Holds the participant list of a selection. getCopy makes a new CurrentSelection that shares the
 * same ListEntityInfo reference, so changes made inside that list show in both.
 */
package com.zalmelin.timetable;

import com.zalmelin.proxy.ListEntityInfo;

public final class CurrentSelection
{    
    /** participants */
    private ListEntityInfo participants;
    
    public CurrentSelection getCopy()
    {
        final CurrentSelection selectionCopy = new CurrentSelection();
        
        selectionCopy.participants = this.participants;
        
        return selectionCopy;
    }
    
    /**
     * @return participants
     */
    public ListEntityInfo getParticipants()
    {
        return this.participants;
    }
    
    /**
     * Sets the participants
     * 
     * @param participants the participants of the selection.
     */
    public void setParticipants( final ListEntityInfo participants )
    {
        this.participants = participants;
    }
}
