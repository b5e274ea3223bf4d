/*
 * Holds a snapshot of calendar labels, events, granularity, settings, trash and year data as one
 * serializable bundle, filled through setters and read back through matching getters. No field is
 * transient, so the whole bundle travels together when serialized. Each setter stores the
 * reference it is given without copying, so later changes to a passed array show through the
 * getters. Fields that were never set stay null, and granularity stays 0.
 */
package com.zalmelin.proxy;

import com.zalmelin.struct.EtEventList;
import com.zalmelin.struct.Settings;
import com.zalmelin.struct.Trash;

import java.io.Serializable;
import java.util.List;

public final class CachedInfo
    implements Serializable
{
    /**
     * Fixed version number, shared by every serializable class in this package's wrappers;
     * changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 520L;

    private String[] dayNames;

    private EtEventList events;

    private int granularity;

    private Settings settings;

    private String[] slotNames;

    private Trash trash;

    private String[] weekNames;

    private int[] monthYears;

    private int[] years;

    private List<Integer> visibleCategories;

    public void setDayNames(String[] dayNames)
    {
        this.dayNames = dayNames;
    }

    public void setEvents(EtEventList events)
    {
        this.events = events;
    }

    public void setGranularity(int granularity)
    {
        this.granularity = granularity;
    }

    /**
     * Despite its prefix, this overload writes the settings field; it is the only shown way to set
     * it, and the no-argument getSettings reads it back.
     */
    public void getSettings(Settings settings)
    {
        this.settings = settings;
    }

    public void setSlotNames(String[] slotNames)
    {
        this.slotNames = slotNames;
    }

    public void setTrash(Trash trash)
    {
        this.trash = trash;
    }

    public void setWeekNames(String[] weekNames)
    {
        this.weekNames = weekNames;
    }

    public void setMonthYears(int[] monthYears)
    {
        this.monthYears = monthYears;
    }

    public void setYears(int[] years)
    {
        this.years = years;
    }

    public void setVisibleCategories(List<Integer> visibleCategories)
    {
        this.visibleCategories = visibleCategories;
    }

    public String[] getDayNames()
    {
        return dayNames;
    }

    public EtEventList getEvents()
    {
        return events;
    }

    public int getGranularity()
    {
        return granularity;
    }

    public Settings getSettings()
    {
        return settings;
    }

    public String[] getSlotNames()
    {
        return slotNames;
    }

    public Trash getTrash()
    {
        return trash;
    }

    public String[] getWeekNames()
    {
        return weekNames;
    }

    public int[] getMonthYears()
    {
        return monthYears;
    }

    public int[] getYears()
    {
        return years;
    }

    public List<Integer> getVisibleCategories()
    {
        return visibleCategories;
    }
}
