package com.zalmelin.beans.settings;

import com.zalmelin.struct.WizardTFData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Display calendar: names and dates of weeks, days and slots, and the visible range of each.
 * Begin/end fields are indices, inclusive.
 */
public final class CalendarSettings implements Serializable
{
	private static final long serialVersionUID = 520L;
	private String[] weeks;
	private String[] days;
	private String[] slots;
	private Date[] dates;
	private int[] offsets;
	private Date[] times;
	private int granularity = 30;
	private int beginHour;
	private int endHour;
	private int beginDay;
	private int endDay;
	private int beginWeek;
	private int endWeek;

	public CalendarSettings()
	{
		// Slot names and times depend on granularity, so setGranularity rebuilds them.
		this.slots = WizardTFData.getDefaultSlotNames(granularity);
		this.days = WizardTFData.getDefaultDayNames();
		this.weeks = WizardTFData.getDefaultWeekNames();
		this.offsets = WizardTFData.getDefaultDayOffsets();
		this.times = WizardTFData.getDefaultSlotTimes(granularity);

		dates = new Date[WizardTFData.getNbWeeks()];
		// UTC is used so that dates at midnight do not move with the server's time zone.
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(new Date());
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// Moves to the start of the week, then to week 1 of the current year, giving one date per
		// week from there.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		calendar.set(Calendar.WEEK_OF_YEAR, 1);
		for(int i = 0; i < dates.length; i++)
		{
			dates[i] = calendar.getTime();
			calendar.add(Calendar.WEEK_OF_YEAR, 1);
		}
	}

	/**
	 * @return Returns the dayNames.
	 */
	public String[] getDayNames()
	{
		return days;
	}

	/**
	 * @return Returns the dayOffset.
	 */
	public int[] getDayOffset()
	{
		return offsets;
	}

	/**
	 * @return Returns the firstDay.
	 */
	public int getFirstDay()
	{
		return beginDay;
	}

	/**
	 * @return Returns the firstSlot.
	 */
	public int getFirstSlot()
	{
		return beginHour;
	}

	/**
	 * @return Returns the firstWeek.
	 */
	public int getFirstWeek()
	{
		return beginWeek;
	}

	/**
	 * @return Returns the granularity.
	 */
	public int getGranularity()
	{
		return granularity;
	}

	/**
	 * @return Returns the lastDay.
	 */
	public int getLastDay()
	{
		return endDay;
	}

	/**
	 * @return Returns the lastSlot.
	 */
	public int getLastSlot()
	{
		return endHour;
	}

	/**
	 * @return Returns the lastWeek.
	 */
	public int getLastWeek()
	{
		return endWeek;
	}

	/**
	 * @return Returns the slotNames.
	 */
	public String[] getSlotNames()
	{
		return slots;
	}

	/**
	 * @return Returns the slotTimes.
	 */
	public Date[] getSlotTimes()
	{
		return times;
	}

	/**
	 * @return Returns the weekDates.
	 */
	public Date[] getWeekDates()
	{
		return dates;
	}

	/**
	 * @return Returns the weekNames.
	 */
	public String[] getWeekNames()
	{
		return weeks;
	}

	/**
	 * @param weekDates The first week date to set.
	 */
	public void setDates(final Date weekDates, final int nbWeeksDisplay)
	{
		setDates(weekDates, nbWeeksDisplay, -1);
	}

	/**
	 * @param weekDates The first week date to set.
	 */
	public void setDates(final Date weekDates, final int nbWeeksDisplay, final int firstDayOfWeek)
	{
		setDates(weekDates, nbWeeksDisplay, "dd MMMM yyyy", firstDayOfWeek);
	}

	/**
	 * @param weekDates The first week date to set.
	 */
	public void setDates(final Date weekDates, final int nbWeeksDisplay, final String datePattern)
	{
		setDates(weekDates, nbWeeksDisplay, datePattern, -1);
	}

	/**
	 * @param weekDates The first week date to set.
	 */
	public void setDates(final Date weekDates, final int nbWeeksDisplay, final String datePattern, final int firstDayOfWeek)
	{
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(weekDates);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// -1 means use the calendar's own first day of week; otherwise a Calendar DAY_OF_WEEK
		// constant.
		if(-1 == firstDayOfWeek)
		{
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		}
		else
		{
			calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
		}
		final SimpleDateFormat dfmt = new SimpleDateFormat(datePattern);
		dfmt.setTimeZone(calendar.getTimeZone());
		final Date[] tmpDate = new Date[WizardTFData.getNbWeeks()];
		final String[] tmpWeeks = new String[WizardTFData.getNbWeeks()];
		for(int i = 0; i < tmpDate.length; i++)
		{
			tmpDate[i] = calendar.getTime();
			calendar.add(Calendar.WEEK_OF_YEAR, 1);
			// Weeks beyond the shown range get a plain "weekN" label, e.g. index 4 gives "week5".
			if(i < nbWeeksDisplay)
			{
				tmpWeeks[i] = dfmt.format(tmpDate[i]);
			}
			else
			{
				tmpWeeks[i] = "week" + (i + 1);
			}
		}

		this.dates = tmpDate;
		this.weeks = tmpWeeks;
		beginWeek = 0;
		// The visible range is always the first nbWeeksDisplay weeks; with 0 the end is -1.
		endWeek = nbWeeksDisplay - 1;
	}

	/**
	 * @param firstHour2 The first hour to set.
	 * @param lastHour2 The last hour to set.
	 */
	public void setDayHours(final int firstHour2, final int lastHour2)
	{
		// Hours become slot indices. Example: with granularity 30, hour 8 gives 8*60/30 = 16.
		beginHour = firstHour2 * 60 / granularity;
		endHour = lastHour2 * 60 / granularity;
	}

	/**
	 * @param firstSlot2 The first slot to set.
	 * @param lastSlot2 The last slot to set.
	 */
	public void setFirstAndLastSlot(final int firstSlot2, final int lastSlot2)
	{
		beginHour = firstSlot2;
		endHour = lastSlot2;
	}

	/**
	 * @param dayNames The dayNames to set.
	 */
	public void setDays(final List dayNames, final int nbDays)
	{
		int ind = 0;
		for(final String d : (List<String>)dayNames)
		{
			// Writes into the existing array; more names than it holds throws
			// ArrayIndexOutOfBoundsException.
			days[ind] = d;
			ind++;
		}

		beginDay = 0;
		endDay = nbDays - 1;
	}

	/**
	 * @param firstDay2 The first day to set.
	 * @param lastDay2 The last day to set.
	 */
	public void setDaysWeek(final int firstDay2, final int lastDay2)
	{
		beginDay = firstDay2;
		endDay = lastDay2;
	}

	/**
	 * Has no effect.
	 * @param firstDayWeek first day's week
	 */

	public void setFirstDayWeek(final int firstDayWeek)
	{
	}

	/**
	 * @param granularity2 The granularity to set.
	 */
	public void setGranularity(final int granularity2)
	{
		// Only multiples of 5 up to 60 minutes are accepted; other values are ignored silently and
		// the old granularity and slots stay.
		if(granularity2 > 60 || (granularity2 / 5) * 5 != granularity2)
		{
			return;
		}
		this.granularity = granularity2;
		slots = WizardTFData.getDefaultSlotNames(granularity2);
		times = WizardTFData.getDefaultSlotTimes(granularity2);
	}

	/**
	 * @param slotNames The slotNames to set.
	 */
	public void setSlotNames(final List slotNames)
	{
		int ind = 0;
		for(final String s : (List<String>)slotNames)
		{
			// Overwrites in place from index 0; entries past the list keep their old values.
			slots[ind] = s;
			ind++;
		}
	}

	/**
	 * @param slotTimes The slotTimes to set.
	 */
	public void setSlotTimes(final List slotTimes)
	{
		int ind = 0;
		for(final Date d : (List<Date>)slotTimes)
		{
			times[ind] = d;
			ind++;
		}
	}

	/**
	 * @param weekNames The weekNames to set.
	 */
	public void setWeekNames(final List weekNames)
	{
		int ind = 0;
		for(final String w : (List<String>)weekNames)
		{
			weeks[ind] = w;
			ind++;
		}
	}
}
