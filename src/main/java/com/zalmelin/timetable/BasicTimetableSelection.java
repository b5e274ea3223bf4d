/*
 * Holds a timetable selection made of day, week and period index arrays plus a period type. The
 * copy constructor takes another selection's arrays by reference, and getCopy returns the object
 * itself.
 */
package com.zalmelin.timetable;

import java.io.Serializable;

public final class BasicTimetableSelection implements TimetableSelection, Serializable
{
    private static final long serialVersionUID = 520L;
	
	private final int[] days;
    private final int[] weeks;
    private final int[] periods;
    private final int type;

    /*-------------------------------------------*/
    public BasicTimetableSelection(final TimetableSelection ts)
    {
        // The arrays are shared with ts, not cloned, so later changes to their contents show in
        // both selections.
        this(ts.getDays(), ts.getWeeks(), ts.getSelectedPeriods(), ts.getSelectedPeriodType());
    }

    /*-------------------------------------------*/
    public BasicTimetableSelection(final int[] days, final int[] weeks, final int[] selectedPeriods, final int type)
    {
        // Arrays are stored as given, including null.
        this.days = days;
        this.weeks = weeks;
        this.periods = selectedPeriods;
        this.type = type;
    }

    /*-------------------------------------------*/
    public int[] getDays()
    {
        return days;
    }

    /*-------------------------------------------*/
    public int[] getWeeks()
    {
        return weeks;
    }

    /*-------------------------------------------*/
    public int getSelectedPeriodType()
    {
        return type;
    }

    /*-------------------------------------------*/
    public int[] getSelectedPeriods()
    {
        return periods;
    }

    /*-------------------------------------------*/
    public TimetableSelection getCopy()
    {
        // Returns this rather than a new object; the fields cannot be reassigned, but the arrays
        // remain shared.
        return this;
    }
}
