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
public class FiltersPacParticipants implements Serializable {

	private static final long serialVersionUID = 520L;

	protected final ArrayList<Filter> filters = new ArrayList<Filter>();

	public void addFilterIds(List<Integer> list) {
		// This uses the generic id, name, code and mail codes (1, 2, 26, 13) with String values.
		filters.add(new Filter(1, list));
	}

	public void addFilterName(String value) {
		filters.add(new Filter(2, value));
	}

	public void addFilterSurname(String value) {
		// Codes 77 to 84 are specific to PAC participants: surname, civility, login and levels 1
		// to 5.
		filters.add(new Filter(77, value));
	}

	public void addFilterCivility(String value) {
		filters.add(new Filter(78, value));
	}

	public void addFilterLogin(String value) {
		filters.add(new Filter(79, value));
	}

	public void addFilterCode(String value) {
		filters.add(new Filter(26, value));
	}

	public void addFilterMail(String value) {
		filters.add(new Filter(13, value));
	}

	public void addFilterLevel1(String value) {
		// Each level is passed as a String, with no "-1" no-filter convention applied here.
		filters.add(new Filter(80, value));
	}

	public void addFilterLevel2(String value) {
		filters.add(new Filter(81, value));
	}
	
	public void addFilterLevel3(String value) {
		filters.add(new Filter(82, value));
	}
	
	public void addFilterLevel4(String value) {
		filters.add(new Filter(83, value));
	}
	
	public void addFilterLevel5(String value) {
		filters.add(new Filter(84, value));
	}

	public void addFilterGroups(List<Integer> list) {
		// Group ids use code 7, the same code as FiltersParticipants.addFilterGroups.
		filters.add(new Filter(7, list));
	}
	
	public List<Filter> getFilters() {
		return this.filters;
	}
}
