package com.zalmelin.timetable;

import java.util.Collection;

/**
 * The column data model for the timetable.
 */
public class EmptyColumn implements Column
{
    /** Entity oids of the column. */
    private int[] entityOids;
    
    /** Entity ids of the column. */
    private int[] entityIds;
    
    /** Full day list of the column. */
    private int[] days;
    
    /** Weeks of the column. */
    private int[] weeks;
    
    /** Years of the column. */
    private int[] years;
    
    /** MonthsYear of the column. */
    private int[] monthsYear;
    
    /** Week name. */
    private String weekName;
    
    /** Day name */
    private String dayName;
    
    /** Entity name */
    private String entityName;
    
    /** Column Display mode (WeekCDay, Entity, ...). */
    private int mode;
    
    /** Column Id. */
    private int id;
    
    /** true if column is used ( there is events in this column ) */
    private boolean used = true;
    
    /** Static id increment to get unique ids for the columns. */
    private static int nextId = 0;
    
    /** number of slot */
    protected int nbSlots;
    
    /** timeframe */
    private boolean[] timeframe;
    
    /** number of occupied cases for several timetable */
    private int[] usedQuantity;
    
    /** max quantity for several timetables */
    private int maxQuantity;

    /**
     * Builds an empty column.
     * 
     * @param columnInfo  content of column.
     * @param mode        display mode of column.
     * @param nbSlots     number of slots.
     */
    public EmptyColumn( final ColumnInfo columnInfo, final int mode, final int nbSlots )
    {
        this.nbSlots = nbSlots;
        entityOids = columnInfo.getEntities();
        entityIds = columnInfo.getEntityIds();
        weeks = columnInfo.getWeeks();
        days = columnInfo.getDays();
        years = columnInfo.getYears();
        monthsYear = columnInfo.getMonthYears();
        weekName = columnInfo.getWeekNames();
        dayName = columnInfo.getDayNames();
        entityName = columnInfo.getEntityNames();
        this.mode = mode;
        // The id comes from a static counter that is not synchronized. It is unique only within
        // one JVM and only when columns are built on a single thread.
        id = nextId++;
        timeframe = new boolean[]{};
    }
    
    /**
     * Equality is by id, and hashCode is not overridden.
     */
    public boolean equals( final Object obj )
    {
        if ( this == obj )
            return true;
        
        if ( obj instanceof EmptyColumn )
            return ( ( EmptyColumn ) obj ).id == id;
        
        return false;
    }

    /** @see Column */
    public int getFirstYear()
    {
        // Throws when the column has no years.
        return years[ 0 ];
    }

    /** @see Column */
    public int getFirstMonthYear()
    {
        return monthsYear[ 0 ];
    }

    /** @see Column */
    public int[] getWeeks()
    {
        return weeks;
    }

    /** @see Column */
    public int getFirstWeek()
    {
        // A column spanning several weeks is rejected here because its first week is ambiguous.
        // Use getWeeks instead.
        if ( 1 < weeks.length )
        {
            throw new RuntimeException( "Column.getFirstWeek : is it the wanted week???" );
        }
        
        return weeks[ 0 ];
    }

    /** @see Column */
    public String getWeekName()
    {
        return weekName;
    }

    /** @see Column */
    public int getFirstDay()
    {
        if ( 1 < days.length )
        {
            throw new RuntimeException( "Column.getFirstDay : is it the wanted day???" );
        }
        
        return days[ 0 ];
    }

    /** @see Column */
    public int[] getDays()
    {
        return days;
    }
    
    /** @see Column */
    public String getDayName()
    {
        return dayName;
    }

    /** @see Column */
    public int[] getEntityOids()
    {
        return entityOids;
    }

    /** @see Column */
    public int[] getEntityIds()
    {
        return entityIds;
    }
    
    /** @see Column */
    public String getEntityName()
    {
        return entityName;
    }

    /** @see Column */
    public boolean contains( final int eventOid )
    {
        // An empty column holds no events, so every event query returns empty, zero or null.
        return false;
    }

    /** @see Column */
    public CaseEt getFirstEvent( final int year )
    {
        return null;
    }

    /** @see Column */
    public int getId()
    {
        return id;
    }

    /** @see Column */
    public int getMode()
    {
        return mode;
    }

    /** @see Column */
    public int getNbEvents()
    {
        return 0;
    }

    /** @see Column */
    public int getNbSlots()
    {
        return nbSlots;
    }

    /** @see Column */
    public void reorganize()
    {
        // Empty column : nothing to organize.
    }

    /** @see Column */
    public final void update()
    {
        // Nothing to update
    }

    /** @see Column */
    public boolean[] getTimeframe()
    {
        return timeframe;
    }

    /** @see Column */
    public void setTimeframe( final boolean[] timeframe )
    {
        this.timeframe = timeframe;
    }
    
    /** @see Column */
    public void setUsed( final boolean used )
    {
        this.used = used;
    }
    
    /** @see Column */
    public boolean isUsed()
    {
        return this.used;
    }
    
    /** @see Column */
    public void setOccupationInfo( final int[] usedQuantity, final int maxQuantity )
    {
        this.usedQuantity = usedQuantity;
        this.maxQuantity = maxQuantity;        
    }
    
    /** @see Column */
    public int[] getUsedQuantity()
    {
        return this.usedQuantity;
    } 
    
    /** @see Column */
    public int getMaxQuantity()
    {
        return this.maxQuantity;
    }

    /** @see Column */
    public void addEventsTo( final Collection dest )
    {
        // no event for an empty timetable
    }

    /** @see Column */
    public CaseEt[] getTable()
    {
        // Callers must handle the null table and null event array.
        return null;
    }

    /** @see Column */
    public TempEvent[] getXmlEvents()
    {
        return null;
    }

}
