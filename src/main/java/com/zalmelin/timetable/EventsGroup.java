package com.zalmelin.timetable;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Collection;

/**
 * A set of adjacent events drawn as one block, with shared shape, color and costs.
 */
public interface EventsGroup
{
    /** Returns this list's space. */
    public Rectangle getShape();

    /** Returns the number of events. */
    public int size();

    /** Returns the i-th event in this group. */
    public CaseEt getCell( final int i );

    /** Returns true when this group contains an event from a Request. */
    public boolean isRequest();

    /** Returns the first event of this list. */
    public CaseEt getFirstCell();
    
    /** Returns the events of this list. */
    public CaseEt[] getCells();

    /** Returns this list's color. */
    public Color getColor();

    /** Returns this list's group mode. */
    public int getGroupMode();

    /** Returns this list's group oid. */
    public int getGroupOid();

    /** Returns this list's events'oids */
    public int[] getEventsOids();

    /** Merges the parameter into this list. */
    public void add( final EventsGroup eg );

    /** Checks for the existence of the event in this list. */
    public boolean contains( final CaseEt event );
    
    /** Returns the costs of this list. */
    public double[] getCosts();
    
    /** Returns the moving cost of this list. */
    public double getMovingCost();
    
    /** Returns the total cost of this list. */
    public double getTotalCost( final boolean withMovingCost );
    
    /** Add the event to this list. */
    public void add( final CaseEt event );
    
    /** Adds the events of this list to dest. */
    public void addEvents( final Collection dest );

    /** Returns this list's duration. */
    public int getDuration();

    /** Returns this list's starting time. */
    public int getStart();
    
    /** Returns true when the group is only on one day */
    public boolean isOnOneDay();
}
