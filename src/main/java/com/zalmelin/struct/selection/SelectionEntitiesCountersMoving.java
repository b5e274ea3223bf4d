package com.zalmelin.struct.selection;

import java.io.Serializable;

/**
 * SelectionEntitiesCountersMoving Counters used to get informations
 */
public class SelectionEntitiesCountersMoving implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final String name;
    private final int maxValue;
    private final int counterId;
    private int currentValue;
    private boolean italic;

    /**
     * @param  id
     * @param  name
     * @param  max
     * @param  value
     */
    public SelectionEntitiesCountersMoving(int id, String name, int max, int value)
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
    public int getCurrentValue()
    {
        return currentValue;
    }

    /**
     * @return the maxValue
     */
    public int getMaxValue()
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
    public void setCurrent(int current)
    {
        // Not limited by maxValue; any int is stored.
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
