/*
 * Describes a view column read from XML attributes by a single constructor. Numeric lists such as
 * days, weeks and years go through IntArray.parse, and the name attributes are kept as raw
 * strings. The getFirst* accessors return element 0 of the matching array.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.IntArray;
import com.dautelle.xml.sax.Attributes;

/** A column on a view. */
public final class ColumnInfo
{
    /* ------------------------------------ */

    private final int[] entities;
    private final int[] entityIds;
    private final int[] weeks;
    private final int[] days;
    private final int[] years;
    private final int[] monthYears;

    /* ---------------------- */

    private final String entityNames;
    private final String weekNames;
    private final String dayNames;

    /* ---------------------------- */

    private final boolean used;

    /* ------------------------------- */

    public ColumnInfo(final Attributes atts)
    {
        this.dayNames = atts.getString("dayNames");
        this.days = IntArray.parse(atts.getString("days"));
        this.entities = IntArray.parse(atts.getString("entities"));
        this.entityIds = IntArray.parse(atts.getString("entityIds"));
        this.entityNames = atts.getString("entityNames");
        this.monthYears = IntArray.parse(atts.getString("monthYears"));
        this.weekNames = atts.getString("weekNames");
        this.weeks = IntArray.parse(atts.getString("weeks"));
        this.years = IntArray.parse(atts.getString("years"));
        // A missing "used" attribute defaults to true.
        this.used = atts.getBoolean("used", true);
    }

    /* ------------------- */

    public boolean isUsed()
    {
        return used;
    }

    /* ---------------------------- */

    public String getDayNames()
    {
        return dayNames;
    }

    public int[] getDays()
    {
        return days;
    }

    /* ---------------------------- */

    public int[] getEntities()
    {
        return entities;
    }

    public int[] getEntityIds()
    {
        return entityIds;
    }

    public String getEntityNames()
    {
        return entityNames;
    }

    /* ---------------------------- */

    public String getWeekNames()
    {
        return weekNames;
    }

    public int[] getWeeks()
    {
        return weeks;
    }

    /* ---------------------------- */

    public int[] getMonthYears()
    {
        return monthYears;
    }

    public int[] getYears()
    {
        return years;
    }

    /* ----------------------- */

    /**
     * Returns the first year.
     * 
     * @return the first year.
     */
    public int getFirstYear()
    {
        // Requires the years list to have at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return years[0];
    }

    /**
     * Returns the first month year.
     * 
     * @return the first month year.
     */
    public int getFirstMonthYear()
    {
        // Likewise requires at least one entry in monthYears.
        return monthYears[0];
    }

    /**
     * Returns the first week.
     * 
     * @return the first week.
     */
    public int getFirstWeek()
    {
        return weeks[0];
    }

    /* ---------------------- */

    public int getFirstDay()
    {
        // Likewise requires at least one day.
        return days[0];
    }
}
