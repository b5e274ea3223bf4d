/*
 * Describes a selection of days, weeks and periods of one period type, with a way to copy it.
 */
package com.zalmelin.timetable;

public interface TimetableSelection {
	public int[] getDays();
	public int[] getWeeks();

	public int getSelectedPeriodType();
	public int[] getSelectedPeriods();

	public TimetableSelection getCopy();
}
