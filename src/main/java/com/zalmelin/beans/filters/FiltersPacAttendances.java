package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * This class is used to describe the filter who will be used to get filtered
 * data on generic ADE Entities (the basic ones : Projects, Resources, Users,
 * Filters, ...). If you use multiple filters, conditions will be build in an OR
 * mode. <br>
 * <br>
 * If used in a method that enables use of multiple filters, conditions will be
 * linked like that : <br>
 * <ul>
 * <li>Condition 1</li>
 * <li>AND Condition 2</li>
 * <li>... 1 AND ...</li>
 * <li>AND Condition N</li><br>
 * <li>OR Multiple condition 1</li>
 * <li>AND Condition 2</li>
 * <li>... 2 AND ...</li>
 * <li>AND multiple condition N</li>
 * </ul>
 * <br>
 */
public class FiltersPacAttendances implements Serializable {

	private static final long serialVersionUID = 520L;

	protected final ArrayList<Filter> filters = new ArrayList<Filter>();
	
	public void addFilterStartDate(long date) {
		Calendar _date = GregorianCalendar.getInstance();
		_date.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The same UTC day bounds as FiltersEvents: the start moves to 00:mm, the end to 23:59,
		// and seconds stay as given.
		_date.setTimeInMillis(date);
		_date.set(Calendar.HOUR_OF_DAY, 0);
		_date.set(Calendar.MINUTE, 0);
		filters.add(new Filter(34, _date.getTimeInMillis()));
	}
	
	public void addFilterEndDate(long date) {
		Calendar _date = GregorianCalendar.getInstance();
		_date.setTimeZone(TimeZone.getTimeZone("UTC"));
		_date.setTimeInMillis(date);
		_date.set(Calendar.HOUR_OF_DAY, 23);
		_date.set(Calendar.MINUTE, 59);
		filters.add(new Filter(35, _date.getTimeInMillis()));
	}
	
	public void addFilterEventIds(List<Integer> list) {
		this.filters.add(new Filter(93, list));
	}
	
	public void addFilterStartDateEquals(long date) {
		// Equality filters 91 and 92 get the time truncated to the whole minute, so 10:42:17.500
		// matches 10:42:00.000.
		this.filters.add(new Filter(91, getDateZeroSeconds(date)));
	}
	
	public void addFilterEndDateEquals(long date) {
		this.filters.add(new Filter(92, getDateZeroSeconds(date)));
	}
	
	public void addFilterPacParticipants(List<Integer> list) {
		this.filters.add(new Filter(85, list));
	}
	
	public void addFilterResources(List<Integer> list) {
		this.filters.add(new Filter(20, list));
	}
	
	public void addFilterType(int type) {
		// Codes 4 and 86 carry an int value here, not the String used by the type filters in other
		// classes.
		this.filters.add(new Filter(4, type));
	}
	
	public void addFilterTypes(List<Integer> list) {
		this.filters.add(new Filter(5, list));
	}

	public void addFilterValue(int value) {
		this.filters.add(new Filter(86, value));
	}
	
	public void addFilterValues(List<Integer> list) {
		this.filters.add(new Filter(100, list));
	}
	
	public void addFilterNote(String value) {
		this.filters.add(new Filter(87, value));
	}
	
	public void addFilterActivityInfo(String value) {
		this.filters.add(new Filter(88, value));
	}
	
	public void addFilterStatus(int value) {
		this.filters.add(new Filter(89, value));
	}
	
	public void addFilterOwner(String value) {
		this.filters.add(new Filter(90, value));
	}
	
	public void addFilterNotifiedDate(long date) {
		// The notified date is stored as given, with no rounding.
		filters.add(new Filter(101, date));
	}
	
	private long getDateZeroSeconds(long date) {
		GregorianCalendar gregCal = new GregorianCalendar();
		gregCal.setTimeZone(TimeZone.getTimeZone("UTC"));
		gregCal.setTimeInMillis(date);
		// Only seconds and milliseconds are cleared; in UTC this truncates to the minute.
		gregCal.set(Calendar.SECOND, 0);
		gregCal.set(Calendar.MILLISECOND, 0);
		return gregCal.getTimeInMillis();
	}

	public List<Filter> getFilters() {
		return this.filters;
	}
}
