package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
public class FiltersPacChecking implements Serializable {

	private static final long serialVersionUID = 520L;

	protected final ArrayList<Filter> filters = new ArrayList<Filter>();
	
	public void addFilterStartDate(long date) {
		// Unlike FiltersPacAttendances, the start and end dates are not rounded to day bounds but
		// passed through as given.
		this.filters.add(new Filter(34, date));
	}
	
	public void addFilterEndDate(long date) {
		this.filters.add(new Filter(35, date));
	}

	public void addFilterPacParticipants(List<Integer> list) {
		this.filters.add(new Filter(85, list));
	}

	public void addFilterValue(int value) {
		// Value and values use codes 86 and 100, the same codes as in FiltersPacAttendances.
		this.filters.add(new Filter(86, value));
	}
	
	public void addFilterValues(List<Integer> list) {
		this.filters.add(new Filter(100, list));
	}
	
	public void addFilterNote(String value) {
		this.filters.add(new Filter(87, value));
	}

	public void addFilterOwner(String value) {			
		// Owner code 90 takes a String, matched by the server.
		this.filters.add(new Filter(90, value));
	}
	
	public List<Filter> getFilters() {
		return this.filters;
	}
}
