/*
 * Describes one column of the timetable view: its week, day and entity identification and names,
 * its events, a per-slot cell table, a timeframe, a used flag and occupation figures.
 * ColumnIterator walks a column through getTable and getNbSlots.
 */
package com.zalmelin.timetable;

import java.util.Collection;

/* ----------------------------------------------------- */

public interface Column
{
    TempEvent[] getXmlEvents();

    /**
     * Returns the first year.
     * 
     * @return the first year.
     */
    int getFirstYear();

    /**
     * Returns the first month year.
     * 
     * @return the first month year.
     */
    int getFirstMonthYear();

    /**
     * Returns the weeks.
     * 
     * @return the weeks.
     */
    int[] getWeeks();

    /**
     * Returns the first week.
     * 
     * @return the first week.
     */
    int getFirstWeek();

    /* ---------------------- */

    String getWeekName();

    /* ---------------------------------- */

    int getFirstDay();

    int[] getDays();

    /* ---------------------- */

    String getDayName();

    /* ---------------------------- */

    int[] getEntityOids();

    int[] getEntityIds();

    /* ---------------------- */

    String getEntityName();

    /* ------------------------------- */

    boolean contains(final int eventOid);

    CaseEt getFirstEvent(final int position);

    /* --------------------------------------------------- */

    int getId();

    int getMode();

    /* ---------------------------------------------------- */

    int getNbEvents();

    /**
     * ColumnIterator reads table indices 0 through getNbSlots() − 1, so getTable must return an
     * array at least that long.
     */
    int getNbSlots();

    /* ---------------------------- */

    void reorganize();

    void update();

    /* ---------------------------- */

    boolean[] getTimeframe();

    void setTimeframe(final boolean[] value);

    /* ---------------------------- */

    void setUsed(final boolean value);

    boolean isUsed();

    /* ---------------------------- */

    void setOccupationInfo(final int[] usedQuantity, final int maxQuantity);

    int[] getUsedQuantity();

    int getMaxQuantity();

    /* ---------------------------- */

    void addEventsTo(final Collection events);

    /* ---------------------------------------------------- */

    CaseEt[] getTable();
}
