/*
 * Collects the filters for a trash search in its own list, with each add method appending one
 * Filter tagged with a FiltersTypes code, in call order. getFilters returns that same list. Later
 * add calls therefore show through a list obtained earlier, and callers can change it directly.
 */
package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FiltersTrash implements Serializable {
	private static final long serialVersionUID = 520;

	private ArrayList filters = new ArrayList();

	public void addFilterActivities(List ids) {
		filters.add(new Filter(FiltersTypes.FILTER_ACTIVITIES, ids));
	}

	public void addFilterActivity(int id) {
		AdeList aList = new AdeList();
		aList.add(id);
		filters.add(new Filter(FiltersTypes.FILTER_ACTIVITIES, aList));
	}

	public void addFilterParticipants(List ids) {
		filters.add(new Filter(FiltersTypes.FILTER_PARTICIPANT, ids));
	}

	/**
	 * These are powers of two, so combining them with OR keeps each flag testable with AND; for
	 * example, NO_RESOURCES | NO_SLOT = 6.
	 */
	public final static int NO_PROBLEM = 1;
	public final static int NO_RESOURCES = 2;
	public final static int NO_SLOT = 4;
	
	/**
	 * Resource filters share the FILTER_PARTICIPANT code with participant filters. This form
	 * passes 0 as the int, and the two-argument form adds false as the boolean.
	 */
	public void addFilterResources(List ids) {
		filters.add(new Filter(FiltersTypes.FILTER_PARTICIPANT, ids, 0));
	}
	
	public void addFilterResources(List ids, int infoProblem) {
		addFilterResources(ids, infoProblem, false);
	}
	public void addFilterResources(List ids, int infoProblem,boolean problemWithEquip) {
		filters.add(new Filter(FiltersTypes.FILTER_PARTICIPANT, ids, infoProblem, problemWithEquip));
	}
	
	/**
	 * Wraps the single id in a one-element AdeList, the same shape that addFilterParticipants
	 * receives. addFilterResource below builds an identical entry.
	 */
	public void addFilterParticipant(int id) {
		AdeList aList = new AdeList();
		aList.add(id);
		filters.add(new Filter(FiltersTypes.FILTER_PARTICIPANT, aList));
	}

	public void addFilterResource(int id) {
		AdeList aList = new AdeList();
		aList.add(id);
		filters.add(new Filter(FiltersTypes.FILTER_PARTICIPANT, aList));
	}

	public void addFilterEngineState(int state) {
		filters.add(new Filter(FiltersTypes.FILTER_ENGINE_STATE, state));
	}

	public void addFilterAccess(String access) {
		filters.add(new Filter(FiltersTypes.FILTER_ACCESS, access));
	}

	/**
	 * @uml.property  name="filters"
	 */
	public List getFilters() {
		return this.filters;
	}

	/**
	 * These four use the single-value codes 73 to 76, which FiltersResources marks deprecated.
	 */
	public void addFilterUpdatedStart(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_START, date));
	}

	public void addFilterUpdatedEnd(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_UPDATED_END, date));
	}

	public void addFilterCreatedStart(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_START, date));
	}

	public void addFilterCreatedEnd(long date) {
		filters.add(new Filter(FiltersTypes.FILTER_CREATED_END, date));
	}

	public void addFilterSmart(boolean smart) {
		filters.add(new Filter(FiltersTypes.FILTER_TRASH_SMART_FILTER, smart));
	}

	public void addFilterSize(boolean size) {
		filters.add(new Filter(FiltersTypes.FILTER_TRASH_SIZE, size));
	}

	public void addFilterReadAcess(boolean readAccess) {
		filters.add(new Filter(FiltersTypes.FILTER_READ_ACCESS, readAccess));
	}

}
