package com.zalmelin.struct.selection;

import java.io.Serializable;

/**
 * SelectionEntitiesCounters Counters used to get informations
 */
public class SelectionEntitiesCounters implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final String name;
    private final double maxValue;
    private final int counterId;
    private double currentValue;
    private boolean italic;

    /**
     * @param  id
     * @param  name
     * @param  max
     * @param  value
     */
    public SelectionEntitiesCounters(int id, String name, double max, double value)
    {
        this.name = name;
        counterId = id;
        maxValue = max;
        currentValue = value;
        // Starts non-italic; only setItalic changes this.
        italic = false;
    }

    /**
     * @return the counterId
     */
    public int getCounterId()
    {
        return counterId;
    }

    /**
     * @return the currentValue
     */
    public double getCurrentValue()
    {
        return currentValue;
    }

    /**
     * @return the maxValue
     */
    public double getMaxValue()
    {
        return maxValue;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the italic flag
     */
    public boolean isItalic()
    {
        return italic;
    }

    /**
     * @param  current the currentValue to set
     */
    public void setCurrent(double current)
    {
        // No check against maxValue, so the current value may go above the maximum.
        currentValue = current;
    }

    /**
     * @param  toSet italic to set
     */
    public void setItalic(boolean toSet)
    {
        italic = toSet;
    }
}
