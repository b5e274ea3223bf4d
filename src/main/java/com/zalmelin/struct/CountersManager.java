package com.zalmelin.struct;

import com.zalmelin.collections.IntDoubleTable;
import com.zalmelin.log.Category;

import java.io.Serializable;

/**
 * Map based counters
 */
public final class CountersManager implements Serializable
    {
    private static final long serialVersionUID = 520L;

    /**
	 * Log category
	 */

    private static final Category LOG = Category.getInstance("com.zalmelin.struct.CountersManager");

	/**
	 * Bit flags, one per time level, so levels can be combined into a mask; getMaxCounterFor
	 * switches on these same values as literals 1, 2, 4 and 8.
	 */
	public final static int DAY   = 1 << 0;
	public final static int WEEK  = 1 << 1;
	public final static int MONTH = 1 << 2;
	public final static int YEAR  = 1 << 3;

	/* CONFIGURATION COUNTERS VALUES */
	private double _aMaxPerDay;
	/**
	 * Limits are plain fields with default 0 until a setter runs, so free amounts stay negative or
	 * zero until the maxima are configured.
	 */
	private double _aMaxPerWeek;
	private double _aMaxPerMonth;
	private double _aMaxPerYear;

	/* MAPS BASED */
	private IntDoubleTable _aCountersUsedMapDay;
	/**
	 * Each family keeps one table per time level, keyed by the int that CalendarDate returns for
	 * that level; the tables are created lazily by their getters, so these fields may be null.
	 */
	private IntDoubleTable _aCountersUsedMapWeek;
	private IntDoubleTable _aCountersUsedMapMonth;
	private IntDoubleTable _aCountersUsedMapYear;

	/**
	 * Entity counts are held as doubles so fractional contributions can be summed like durations
	 * and counters.
	 */
	private IntDoubleTable _aNbEntitiesMapDay;	
	private IntDoubleTable _aNbEntitiesMapWeek;
	private IntDoubleTable _aNbEntitiesMapMonth;
	private IntDoubleTable _aNbEntitiesMapYear;

	private IntDoubleTable _aDurationMapDay;	
	private IntDoubleTable _aDurationMapWeek;
	private IntDoubleTable _aDurationMapMonth;
	private IntDoubleTable _aDurationMapYear;

	/* USE COUNTERS FLAG */
	private boolean _bIsUseCounters = true;      

    public void addToDuration(CalendarDate calendarDate, double duration)
        {
		// One call feeds all four levels with the same amount, so the week, month and year totals
		// each include every day added through here.
		addToDurationPerDay(calendarDate.getDay(), duration);
		addToDurationPerWeek(calendarDate.getWeek(), duration);
		addToDurationPerMonth(calendarDate.getMonth(), duration);
		addToDurationPerYear(calendarDate.getYear(), duration);
        }

    /**
     * Sums the amount into the day bucket and returns the new total; a missing key, and any zero
     * or negative stored value, is treated as no previous value.
     */
    private double addToDurationPerDay(int aDay, double aDuration)
        {
	    double lResult = aDuration;
        // Only a positive previous value is added, so a negative stored total is replaced by the
        // new amount instead of summed. Example: stored -2, add 3 gives 3, not 1.
        double lPreviousValue = getDurationDayTable().get(aDay);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getDurationDayTable().put(aDay, lResult);
        return lResult;
        }

    /**
     * Same accumulation rule as the day bucket, keyed by month.
     */
    private double addToDurationPerMonth(int aMonth, double aDuration)
        {
        double lResult = aDuration;
        double lPreviousValue = getDurationMonthTable().get(aMonth);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getDurationMonthTable().put(aMonth, lResult);
        return lResult;
        }

    /**
     * Same accumulation rule as the day bucket, keyed by week.
     */
    private double addToDurationPerWeek(int aWeek, double aDuration)
        {
        double lResult = aDuration;
        double lPreviousValue = getDurationWeekTable().get(aWeek);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getDurationWeekTable().put(aWeek, lResult);
        return lResult;
        }

    /**
     * Same accumulation rule as the day bucket, keyed by year.
     */
    private double addToDurationPerYear(int aYear, double aDuration)
        {
        double lResult = aDuration;
        double lPreviousValue = getDurationYearTable().get(aYear);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getDurationYearTable().put(aYear, lResult);
        return lResult;
        }

    /**
     * Spreads the entity count over all four levels, like addToDuration.
     */
    public void addToNbEntities(CalendarDate calendarDate, double nbEntity)
        {
        addToNbEntitiesPerDay(calendarDate.getDay(), nbEntity);
        addToNbEntitiesPerWeek(calendarDate.getWeek(), nbEntity);
        addToNbEntitiesPerMonth(calendarDate.getMonth(), nbEntity);
        addToNbEntitiesPerYear(calendarDate.getYear(), nbEntity);
        }

    /**
     * Accumulates entity counts; a non-positive previous value is discarded rather than added.
     */
    private double addToNbEntitiesPerDay(int aDay, double aNbEntities)
        {
        double lResult = aNbEntities;
        double lPreviousValue = getNbEntitiesDayTable().get(aDay);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getNbEntitiesDayTable().put(aDay,  lResult);
        return lResult;
        }

    /**
     * Same accumulation rule, keyed by month.
     */
    private double addToNbEntitiesPerMonth(int aMonth, double aNbEntities)
        {
        double lResult = aNbEntities;
        double lPreviousValue = getNbEntitiesMonthTable().get(aMonth);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getNbEntitiesMonthTable().put(aMonth,  lResult);
        return lResult;
        }

    /**
     * Same accumulation rule, keyed by week.
     */
    private double addToNbEntitiesPerWeek(int aWeek, double aNbEntities)
        {
        double lResult = aNbEntities;
        double lPreviousValue = getNbEntitiesWeekTable().get(aWeek);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getNbEntitiesWeekTable().put(aWeek,  lResult);
        return lResult;
        }

    /**
     * Same accumulation rule, keyed by year.
     */
    private double addToNbEntitiesPerYear(int aYear, double aNbEntities)
        {
        double lResult = aNbEntities;
        double lPreviousValue = getNbEntitiesYearTable().get(aYear);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getNbEntitiesYearTable().put(aYear,  lResult);
        return lResult;
        }
    
    /**
	 * Add a value to a counter usage.
	 * @param aCalendarDate date
	 * @param aCounter counter value to add
	 */
	public void addToCountersUsed(final CalendarDate aCalendarDate, final double aCounter)
		{
	    // Day, week, month and year are all updated, so the used totals stay consistent across
	    // levels only when additions go through this method rather than the setCounterUsedPer
	    // setters.
	    addToCounterUsedPerDay(aCalendarDate.getDay(), aCounter);
	    addToCounterUsedPerWeek(aCalendarDate.getWeek(), aCounter);
	    addToCounterUsedPerMonth(aCalendarDate.getMonth(), aCounter);
	    addToCounterUsedPerYear(aCalendarDate.getYear(), aCounter);
		}

	/**
	 * Adds to the used counter of a day; a negative amount lowers the total, but a total at or
	 * below zero is overwritten instead of summed.
	 */
	private double addToCounterUsedPerDay(final int aDay, final double aCounterUsed)
    	{
	    double lResult = aCounterUsed;
	    double lPreviousValue = getUsedDayTable().get(aDay);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
	    getUsedDayTable().put(aDay, lResult);
	    return lResult;	    
    	}

	/**
	 * Same accumulation rule for the monthly used counter.
	 */
	private double addToCounterUsedPerMonth(final int aMonth,
            final double aCounterUsed)
	    {
	    double lResult = aCounterUsed;
	    double lPreviousValue = getUsedMonthTable().get(aMonth);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getUsedMonthTable().put(aMonth, lResult);
        return lResult; 
	    }

	/**
	 * Same accumulation rule for the weekly used counter.
	 */
	private double addToCounterUsedPerWeek(final int aWeek,
            final double aCounterUsed)
	    {
	    double lResult = aCounterUsed;
	    double lPreviousValue = getUsedWeekTable().get(aWeek);
	    if (lPreviousValue > 0)
	        {
	        lResult = lResult + lPreviousValue;
	        }
	    getUsedWeekTable().put(aWeek, lResult);
	    return lResult;
	    }

	/**
	 * Same accumulation rule for the yearly used counter.
	 */
	private double addToCounterUsedPerYear(final int aYear,
            final double aCounterUsed)
	    {
        double lResult = aCounterUsed;
        double lPreviousValue = getUsedYearTable().get(aYear);
        if (lPreviousValue > 0)
            {
            lResult = lResult + lPreviousValue;
            }
        getUsedYearTable().put(aYear, lResult);
        return lResult;
	    }
	
    /**
	 * Dump counters content in log file.
	 */
    public void dump()
        {
		// Nothing is logged when counters are disabled, even if the tables hold data.
		if (isUseCounters())
            {
			LOG.debug(" -Max Day   : " + _aMaxPerDay);
			LOG.debug(" -Max Week  : " + _aMaxPerWeek);
			LOG.debug(" -Max Month : " + _aMaxPerMonth);
			LOG.debug(" -Max Year  : " + _aMaxPerYear);
			LOG.debug(" ");
			// Reads the fields directly, not the lazy getters, so tables never created are skipped
			// by the null check below instead of being created by a dump.
			dump(_aCountersUsedMapDay, " -Day Counters  :");
            dump(_aCountersUsedMapWeek, " -Week Counters  :");
            dump(_aCountersUsedMapMonth, " -Month Counters :");
            dump(_aCountersUsedMapYear, " -Year Counters  :");
            LOG.debug(" ");
            dump(_aNbEntitiesMapDay, " -Day NbEntities   :");
            dump(_aNbEntitiesMapWeek, " -Week NbEntities  :");
            dump(_aNbEntitiesMapMonth, " -Month NbEntities :");
            dump(_aNbEntitiesMapYear, " -Year NbEntities  :");
            LOG.debug(" ");
            dump(_aDurationMapDay, " -Day Duration   :");
            dump(_aDurationMapWeek, " -Week Duration  :");
            dump(_aDurationMapMonth, " -Month Duration :");
            dump(_aDurationMapYear, " -Year Duration  :");
            LOG.debug(" ");
            }
        }

    /**
     * Logs one line per key; a null table logs nothing.
     */
    private void dump(final IntDoubleTable aTable, String aLabel)
        {
        if (null != aTable)
            {
            int[] lKeys = aTable.getKeys();
            for (int i = 0; i < lKeys.length; i++)
                {
                int lKey = lKeys[i];
                double lValue = aTable.get(lKey);
                LOG.debug(aLabel + "  [" + lKey + "] : " + lValue);
                }
            }
        }
    
	/**
	 * Get free remaining interval for a given day
	 * @param aDay day number
	 * @return amount of counters for the given day
	 */
	public double getCounterFreePerDay(final int aDay)
        {
        // Free amount is max minus used, and may be negative when usage exceeds the limit.
        // Example: max 8, used 10 gives -2.
        return getCounterMaxPerDay()-getUsedDayTable().get(aDay);
    	}

	/**
	 * Get free remaining interval for a given month
	 * @param aMonth month
	 * @return amount of counters for the given month
	 */
	public double getCounterFreePerMonth(final int aMonth)
        {
        // May be negative, as for the day level.
        return getCounterMaxPerMonth()-getUsedMonthTable().get(aMonth);
    	}

	/**
	 * Get free remaining interval for a given week
	 * @param aWeek week
	 * @return amount of counters for the given week
	 */
	public double getCounterFreePerWeek(final int aWeek)
        {
        // May be negative, as for the day level.
        return getCounterMaxPerWeek()-getUsedWeekTable().get(aWeek);
    	}

	/**
	 * Get free remaining interval for a given year
	 * @param aYear year
	 * @return amount of counters for the given year
	 */
	public double getCounterFreePerYear(final int aYear)
        {
        // May be negative, as for the day level.
        return getCounterMaxPerYear()-getUsedYearTable().get(aYear);
    	}

	/**
	 * Get maximum counters allowed for a day
	 * @return maximum counters allowed for a day
	 */
	public double getCounterMaxPerDay()
		{
		return _aMaxPerDay;
		}

	/**
	 * Get maximum counters allowed for a month
	 * @return maximum counters allowed for a month
	 */
	public double getCounterMaxPerMonth()
		{
		return _aMaxPerMonth;
		}

	/**
	 * Get maximum counters allowed for a week
	 * @return maximum counters allowed for a week
	 */
	public double getCounterMaxPerWeek()
		{
		return _aMaxPerWeek;
		}

	/**
	 * Get maximum counters allowed for an year
	 * @return maximum counters allowed for an year
	 */
	public double getCounterMaxPerYear()
		{
		return _aMaxPerYear;
		}

	/**
     * Get total duration for a given day
     * @param aDay day number
     * @return total duration for a given day
     */
    public double getDurationPerDay(final int aDay)
        {
        return getDurationDayTable().get(aDay);
        }

    /**
     * Get total duration for a given month
     * @param aMonth month
     * @return total duration for a given month
     */
    public double getDurationPerMonth(final int aMonth)
        {
        return getDurationMonthTable().get(aMonth);
        }

    /**
     * Get total duration for a given week
     * @param aWeek week
     * @return total duration for a given week
     */
    public double getDurationPerWeek(final int aWeek)
        {
        return getDurationWeekTable().get(aWeek);
        }

    /**
     * Get total duration for a given year
     * @param aYear year
     * @return total duration for a given year
     */
    public double getDurationPerYear(final int aYear)
        {
        return getDurationYearTable().get(aYear);
        }

    /**
     * Get total nbEntity for a given day
     * @param aDay day number
     * @return total nbEntity for a given day
     */
    public double getNbEntitiesPerDay(final int aDay)
        {
        return getNbEntitiesDayTable().get(aDay);
        }

    /**
     * Get total nbEntity for a given month
     * @param aMonth month
     * @return total nbEntity for a given month
     */
    public double getNbEntitiesPerMonth(final int aMonth)
        {
        return getNbEntitiesMonthTable().get(aMonth);
        }

    /**
     * Get total nbEntity for a given week
     * @param aWeek week
     * @return total nbEntity for a given week
     */
    public double getNbEntitiesPerWeek(final int aWeek)
        {
        return getNbEntitiesWeekTable().get(aWeek);
        }

    /**
     * Get total nbEntity for a given year
     * @param aYear year
     * @return total nbEntity for a given year
     */
    public double getNbEntitiesPerYear(final int aYear)
        {
        return getNbEntitiesYearTable().get(aYear);
        }

    /**
	 * Get used value of counters for a given day
	 * @param aDay day number
	 * @return used value of counters for a given day
	 */
	public double getCounterUsedPerDay(final int aDay)
	    {
        return getUsedDayTable().get(aDay);
        }

	/**
	 * Get used counters for a given month
	 * @param aMonth month
	 * @return used value of counters for a given month
	 */
	public double getCounterUsedPerMonth(final int aMonth)
        {
        return getUsedMonthTable().get(aMonth);
        }

	/**
	 * Get used value of counters for a given week
	 * @param aWeek index of week
	 * @return used value of counters for a given week
	 */
	public double getCounterUsedPerWeek(final int aWeek)
        {
        return getUsedWeekTable().get(aWeek);
        }

	/**
	 * Get used value of counters for a given year
	 * @param aYear index of year
	 * @return used value of counters for a given year
	 */
	public double getCounterUsedPerYear(final int aYear)
        {
        return getUsedYearTable().get(aYear);
        }

	/**
	 * Getting the maximum value according to the time level
	 * @param aTimeLevel DAY, WEEK, MONTH or YEAR
	 * @return maximum value according to the time level
	 */
	public double getMaxCounterFor(final int aTimeLevel)
    {
		// Starts at 0, so an unknown level, an empty table or a table with no positive values all
		// return 0.
		double lMax = 0;
		IntDoubleTable lTable = null;
		// Only a single flag matches; a combined mask such as DAY | WEEK (3) hits no case and
		// yields 0.
		switch (aTimeLevel)
            {
		case 1:// CountersManager.DAY
		    lTable = getUsedDayTable();
			break;
		case 2: // CountersManager.WEEK
		    lTable = getUsedWeekTable();
			break;
		case 4: // CountersManager.MONTH
		    lTable = getUsedMonthTable();
			break;
		case 8: // CountersManager.YEAR
		    lTable = getUsedYearTable();
			break;
            }
		// Find the maximum of the positive values
		if ((null != lTable) && (lTable.size() > 0))
		    {
		    int[] lKeys = lTable.getKeys();
			for (int i = 0; i < lKeys.length; i++)
			    {
			    double lValue = lTable.get(lKeys[i]);
				// Zero and negative usages are ignored, so the result is never below 0.
				if (lValue > 0)
				    {
				    lMax = Math.max(lMax, lValue);
				    }
			    }
		    }

		return lMax;
    	}
    
	/**
     * Containers used for durations - will be a map from day number to duration per day
     * @return the duration table
     */
    public IntDoubleTable getDurationDayTable()
        {
        // Lazy creation also covers instances restored by deserialization with null tables.
        if (null == _aDurationMapDay)
            {
            _aDurationMapDay = new IntDoubleTable();
            }
        return _aDurationMapDay;
        }

    /**
     * Containers used for durations - will be a map from month number to duration per month
     * @return the duration table
     */
    public IntDoubleTable getDurationMonthTable()
        {
        if (null == _aDurationMapMonth)
            {
            _aDurationMapMonth = new IntDoubleTable();
            }
        return _aDurationMapMonth;
        }

    /**
     * Containers used for durations - will be a map from week number to duration per week
     * @return the duration table
     */
    public IntDoubleTable getDurationWeekTable()
        {
        if (null == _aDurationMapWeek)
            {
            _aDurationMapWeek = new IntDoubleTable();
            }
        return _aDurationMapWeek;
        }

    /**
     * Containers used for durations - will be a map from year number to duration per year
     * @return the duration table
     */
    public IntDoubleTable getDurationYearTable()
        {
        if (null == _aDurationMapYear)
            {
            _aDurationMapYear = new IntDoubleTable();
            }
        return _aDurationMapYear;
        }

    /**
     * Containers used for NbEntities - will be a map from day number to number of entities per day
     * @return the nbEntity table
     */
    public IntDoubleTable getNbEntitiesDayTable()
        {
        if (null == _aNbEntitiesMapDay)
            {
            _aNbEntitiesMapDay = new IntDoubleTable();
            }
        return _aNbEntitiesMapDay;
        }

    /**
     * Containers used for NbEntities - will be a map from month number to number of entities per month
     * @return the nbEntity table
     */
    public IntDoubleTable getNbEntitiesMonthTable()
        {
        if (null == _aNbEntitiesMapMonth)
            {
            _aNbEntitiesMapMonth = new IntDoubleTable();
            }
        return _aNbEntitiesMapMonth;
        }

    /**
     * Containers used for NbEntities - will be a map from week number to number of entities per week
     * @return the nbEntity table
     */
    public IntDoubleTable getNbEntitiesWeekTable()
        {
        if (null == _aNbEntitiesMapWeek)
            {
            _aNbEntitiesMapWeek = new IntDoubleTable();
            }
        return _aNbEntitiesMapWeek;
        }

    /**
     * Containers used for NbEntities - will be a map from year number to number of entities per year
     * @return the nbEntity table
     */
    public IntDoubleTable getNbEntitiesYearTable()
        {
        if (null == _aNbEntitiesMapYear)
            {
            _aNbEntitiesMapYear = new IntDoubleTable();
            }
        return _aNbEntitiesMapYear;
        }
	
    /**
	 * Counters used per day table
	 * @return counters used per day table
	 */
	public IntDoubleTable getUsedDayTable()
	    {
	    if (null == _aCountersUsedMapDay)
	        {
	        _aCountersUsedMapDay = new IntDoubleTable();
	        }
	    return _aCountersUsedMapDay;
	    }

	/**
     * Counters used per month table
     * @return counters used per month table
     */
	public IntDoubleTable getUsedMonthTable()
	    {
	    if (null == _aCountersUsedMapMonth)
	        {
	        _aCountersUsedMapMonth = new IntDoubleTable();
	        }
	    return _aCountersUsedMapMonth;
	    }

    /**
     * Counters used per week table
     * @return counters used per week table
     */
    public IntDoubleTable getUsedWeekTable()
        {
        if (null == _aCountersUsedMapWeek)
            {
            _aCountersUsedMapWeek = new IntDoubleTable();
            }
        return _aCountersUsedMapWeek;
        }

    /**
     * Counters used per year table
     * @return counters used per year table
     */
    public IntDoubleTable getUsedYearTable()
        {
        if (null == _aCountersUsedMapYear)
            {
            _aCountersUsedMapYear = new IntDoubleTable();
            }
        return _aCountersUsedMapYear;
        }

	/**
	 * Test if counters are used
	 * @return true if use counters
	 */
	public boolean isUseCounters()
		{
		return _bIsUseCounters;
		}

	/**
	 * Set maximum counters allowed for a day
	 * @param aMax maximum counters allowed for a day
	 */
	public void setCounterMaxPerDay(final double aMax)
		{
		_aMaxPerDay = aMax;
		}

	/**
	 * Set maximum counters allowed for a month
	 * @param aMax maximum counters allowed for a month
	 */
	public void setCounterMaxPerMonth(final double aMax)
		{
		_aMaxPerMonth = aMax;
		}

	/**
	 * Set maximum counters allowed for a week
	 * @param aMax maximum counters allowed for a week
	 */
	public void setCounterMaxPerWeek(final double aMax)
		{
		_aMaxPerWeek = aMax;
		}

	/**
	 * Set maximum counters allowed for an year
	 * @param aMax maximum counters allowed for an year
	 */
	public void setCounterMaxPerYear(final double aMax)
		{
		_aMaxPerYear = aMax;
		}

	/**
	 * Set used value of counters for a given day
	 * @param aDay day number
	 * @param aCounter used value of counters for a given day
	 */
	public void setCounterUsedPerDay(final int aDay, final double aCounter)
		{
	    // Overwrites the day total without touching week, month or year, so those levels can drift
	    // from the sum of days.
	    getUsedDayTable().put(aDay, aCounter);
	    }

	/**
	 * Set used value of counters for a given month
	 * @param aMonth month
	 * @param aCounter used value of counters for a given month
	 */
	public void setCounterUsedPerMonth(final int aMonth, final double aCounter)
		{
	    // Overwrites only the month total; other levels are not adjusted.
	    getUsedMonthTable().put(aMonth, aCounter);
		}

	/**
	 * Set used value of counters for a given week
	 * @param aWeek index of week
	 * @param aCounter used value of counters for a given week
	 */
	public void setCounterUsedPerWeek(final int aWeek, final double aCounter)
		{
	    // Overwrites only the week total; other levels are not adjusted.
	    getUsedWeekTable().put(aWeek, aCounter);
		}

	/**
	 * Set used value of counters for a given year
	 * @param aYear index of year
	 * @param aCounter used value of counters for a given year
	 */
	public void setCounterUsedPerYear(final int aYear, final double aCounter)
	    {
	    // Overwrites only the year total; other levels are not adjusted.
	    getUsedYearTable().put(aYear, aCounter);
	    }

	/**
	 * Set use counters flag
	 * @param aIsUseCounters use counters flag
	 */
	public void setUseCounters(final boolean aIsUseCounters)
		{
		// Only dump reads this flag here; the add methods keep accumulating even when it is false.
		_bIsUseCounters = aIsUseCounters;
		}    
    }
