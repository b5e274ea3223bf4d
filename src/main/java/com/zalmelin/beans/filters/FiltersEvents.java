package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
* <b>This class helps read activity calendars matching certain conditions 
* (belonging to such or such activities, being organized in such or such an event, 
* original resources on an activity having certain names, etc.
* The calendars may contain additional information on events and FiltersEvents 
* enables affine filtering in this sense.
* You may use filters using "AND" conditions and/or perform reading by explicitely giving 
* ids (ids of events to read) or ids of resources.<br><br>
* <b>That is the most powerful object of this intranet API to perform queries.</b>
* <br><br>
*
* <b>All conditions are tested as follows:</b>
*   <ul>
*     <li>Condition1</li>
*     <li>AND Condition2</li>
*     <li>OR Condition1</li>
*     <li>AND Condition2</li>
*   </ul>
*   
* FiltersEvents works like other filters in its way of product conditions testing.<br>
* <br>
*
* <b>Unique parameters requirements are:</b>
*   <ul>
*     <li>Filter ids of resources/events at least once (they may be combined with other filters).</li>
*   </ul>
*/
public class FiltersEvents implements Serializable
{
	private static final long serialVersionUID = 520L;

	/** ArrayList<filter> */
	private ArrayList filters = new ArrayList();
	/**
	 * Ids added by addFilterById collect here as Integer objects, kept apart from the coded
	 * filters and returned by getFilterIds.
	 */
	private ArrayList filterIds = new ArrayList();

	public FiltersEvents()
	{
		super();
	}

	/**
	 * ONLY READ
	 * @param list int array containing ids of events to read
	 */
	public void addFilterIds(int[] list)
	{
		// Code 1 is the id filter; the int array is wrapped in an AdeList so it travels in the
		// same list shape as the other id filters.
		filters.add(new Filter(1, new AdeList(list)));
	}

	/** a list of Integer or AdeList ids */
	public void addFilterActivities(List list)
	{
		// Activities, participants, resources, weeks and days each use their own code (21, 20, 22,
		// 23); the single-id variants below wrap one id in an AdeList under the same code.
		filters.add(new Filter(21, list));
	}

	public void addFilterActivity(int id)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(21, adeList));
	}

	/** a list of Integer id */
	public void addFilterDays(List list)
	{
		filters.add(new Filter(23, list));
	}

	public void addFilterDay(int id)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(23, adeList));
	}

	/** a list of Integer or AdeList */
	public void addFilterParticipants(List list)
	{
		// Participants and resources share code 20, so a filter added by either method holds the
		// same code and value.
		filters.add(new Filter(20, list));
	}

	public void addFilterParticipant(int id)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(20, adeList));
	}

	/** a list of Integer or AdeList */
	public void addFilterResources(List list)
	{
		addFilterResources(list, false);
	}

	/** a list of Integer or AdeList. If withInheritance is true, the returned resources will be the resources matching the criteria or resources included in them (example: if you are looking for Building 1 and that exists Building1/Floor1, the algorithm will return Building1/Floor1 too). */
	public void addFilterResources(List list, boolean withInheritance)
	{
		// The inheritance flag is stored with the list; the single-argument overloads pass false.
		filters.add(new Filter(20, list, withInheritance));
	}

	public void addFilterResource(int id)
	{
		addFilterResource(id, false);
	}

	/** If withInheritance is true, the returned resources will be this resources and ones included in. (example: if you are looking for a Student and that exists Student/Project1, the algorithm will return all students that you reference in matching the criteria and students in Student/Project1) */
	public void addFilterResource(int id, boolean withInheritance)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(20, adeList, withInheritance));
	}

	/** a list of Integer id */
	public void addFilterWeeks(List list)
	{
		filters.add(new Filter(22, list));
	}

	public void addFilterWeek(int id)
	{
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(22, adeList));
	}

	/** Enables to get only non public evens or only public events or both types.
	 ADELAPI_PROJECT_FILTER_ALL, ADELAPI_PROJECT_FILTER_PUB_ONLY and ADELAPI_PROJECT_FILTER_NO_PUB.
	*/
	public void addFilterAccess(String type)
	{
		filters.add(new Filter(29, type));
	}

	/** sign can be =, >, >=, <, <= or <>.
	   even if the sign equals = the algorithm will verify the resource integer value and its content (MULTIPLE_FIELD).
	*/
	public void addFilterFields(String id, String sign, String expr)
	{
		filters.add(new Filter(37, id, sign, expr));
	}

	/** if date <= startDate -> error but if date == startDate -> ok -> events ending at 00:00 will be shown.
	   An event finishing at the given date (from 0:00 to the given date) will be shown, an event not finishing at that date will not be shown.
	*/
	public void addFilterDateStart(long date)
	{
		// The instant is read in UTC and hour, minute, second and millisecond are cleared. For
		// example 10:42:17.500 UTC becomes 00:00:00.000 UTC of the same UTC
		// day.
		Calendar _date = GregorianCalendar.getInstance();
		_date.setTimeZone(TimeZone.getTimeZone("UTC"));
		_date.setTimeInMillis(date);
		_date.set(Calendar.HOUR_OF_DAY, 0);
		_date.set(Calendar.MINUTE, 0);
		_date.set(Calendar.SECOND, 0);
		_date.set(Calendar.MILLISECOND, 0);
		filters.add(new Filter(34,_date.getTimeInMillis()));
	}

	/** if date >= endDate -> error but if date == endDate -> ok - > events starting at 00:00 will be shown.
	  Equality test is made here at the beginning and gives its full meaning to the day.
	  An event beginning at that day will be shown, even if it starts from 22:00 to 00:00.
	  An event finishing at that day will be shown, even if it ends from 00:00 to 2:00.
	*/
	public void addFilterDateEnd(long date)
	{
		Calendar _date = GregorianCalendar.getInstance();
		_date.setTimeZone(TimeZone.getTimeZone("UTC"));
		_date.setTimeInMillis(date);
		// Moved to 23:59 of the same UTC day, keeping the input's seconds and milliseconds, so the
		// bound covers nearly the whole day.
		_date.set(Calendar.HOUR_OF_DAY, 23);
		_date.set(Calendar.MINUTE, 59);
		filters.add(new Filter(35, _date.getTimeInMillis()));
	}

	/**
	 * The older updated and created date codes (73 to 76) stay available; the newer methods use
	 * separate date and time codes (119 to 126).
	 */
	@Deprecated
	public void addFilterUpdatedStart(long lastdate)
	{
		filters.add(new Filter(75, lastdate));
	}
	@Deprecated
	public void addFilterUpdatedEnd(long lastdate)
	{
		filters.add(new Filter(76, lastdate));
	}
	
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedStartDate(long date)
	{
		filters.add(new Filter(121, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedEndDate(long date)
	{
		filters.add(new Filter(122, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedStartTime(long date)
	{
		filters.add(new Filter(125, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterUpdatedEndTime(long date)
	{
		filters.add(new Filter(126, date));
	}

	@Deprecated
	public void addFilterCreatedStart(long creation)
	{
		filters.add(new Filter(73, creation));
	}
	@Deprecated
	public void addFilterCreatedEnd(long creation)
	{
		filters.add(new Filter(74, creation));
	}

	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedStartDate(long date)
	{
		filters.add(new Filter(119, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedEndDate(long date)
	{
		filters.add(new Filter(120, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedStartTime(long date)
	{
		filters.add(new Filter(123, date));
	}
	/** see com.zalmelin.beans.filters.Filter */
	public void addFilterCreatedEndTime(long date)
	{
		filters.add(new Filter(124, date));
	}

	/**
	 * Only read a Event, when WebParser connect to ADE.
	 * But it is not very efficient. <br>
	 * To quickly an event, please use soapGetEvents add get in the LnkLinks list the Events in not in your LnkLinks view.<br>
	 */
	public void addFilterById(int id)
	{
		// Unlike addFilterIds, this does not add a coded filter; the id is stored as an Integer in
		// filterIds.
		filterIds.add(Integer.valueOf(id));
	}

	public List getFilters()
	{
		// The live internal list is returned, so changes a caller makes to it change this filter
		// set.
		return filters;
	}

	public List getFilterIds()
	{
		return filterIds;
	}
}
