/*
 * Serializable cost entry identified by a final id, with a changeable name, ValueAndPeriods value
 * and italic flag. Equality and hash use the id alone, so renaming or revaluing an entry keeps it
 * in the same hash bucket. compareTo and compareByName order by name, and compareByValue by the
 * numeric value; all three return 0 when the ids match.
 */
package com.zalmelin.struct.selection;

import com.zalmelin.struct.ValueAndPeriods;

import java.io.Serializable;

/**
 *SelectionEntitiesCosts
 */
public class SelectionEntitiesCosts implements Serializable, Comparable
{
    private static final long serialVersionUID = 520L;

    private String name;

    private ValueAndPeriods valueAndPeriods;

    private boolean italic;

    private final int id;

    public SelectionEntitiesCosts(int id, String name, ValueAndPeriods valueAndPeriods, boolean italic)
    {
        this.name = name;
        this.id = id;
        this.valueAndPeriods = valueAndPeriods;
        this.italic = italic;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public ValueAndPeriods getValueAndPeriods()
    {
        return valueAndPeriods;
    }

    public boolean isItalic()
    {
        return italic;
    }

    /**
     * @param  italic The italic to set.
     */
    public void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    /**
     * @param  name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param  valueAndPeriods The valueAndPeriods to set.
     */
    public void setValueAndPeriods(ValueAndPeriods valueAndPeriods)
    {
        this.valueAndPeriods = valueAndPeriods;
    }

    /*
     * (non-Javadoc) @see java.lang.Object#hashCode()
     */ // {@inheritDoc}
    public int hashCode()
    {
        // The id is the hash, e.g. id 42 hashes to 42.
        return getId();
    }

    /*
     * (non-Javadoc) @see java.lang.Object#equals(java.lang.Object)
     */ // {@inheritDoc}
    public boolean equals(Object object)
    {
        // instanceof is false for null and for other types, so both give false.
        if (object instanceof SelectionEntitiesCosts) return ((SelectionEntitiesCosts) object).getId() == getId();
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */ // {@inheritDoc}
    public int compareTo(Object object)
    {
        // A non-cost argument throws ClassCastException, and null throws NullPointerException at
        // getId.
        SelectionEntitiesCosts toCompare = (SelectionEntitiesCosts) object;
        if (toCompare.getId() == getId())
        {
            return 0;
        }
        // Different ids with equal names also give 0, so a sorted set keeps only one of them; a
        // null name throws NullPointerException.
        return getName().compareTo(toCompare.getName());
    }

    /**
     * @param  object
     * @return
     */
    public int compareByName(Object object)
    {
        // Gives the same result as compareTo for every input.
        SelectionEntitiesCosts toCompare = (SelectionEntitiesCosts) object;
        if (toCompare.getId() == getId())
        {
            return 0;
        }
        return getName().compareTo(toCompare.getName());
    }

    /**
     * @param  object
     * @return
     */
    public int compareByValue(Object object)
    {
        // Example: values 1.5 and 2.0 give a negative result, while equal values with different
        // ids give 0.
        SelectionEntitiesCosts toCompare = (SelectionEntitiesCosts) object;
        if (toCompare.getId() == getId())
        {
            return 0;
        }
        // The values are compared directly, so fractional and very large differences keep
        // their order.
        return Double.compare(getValueAndPeriods().getValue(), toCompare.getValueAndPeriods().getValue());
    }
}
