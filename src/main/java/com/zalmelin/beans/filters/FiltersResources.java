/*
 * Builds a resource search by appending typed Filter entries to the filters list inherited from
 * FiltersParticipants. Each add method creates one Filter, tagged with a FiltersTypes code, and
 * appends it. Entries keep call order, and a repeated call adds another entry instead of replacing
 * the earlier one. Created and updated bounds exist in two forms: deprecated single-value codes,
 * and newer codes that split date and time.
 */
package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.util.List;

public class FiltersResources extends FiltersParticipants {
	private static final long serialVersionUID = 520;

	public FiltersResources() {
		super();
	}

	/**
	 * Leaves the copying to the FiltersParticipants copy constructor.
	 */
	public FiltersResources(FiltersResources filters) {
		super(filters);
	}

	/**
	 * Wraps the int array in an AdeList so the Filter receives a list.
	 */
	public void addFilterIds(int[] ids) {
		filters.add(new Filter(FiltersTypes.FILTER_ID, new AdeList(ids)));
	}

	public void addFilterCustomizedGrid(boolean customized) {
		filters.add(new Filter(FiltersTypes.FILTER_CUSTOMIZED, customized));
	}

	/**
	 * This overload and the next share FILTER_FIELDS. This one carries a field, an operator and a
	 * value as strings. The next carries a name and a list of ids.
	 */
	public void addFilterFields(String field, String op, String val) {
		filters.add(new Filter(FiltersTypes.FILTER_FIELDS, field, op, val));
	}

	public void addFilterFields(String name, List ids) {
		filters.add(new Filter(FiltersTypes.FILTER_FIELDS, name, ids));
	}

	public void addFilterCategory(String categ) {
		filters.add(new Filter(FiltersTypes.FILTER_CATEGORY, categ));
	}

	/**
	 * Passes null reservations to the three-argument form.
	 */
	public void addFilterAvailability(int period, int state) {
		addFilterAvailability(period, state, null);
	}

	public void addFilterAvailability(int period, int state, List<Integer> reservations) {
		filters.add(new Filter(FiltersTypes.FILTER_AVAILABILITY, period, state, reservations));
	}

	/**
	 * These use the older codes 75 and 76. Their replacements split each bound into a date code
	 * (121, 122) and a time code (125, 126).
	 */
	@Deprecated
	public void addFilterUpdatedStart(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_START, date));
	}

	@Deprecated
	public void addFilterUpdatedEnd(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_END, date));
	}

	public void addFilterUpdatedStartDate(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_START_DATE, date));
	}

	public void addFilterUpdatedEndDate(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_END_DATE, date));
	}

	public void addFilterUpdatedStartTime(long time) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_START_TIME, time));
	}

	public void addFilterUpdatedEndTime(long time) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_END_TIME, time));
	}

	/**
	 * Creation is split the same way: deprecated codes 73 and 74, replaced by 119 and 120 for
	 * dates and 123 and 124 for times.
	 */
	@Deprecated
	public void addFilterCreatedStart(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_START, date));
	}

	@Deprecated
	public void addFilterCreatedEnd(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_END, date));
	}

	public void addFilterCreatedStartDate(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_START_DATE, date));
	}

	public void addFilterCreatedEndDate(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_END_DATE, date));
	}

	public void addFilterCreatedStartTime(long time) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_START_TIME, time));
	}

	public void addFilterCreatedEndTime(long time) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_END_TIME, time));
	}

	public void addFilterDynamicList(int proccessIdentifier) {
		filters.add(new Filter(FiltersTypes.FILTER_DYNAMIC_LIST, proccessIdentifier));
	}

	public void addFilterMembers(List<Integer> users) {
		filters.add(new Filter(FiltersTypes.FILTER_MEMBERS, users));
	}

	/**
	 * The boolean follows the user list in the Filter arguments, the reverse of this method's
	 * parameter order.
	 */
	public void addFilterMemberships(boolean inPrivateSchedule, List<Integer> users) {
		filters.add(new Filter(FiltersTypes.FILTER_MEMBERSHIPS, users, inPrivateSchedule));
	}
}
