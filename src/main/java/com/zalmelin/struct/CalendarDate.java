/*
 * An immutable, serializable value holding four ints (year, month, week, day); equals and hashCode
 * both use all four fields, and toString prints them in the form "Year=…, Month=…, Week=…, Day=…".
 */
package com.zalmelin.struct;

import java.io.Serializable;

/**
 * <p>
 * CalendarDate is a <b>serializable</b> date container for Year, Month, Week and Day this data is
 * aiming to store complete date information about a Dayly, Weekly, Monthly or Yearly scheduling.
 * </p>
 */
public final class CalendarDate implements Serializable
{
    private static final long serialVersionUID = 520L;
    
    /**
     * No range is enforced on any of the four fields; each value is stored as the caller gives it.
     */
    private final int day;
    private final int week;
    private final int month;
    private final int year;
    
    public CalendarDate(final int year, final int month, final int week, final int day)
    {
        this.week = week;
        this.day = day;
        this.month = month;
        this.year = year;
    }
    
    public int getDay()
    {
        return day;
    }
    
    public int getMonth()
    {
        return month;
    }
    
    public int getWeek()
    {
        return week;
    }
    
    public int getYear()
    {
        return year;
    }
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Year=");
        buffer.append(getYear());
        buffer.append(", Month=");
        buffer.append(getMonth());
        buffer.append(", Week=");
        buffer.append(getWeek());
        buffer.append(", Day=");
        buffer.append(getDay());
        return buffer.toString();
    }
    
    /**
     * Two dates are equal only when all four fields match, and a subclass can never be equal
     * because the class is final.
     */
    public boolean equals(final Object obj)
    {
        if (obj == this) return true;
        
        if (obj instanceof CalendarDate)
        {
            final CalendarDate date = (CalendarDate)obj;
            return this.day == date.day && this.week == date.week && this.month == date.month &&
            this.year == date.year;
        }
        
        return false;
    }
    
    public int hashCode()
    {
        // Weights overlap, so distinct dates can share a hash. For example, year 10 with month 0
        // and year 0 with month 1 both contribute 1000, while equals still tells them apart.
        return this.day + this.year * 100 + this.month * 1000 + this.week * 1000000;
    }
}
