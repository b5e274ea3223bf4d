package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to describe the filter who will be used to get filtered data on generic ADE Entities (the basic ones :
 * Projects, Resources, Users, Filters, ...). If you use multiple filters, conditions will be build in an OR mode.
 * <br>
 * <br>
 * If used in a method that enables use of multiple filters, conditions will be linked like that :
 *   <ul>
 *     <li>Condition 1</li>
 *     <li>AND Condition 2</li>
 *     <li>... 1 AND ...</li>
 *     <li>AND Condition N</li>
 *     <br>
 *     <li>OR Multiple condition 1</li>
 *     <li>AND Condition 2</li>
 *     <li>... 2 AND ...</li>
 *     <li>AND multiple condition N</li>
 *   </ul>
 *  <br>

 */
public class FiltersLinks implements Serializable
{
	private static final long serialVersionUID = 520L;


	/** ArrayList<filter> */
	private ArrayList filters = new ArrayList();
	private ArrayList filterIds = new ArrayList();
	/**
	 * This stays null until the varargs addFilterById is first called, so getFilterValues can
	 * return null.
	 */
	private ArrayList<String> filterValues = null;

	public FiltersLinks()
	{
		super();
	}

	/**
	 * Only add a Link, when WebParser connect to ADE.
	 * But it is not very efficient. <br>
	 * To quickly an event, please use soapGetEvents add get in the LnkLinks list the Events in not in your LnkLinks view.<br>
	 */
	public void addFilterById(int id)
	{
		// Link ids are stored as decimal strings, not as Integers as in FiltersEvents.
		filterIds.add(Integer.toString(id));
	}

	/**
	 * Only add a Link, when WebParser connect to ADE.
	 * But it is not very efficient. <br>
	 * To quickly an event, please use soapGetEvents add get in the LnkLinks list the Events in not in your LnkLinks view.<br>
	 */
	public void addFilterById(int id, String... values)
	{
		// The id and its values are appended to two separate lists; nothing records which values
		// belong to which id.
		filterIds.add(Integer.toString(id));
		if (filterValues == null)
		{
			filterValues = new ArrayList<String>();
		}
		// With no varargs the loop adds nothing, but the list has already been created, so it is
		// empty rather than null.
		for (String s : values)
		{
			filterValues.add(s);
		}
	}

	/** a list of Integer or AdeList */
	public void addFilterActivities(List list)
	{
		filters.add(new Filter(21, list));
	}

	public void addFilterActivity(int id)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(21, adeList));
	}

	public void addFilterIds(List list)
	{
		filters.add(new Filter(1, list));
	}
	public void addFilterLinkType(String type)
	{
		filters.add(new Filter(25, type));
	}

	/** Use the "like" algorithm */
	public void addFilterName(String comp)
	{
		filters.add(new Filter(2, comp));
	}

	/** Enables to only take explicitly activated links */
	public void addFilterActive(boolean active)
	{
		// Code 17 carries the boolean as given; false is stored as a filter too.
		filters.add(new Filter(17,active));
	}

	/** Type has be PROJECT_FILTER_TYPE_xx */
	public void addFilterAccess(String type)
	{
		filters.add(new Filter(29,type));
	}

	public List getFilters()
	{
		return filters;
	}

	public List getFilterIds()
	{
		return filterIds;
	}
	
	/** return the filter VALUES */
	public List<String> getFilterValues()
	{
		return filterValues;
	}

	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedStart(long date)
	{
		filters.add(new Filter(75, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedEnd(long date)
	{
		filters.add(new Filter(76, date));
	}

	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedStart(long date)
	{
		filters.add(new Filter(73, date));
	}

	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedEnd(long date)
	{
		filters.add(new Filter(74, date));
	}
}
