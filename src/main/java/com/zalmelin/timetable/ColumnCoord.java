/*
 * Identifies a column by its entity oids, week, day and mode, the same coordinates a Column
 * exposes, in a serializable form.
 */
package com.zalmelin.timetable;

import java.io.Serializable;

/**
 * Coordinates of a Column.
 */
public final class ColumnCoord implements Serializable
{
    private static final long serialVersionUID = 520L;

    /* ------------------- */

    private final int[] entityOids;
    private final int week;
    private final int day;
    private final int mode;

    /* ------------------------------------ */

    public ColumnCoord(final int[] entityOids, final int week, final int day, final int mode)
    {
        // The entity oid array is stored as given, not copied.
        this.entityOids = entityOids;
        this.week = week;
        this.day = day;
        this.mode = mode;
    }

    /* ----------------------------------- */

    public int[] getEntityOids()
    {
        return entityOids;
    }

    /* ------------------------- */

    public int getMode()
    {
        return mode;
    }

    /* -------------------- */

    public int getDay()
    {
        return day;
    }

    /* ---------------------- */

    public int getWeek()
    {
        return week;
    }
}
