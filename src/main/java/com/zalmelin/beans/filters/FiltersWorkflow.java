/*
 * Collects the filters for a workflow search, appending one Filter per add call to a list that
 * getFilters returns directly. Date bounds are converted to epoch milliseconds with Date.getTime,
 * so a null Date throws NullPointerException and nothing is added.
 */
package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FiltersWorkflow implements Serializable {
	private static final long serialVersionUID = 520;

	/**
	 * String values matching the four states listed above addFilterState.
	 */
	public static final String PENDING = "pending";

	public static final String SLEEPING = "sleeping";

	public static final String ACCEPTED = "accepted";

	public static final String REJECTED = "rejected";

	private ArrayList filters = new ArrayList();

	public void addFilterActivities(List ids) {
		filters.add(new Filter(FiltersTypes.FILTER_ACTIVITIES, ids));
	}

	public void addFilterDateStart(Date date) {
		filters.add(new Filter(FiltersTypes.FILTER_DATE_START, date.getTime()));
	}

	public void addFilterDateEnd(Date date) {
		filters.add(new Filter(FiltersTypes.FILTER_DATE_END, date.getTime()));
	}

	public void addFilterDateStartPlanif(Date date) {
		filters.add(new Filter(FiltersTypes.FILTER_DATE_START_PLANIF, date.getTime()));
	}

	public void addFilterDateEndPlanif(Date date) {
		filters.add(new Filter(FiltersTypes.FILTER_DATE_END_PLANIF, date.getTime()));
	}

	/*
	 * pending sleeping accepted rejected
	 */
	public void addFilterState(String state) {
		filters.add(new Filter(FiltersTypes.FILTER_WORKFLOW_STATE, state));
	}

	/**
	 * Takes a list of state strings under FILTER_WORKFLOW_STATES, a separate code from the
	 * single-state FILTER_WORKFLOW_STATE.
	 */
	public void addFilterStates(ArrayList states) {
		filters.add(new Filter(FiltersTypes.FILTER_WORKFLOW_STATES, states));
	}

	public void addFilterName(String name) {
		filters.add(new Filter(FiltersTypes.FILTER_NAME, name));
	}

	public void addFilterNames(List names) {
		filters.add(new Filter(FiltersTypes.FILTER_NAMES, names));
	}

	/**
	 * @uml.property name="filters"
	 */
	public List getFilters() {
		return this.filters;
	}
}
