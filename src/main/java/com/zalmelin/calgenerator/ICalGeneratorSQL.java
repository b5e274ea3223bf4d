/*
 * Builds an element tree of scheduled events for one project and date range by running SQL over
 * JDBC through a CookiesSqlBean that is created on first use. The overriding getEvents widens the
 * requested resource ids through set membership, child entities and ancestor chains. getPeriod
 * then turns the two calendar days into relative week indexes with day positions.
 * addEventsWithResources runs two event queries, builds event elements with their activity, and
 * attaches resource children from a further query. getPeriod stores nbSlots, firstSlot, firstWeek
 * and firstPeriodDay in fields that the query builders, the slot split and getDate read
 * afterwards, so it must run before them.
 */
package com.zalmelin.calgenerator;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.beans.CookiesSqlBean;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.properties.ServerProperty;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

public class ICalGeneratorSQL extends ICalGenerator {
	
	/**
	 * Created on first use by getSqlManager and then reused for every query this instance runs.
	 */
	private CookiesSqlBean sqlManager;
	private String dateFormat="yyyyMMdd";
	/**
	 * Slots per day, read from daySize. It splits weekHour into day and slot and scales day
	 * positions into weekHour bounds. It stays 1 until getPeriod reads a settings row.
	 */
	private int nbSlots=1;
	
	/** Slot id of the first slot */
	private int firstSlot=1;
	
	/** Week id of the first week */
	private int firstWeek=1;
	
	/** Day slotId of the first day of the period, set by getPeriod */
	private int firstPeriodDay=0;
	
	
	
	/**
	 * Replaces the yyyyMMdd default with the configured pattern, which getPeriod uses to write the
	 * date bounds of its week query.
	 */
	public ICalGeneratorSQL() {
		super();
		dateFormat=ConfigManager.getInstance().getProperty(ServerProperty.CAL_SQL_DATE_FORMAT);
	}
	
	/**
	 * Builds the bean from the JDBC driver, source, user and password properties on the first call
	 * only. Later calls return the same instance, so property changes made after that point are
	 * not picked up.
	 */
	private CookiesSqlBean getSqlManager() {
		if (null==sqlManager) {
			ConfigManager instance = ConfigManager.getInstance();
			sqlManager=new CookiesSqlBean();
			sqlManager.setJdbcDriver(instance.getProperty(ServerProperty.JDBC_DRIVER));
			sqlManager.setJdbcSource(instance.getProperty(ServerProperty.JDBC_SOURCE));
			sqlManager.setJdbcLogin(instance.getProperty(ServerProperty.USER));
			sqlManager.setJdbcPassword(instance.getProperty(ServerProperty.PASSWORD));
			
		}
		return sqlManager;
	}

	@Override
	protected String getProjectName(AdeApi6 calendar) throws RemoteException, AdeException, SQLException {
		// Returns the name column of the first matching tblprojects row, or an empty string when
		// the query returns no row.
		ResultSet executeSQLQuery = getSqlManager().executeSQLQuery("SELECT name FROM tblprojects WHERE id="+calendar.getProjectId());
		String name="";
		
		if(executeSQLQuery.next()) {
			name = executeSQLQuery.getString("name");
		}
		return name;	
	}
	

	/**
	 * The root iCal element carries the timezone, gap, project name and version attributes, and
	 * its events child receives the event elements. An SQLException thrown inside the try is
	 * printed and the partly filled tree is still returned. One thrown by getProjectName, which
	 * runs before the try, propagates to the caller.
	 */
	@Override
	protected Element getEvents(AdeApi6 calendar, List<Integer> resources, GregorianCalendar firstDay,GregorianCalendar lastDay) throws RemoteException, AdeException,SQLException {

		Element events = new Element("iCal");
		Element eventsList = new Element("events");
		String projectName = getProjectName(calendar);
		int version=ConfigManager.getInstance().getIntProperty(ServerProperty.CAL_VERSION);
		String timeZone=ConfigManager.getInstance().getProperty(ServerProperty.TIMEZONE);
		events.addAttribute("timezoneGap",ConfigManager.getInstance().getProperty(ServerProperty.TIMEZONE_GAP));
		events.addAttribute("timezone",timeZone);
		events.addAttribute("name", projectName);
		events.addAttribute("version",version);
		events.addChild(eventsList);
		
		try {
			// ---start rights
			HashSet<Integer> chosenIdSet = new HashSet<Integer>(resources);		
			// Passing the same set as accumulator and start set adds every set id that contains a
			// chosen id, then the sets containing those, until a round adds nothing new.
			addAllSetMembers(calendar,chosenIdSet,chosenIdSet);
			// Both lists start as copies of the widened set, and addAllLeaves appends the child
			// entities found below it. chosenLeaves later drives the second event query.
			List<Integer> leaves =new ArrayList<Integer>(chosenIdSet);
			List<Integer> chosenLeaves =new ArrayList<Integer>(chosenIdSet);
			addAllLeaves(calendar,chosenLeaves,leaves,chosenLeaves);

			// A separate copy, so the ancestor walk leaves chosenIdSet unchanged. addAllFathers
			// adds the ids of the entities and of all their ancestors up to a FATHERID of -1.
			HashSet<Integer> chosenLeafIdSet = new HashSet<Integer>(chosenIdSet);
			addAllFathers(calendar,chosenLeafIdSet,chosenLeafIdSet);
			
			// Union of the child and ancestor expansions, used only for the course-member query.
			Set<Integer> resourceSet = new HashSet<Integer>(leaves);
			resourceSet.addAll(chosenLeafIdSet);
			
			// ---date treatment
			HashMap<Integer, Integer> period = getPeriod(calendar.getProjectId(),firstDay,lastDay);
			
			// The period is empty when no settings row exists or no week of the range lies inside
			// the project year. In that case neither event query runs and the tree has no event.
			if(!period.isEmpty()) {
				// ---imposed solver
				String querySchedules = getQueryScheduleEventsFromImposed(calendar, period,resourceSet);		
				// Finds events through their course: a course that has one of these resources as a
				// top-level member contributes all of its scheduled events in the range.
				addEventsWithResources(eventsList, querySchedules);
				
				
				// ---chosen resources
				querySchedules = getQueryScheduleEventsFromChosen(calendar,period,chosenLeaves);
				// Finds events that list one of the chosen leaf ids directly as an event entity.
				// This pass appends to the same events element as the first one.
				addEventsWithResources(eventsList, querySchedules);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return events;
	}

	/**
	 * Maps an entity type id to the category label written on resource elements. Values 1 to 4
	 * give trainee, instructor, classroom and equipment, and 5 to 8 give their own labels. Any
	 * other value, including 0 from a NULL type, falls back to trainee.
	 */
	private String getCategory(int role) {
		String category = "trainee";

		switch(role) {
			case 1: {
				//trainee (eleve)
				category = "trainee";
				break;
			}
			case 2: {
				//instructor (prof)
				category = "instructor";
				break;
			}
			case 3: {
				//classroom (salle)
				category = "classroom";
				break;
			}
			case 4: {
				//equipment (material)
				category = "equipment";
				break;
			}
			case 5: {
				//resource1
				category = "category5";
				break;
			}
			case 6: {
				//resource2
				category = "category6";
				break;
			}
			case 7: {
				//resource3
				category = "categiry7";
				break;
			}
			case 8: {
				//resource4
				category = "category8";
				break;
			}		
			default : {
				//by default eleve (trainee)
				category = "trainee";
			}
		}
		return category;
	}

	/**
	 * Returns a map from week index relative to firstWeek to a day position, with at most two
	 * entries: the first week found gets the start day and the last week found gets the end day.
	 * Middle weeks are not stored, because getQueryWhereWeeks covers them by a range.
	 */
	private HashMap<Integer, Integer> getPeriod(int projectId,GregorianCalendar firstDate,GregorianCalendar lastDate) throws SQLException {

		String projectSetting= "SELECT daySize,startOfDay,startofyear,yearsize,weeksize FROM tbltimeframesettings where projectId="+projectId;
		ResultSet resultProjectSetting = getSqlManager().executeSQLQuery(projectSetting);
		int yearSize=-1;
		int weekSize=-1;
		// Only the first settings row is read. Without a row, yearSize stays -1, so no week passes
		// the range test below and the returned map is empty.
		if(resultProjectSetting.next()) 	{
			nbSlots = resultProjectSetting.getInt("daySize");
			firstSlot= resultProjectSetting.getInt("startofday");
			firstWeek= resultProjectSetting.getInt("startofyear");
			yearSize=resultProjectSetting.getInt("yearsize");
			weekSize=resultProjectSetting.getInt("weeksize");
		}
		
		List<Integer> weeks= new ArrayList<Integer>();
		// UTC formatting makes the bound strings independent of the JVM default zone.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		// The weekdays are read before firstDate is shifted. The add below changes the caller's
		// calendar object itself.
		int firstWeekDay=firstDate.get(Calendar.DAY_OF_WEEK);
		int lastWeekDay=lastDate.get(Calendar.DAY_OF_WEEK);
		
		// go one week back so the week containing the first day is found
		firstDate.add(Calendar.DAY_OF_MONTH, -7);
		// Both bounds are inserted as quoted literals in the configured pattern. The lower bound
		// is exclusive and the upper bound inclusive.
		String dateQuery = "SELECT week,calendar FROM tblweeknames where projectId="+projectId+" and calendar>'"+format.format(firstDate.getTime())+"' and calendar<='"+format.format(lastDate.getTime())+"'";
		ResultSet resultDateQuery = getSqlManager().executeSQLQuery(dateQuery);
		
		boolean firstdate=true;
		boolean firstOutside=false;
		boolean lastOutside=false;
		int firstWeekDayOfWeek=Calendar.MONDAY;
		
		while(resultDateQuery.next()) {
			int weekId = resultDateQuery.getInt("week");
			
			// Week ids inside [firstWeek, firstWeek+yearSize) are stored relative to firstWeek;
			// for example, with firstWeek 10, week 12 is stored as 2. Ids before or after that
			// range only set the outside flags.
			if(weekId>=firstWeek && weekId<firstWeek+yearSize) {
				weeks.add(weekId-firstWeek);
			}else if(weekId<firstWeek) {
				firstOutside=true;
			}else if(weekId>=firstWeek+yearSize) {
				lastOutside=true;
			}

			// Only the first row returned decides which weekday a week starts on. That weekday is
			// read in the JVM default time zone.
			if(firstdate) {
				// get the first day of the week
				java.sql.Timestamp calendarDate = resultDateQuery.getTimestamp("calendar");
				Calendar instance = Calendar.getInstance();
				instance.setTime(calendarDate);
				firstWeekDayOfWeek=instance.get(Calendar.DAY_OF_WEEK);
				firstdate=false;
			}
		}
		
		
		HashMap<Integer, Integer> period = new HashMap<Integer, Integer>();

		if(!weeks.isEmpty()) {

			if(!firstOutside) {
				// set the day slotId of the first day
				int dStart=firstWeekDay-firstWeekDayOfWeek;
				if(dStart<0) {
					dStart+=7;
				}
				period.put(weeks.get(0), dStart);
			}else {
				// set the day slotId of the first day to 0
				period.put(weeks.get(0), 0);
			}
			// Kept in a field because, when the first and last week are the same, the later put
			// overwrites this entry with the end day, and getQueryWhereWeeks still needs the start
			// day.
			firstPeriodDay=period.get(weeks.get(0));

			// Uses the same weekday arithmetic as the start. For example, a Friday end (6) against
			// a Monday week start (2) gives day 4.
			if(!lastOutside) {
				// set the day slotId of the last day
				int dStart=lastWeekDay-firstWeekDayOfWeek;
				if(dStart<0) {
					dStart+=7;
				}
				period.put(weeks.get(weeks.size()-1), dStart);
			}else {
				// set the day slotId of the last day to end of the week
				period.put(weeks.get(weeks.size()-1), weekSize-1);
			}

		}
		return period;

	}
	
	
	
	
	/**
	 * Resolves a relative week, day and slot to an instant. It takes the week's calendar date from
	 * tblweeknames, moves it dayId+1 days forward, then gives it the hour, minute and second of
	 * the slot row in tblslotnames. If the week row is missing, the calendar keeps the current
	 * instant from getInstance. If the slot row is missing, the time of day is left as it was.
	 */
	@Override
	protected Date getDate(CalendarBean calendar,int weekId,int dayId,int slotId) throws SQLException {
		
		java.sql.Timestamp calendarDate=null;
		Calendar firstDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		
		// get the week date 
		String dateQuery = "select calendar from tblweeknames where projectId="+calendar.getProjectId()+" and week="+(weekId+firstWeek);
		// weekId is relative, so firstWeek is added back; with firstWeek 10, weekId 2 queries week
		// 12. slotId gets firstSlot added in the same way below.
		ResultSet resultDateQuery = getSqlManager().executeSQLQuery(dateQuery);
		if(resultDateQuery.next()) {
			firstDate.setTime(resultDateQuery.getDate("calendar"));
		}
		// add the day to the week day
		firstDate.add(Calendar.DAY_OF_YEAR, dayId+1);

		
		// get the slot date 
		String dateStartQuery = "select calendar from tblslotnames where projectId="+calendar.getProjectId()+" and slot="+(slotId+firstSlot);
		ResultSet result = getSqlManager().executeSQLQuery(dateStartQuery);
		Calendar startSlot = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		if(result.next()) {
			calendarDate = result.getTimestamp("calendar");
			startSlot.setTime(calendarDate);
		
			int hourOfDay = startSlot.get(Calendar.HOUR_OF_DAY);
			int minute = startSlot.get(Calendar.MINUTE);
			int second = startSlot.get(Calendar.SECOND);
			
			
			// set the slot time to the week day (day and slot)
			firstDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			firstDate.set(Calendar.MINUTE, minute);
			firstDate.set(Calendar.SECOND, second);
			
		}
		return firstDate.getTime();
	}
	
	/**
	 * Query for the NAME of one course, limited by the projectId field rather than by the calendar
	 * argument that the other builders use.
	 */
	private String getRequestActivity(int activityId) {
		
		
		StringBuffer croquis=new StringBuffer();
		croquis.append("select ID, PROJECTID, NAME "); // ID, PROJECT_ID, NAME
		croquis.append("from TBLCOURSES where ID=");
		croquis.append(activityId);
		croquis.append(" and PROJECTID=");
		croquis.append(projectId);
		return croquis.toString();
	}

	/**
	 * Query for the extended course columns. The aliases are the names getEvents(Element, String)
	 * reads; for example, URL is read back as web.
	 */
	private String getRequestOtherActivity(int activityId) {
		StringBuffer croquis=new StringBuffer();
		croquis.append("select ID as courseId,");
		croquis.append("PROJECTID as projectId,");
		croquis.append("TYPE as type,");
		croquis.append("CODE as code,");
		croquis.append("CODEX as codeX,");
		croquis.append("CODEY as codeY,");
		croquis.append("CODEZ as codeZ,");
		croquis.append("TIMEZONE as timezone,");
		croquis.append("URL as web,");
		croquis.append("INFO as info,");
		croquis.append("MAXSEATS as maxSeats,");
		croquis.append("SEATSLEFT as seatsLeft");
		croquis.append(" from TBLCOURSESEX where ID=");
		croquis.append(activityId);
		croquis.append(" and PROJECTID=");
		croquis.append(projectId);
		return croquis.toString();
	}
	
	/**
	 * Select list shared by both event queries; getEvents(Element, String) reads the columns by
	 * these aliases. The trailing space lets the from clause follow directly.
	 */
	private StringBuffer getQueryFieldsEventsNoResources() {
		StringBuffer croquis=new StringBuffer();
		croquis.append("select selected.ENTITYID as selectedId,");
		croquis.append("scheduleEvents.ID as eventId,");
		croquis.append("scheduleEvents.COURSEID as courseId,");
		croquis.append("scheduleEvents.SESSIONORDER as sessionId,");
		croquis.append("scheduleEvents.REPETITION as repetition,");
		croquis.append("scheduleEvents.WEEK as weekId,");
		croquis.append("scheduleEvents.WEEKHOUR as weekHour,");
		croquis.append("scheduleEvents.DURATION as duration,");
		croquis.append("scheduleEvents.UPDATEDDATE as updatedDate,");
		croquis.append("scheduleEvents.UPDATEDTIME as updatedTime,");
		croquis.append("courses.NAME as name,");
		croquis.append("info.NOTE as note ");
		return croquis;
	}
	/**
	 * Select list for getQueryMembers. The chosen columns come from outer joins and can be NULL,
	 * while the imposed columns come from inner joins.
	 */
	private StringBuffer getQueryFieldsEventsResources() {
		StringBuffer croquis=new StringBuffer();
		croquis.append("select scheduleEvents.ID as eventId,");
		croquis.append("chosen.ENTITYID as chosenId,");
		croquis.append("chosenEntities.NAME as chosenName,");
		croquis.append("chosenEntities.ENTITYTYPEID as chosenType,");
		croquis.append("imposed.ENTITYID as imposedId,");
		croquis.append("imposedEntities.NAME as imposedName,");
		croquis.append("imposedEntities.ENTITYTYPEID as imposedType ");
		return croquis;
	}		
	
	/**
	 * Any TBLCOURSEMEMBERS row whose ENTITYID is in resources and whose FATHERID is -1 pulls in
	 * the scheduled events of that course. The ids are ORed inside the join condition. The note
	 * comes from an outer join, so events without info rows still appear.
	 */
	private String getQueryScheduleEventsFromImposed(AdeApi6 calendar,HashMap<Integer, Integer> period,Set<Integer> resources) {
		StringBuffer croquis=new StringBuffer();

		croquis.append(getQueryFieldsEventsNoResources());
		croquis.append("from TBLCOURSEMEMBERS selected ");
		croquis.append("inner join TBLSCHEDULEEVENTS scheduleEvents on selected.PROJECTID=scheduleEvents.PROJECTID and selected.COURSEID=scheduleEvents.COURSEID and (");
		boolean first=true;
		for(int r:resources) {
			if (first == false) croquis.append(" or ");
			first = false;
			croquis.append("selected.ENTITYID=");
			croquis.append(r);
		}
		croquis.append(") ");
		croquis.append("inner join TBLCOURSES courses on selected.PROJECTID=courses.PROJECTID and selected.COURSEID=courses.ID ");
		croquis.append("left outer join TBLEVENTINFO info on scheduleEvents.PROJECTID=info.PROJECTID and scheduleEvents.COURSEID=info.COURSEID and scheduleEvents.SESSIONORDER=info.SESSIONID and scheduleEvents.REPETITION=info.REPETITIONID ");
		croquis.append("where selected.PROJECTID=");
		croquis.append(calendar.getProjectId());	
		croquis.append(" and selected.FATHERID=-1 and ");
		first=true;
		croquis.append(getQueryWhereWeeks(period));

		return croquis.toString();
	}
	
	
	
	/**
	 * Joins on the event id itself, so only events that list one of the ids are returned, not
	 * every event of their course.
	 */
	private String getQueryScheduleEventsFromChosen(AdeApi6 calendar,HashMap<Integer, Integer> period,List<Integer> resources) {
		StringBuffer croquis=new StringBuffer();
		croquis.append(getQueryFieldsEventsNoResources());
		croquis.append("from TBLEVENTENTITIES selected ");
		croquis.append("inner join TBLSCHEDULEEVENTS scheduleEvents on selected.PROJECTID=scheduleEvents.PROJECTID and selected.ID=scheduleEvents.ID and (");
		boolean first=true;
		for(int r:resources) {
			if (first == false) croquis.append(" or ");
			first = false;
			croquis.append("selected.ENTITYID=");
			croquis.append(r);
		}
		croquis.append(") ");
		croquis.append("inner join TBLCOURSES courses on selected.PROJECTID=courses.PROJECTID and scheduleEvents.COURSEID=courses.ID ");
		croquis.append("left outer join TBLEVENTINFO info on scheduleEvents.PROJECTID=info.PROJECTID and scheduleEvents.COURSEID=info.COURSEID and scheduleEvents.SESSIONORDER=info.SESSIONID and scheduleEvents.REPETITION=info.REPETITIONID ");
		croquis.append("where selected.PROJECTID=");
		croquis.append(calendar.getProjectId());
		croquis.append(" and ");
		croquis.append(getQueryWhereWeeks(period));
		return croquis.toString();
		
	}
	
	/**
	 * Builds the week filter. Example: period {3:2, 5:4}, nbSlots 10 and firstPeriodDay 2 give
	 * startHour 20 and endHour (4+1)*10=50. The resulting text is ((WEEK=3 and WEEKHOUR>=20) or
	 * (WEEK BETWEEN 4 and 4) or (WEEK=5 and WEEKHOUR<50)). The period must be non-empty, which
	 * getEvents checks before calling.
	 */
	private String getQueryWhereWeeks(HashMap<Integer, Integer> period) {

		StringBuffer croquis=new StringBuffer();
		List<Integer> weekIds=new ArrayList<Integer>(period.keySet());
		Collections.sort(weekIds);
		
		// This local shadows the field of the same name; here it is the smallest key of period.
		int firstWeek = weekIds.get(0);
		int startHour = firstPeriodDay*nbSlots;
		
		int lastWeek = weekIds.get(weekIds.size()-1);
		// endHour is exclusive: one past the last slot of the end day.
		int endHour = (period.get(lastWeek)+1)*nbSlots;
		
		croquis.append("((scheduleEvents.WEEK=");
		croquis.append(firstWeek);
		croquis.append(" and scheduleEvents.WEEKHOUR>=");
		croquis.append(startHour);
		croquis.append(")");
		
		// Middle weeks are included in full only when at least one week lies strictly between
		// first and last. When first and last are the same week, the two conditions on that
		// week are AND'ed into a range.
		if((lastWeek-firstWeek) >=2) {
			croquis.append(" or (scheduleEvents.WEEK BETWEEN ");
			croquis.append(firstWeek+1);
			croquis.append(" and ");
			croquis.append(lastWeek-1);
			croquis.append(")");
		}

		croquis.append(firstWeek==lastWeek ? " and (scheduleEvents.WEEK=" : " or (scheduleEvents.WEEK=");
		croquis.append(lastWeek);
		croquis.append(" and scheduleEvents.WEEKHOUR<");
		croquis.append(endHour);
		croquis.append("))");

		return croquis.toString();
		
	}
	
	
	
	/**
	 * One query fetches resource rows for all given events. Imposed members of each event's course
	 * come through inner joins, and the event's own entities through outer joins. An event with no
	 * TBLEVENTENTITIES row therefore still yields rows with NULL chosen columns. Each pair of
	 * imposed and chosen entity gives one row.
	 */
	private String getQueryMembers(Set<Integer> eventIds) {
		StringBuffer croquis = new StringBuffer();

		croquis.append(getQueryFieldsEventsResources());
		croquis.append(" from TBLSCHEDULEEVENTS scheduleEvents");
		croquis.append(" inner join TBLCOURSEMEMBERS imposed on imposed.PROJECTID=scheduleEvents.PROJECTID and imposed.COURSEID=scheduleEvents.COURSEID and imposed.FATHERID=-1");
		croquis.append(" inner join TBLENTITIES imposedEntities on imposedEntities.PROJECTID=scheduleEvents.PROJECTID AND imposedEntities.ID=imposed.ENTITYID");
		croquis.append(" left outer join TBLEVENTENTITIES chosen on chosen.PROJECTID=scheduleEvents.PROJECTID and chosen.ID=scheduleEvents.ID");	
		croquis.append(" left outer join TBLENTITIES chosenEntities on chosenEntities.PROJECTID=scheduleEvents.PROJECTID AND chosenEntities.ID=chosen.ENTITYID");
		croquis.append(" where scheduleEvents.PROJECTID=");
		croquis.append(projectId);
		croquis.append(" and (");
		boolean first = true;
		for (int eventId : eventIds) {
			if (first == false) croquis.append(" or ");
			first = false;
			croquis.append("scheduleEvents.ID=");
			croquis.append(eventId);
		}
		croquis.append(")");
		return croquis.toString();
	}
	
	/**
	 * Runs an event query, appends one event element per row to events, and returns the new
	 * elements keyed by event id. Activity details are added by two further queries for each
	 * event.
	 */
	private HashMap<Integer, Element> getEvents(Element events,String query) throws SQLException {

		// all events by their event id
		HashMap<Integer, Element> eventsMap=new HashMap<Integer,Element>();
	    // one course id by event
		HashMap<Element,Integer> eventActivities = new HashMap<Element,Integer>();
		
		ResultSet result = getSqlManager().executeSQLQuery(query);
		
		// all events
		while(result.next()) {
			int eventId = result.getInt("eventId");
			int activityId = result.getInt("courseId");
			Element event=new Element("event");
			event.addAttribute("eventId",eventId);
			event.addAttribute("session",result.getInt("sessionId"));
			event.addAttribute("repetition", result.getInt("repetition"));
			event.addAttribute("activityId",activityId);
			event.addAttribute("week",result.getInt("weekId"));
			int slot=result.getInt("weekHour");
			// weekHour counts slots from the start of the week. For example, weekHour 23 with
			// nbSlots 10 gives day 2 and slot 3.
			event.addAttribute("day",slot/nbSlots);
			event.addAttribute("slot",slot%nbSlots);
			event.addAttribute("duration", result.getInt("duration"));
			// updatedDate supplies the calendar day and updatedTime the time of day. The
			// two-argument getDate merges them, and the result is formatted in the JVM default
			// zone.
			Date updateDate = getDate(result.getTimestamp("updatedDate"),result.getTimestamp("updatedTime"));
			String lastUpdate = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(updateDate);
			event.addAttribute("lastUpdate",lastUpdate);
			event.addAttribute("name", result.getString("name"));
			
			String note=result.getString("note");
			// A NULL note from the outer join becomes an empty attribute, so every event carries a
			// note attribute.
			if (null!=note) {event.addAttribute("note", note);}
			else {event.addAttribute("note", "");}
			
			eventActivities.put(event,activityId);
		}
		
		// all activities
		for(Element event:eventActivities.keySet()) {
			// Each event triggers its own two activity queries, so the number of queries grows
			// with the number of events.
			int activityId = eventActivities.get(event);
			
			Element activity = new Element("activity");
			String requestOther = getRequestOtherActivity(activityId);
			ResultSet resultOther = getSqlManager().executeSQLQuery(requestOther);	

			while(resultOther.next()) {
				// The activity element is attached to the event only when an extended course row
				// exists. The NAME from TBLCOURSES below is set on it either way.
				event.addChild(activity);
				activity.addAttribute("type", resultOther.getString("type"));
				activity.addAttribute("code", resultOther.getString("code"));
				activity.addAttribute("codeX", resultOther.getString("codeX"));
				activity.addAttribute("codeY", resultOther.getString("codeY"));
				activity.addAttribute("codeZ", resultOther.getString("codeZ"));
				activity.addAttribute("timezone", resultOther.getString("timezone"));
				activity.addAttribute("url", resultOther.getString("web"));
				activity.addAttribute("info", resultOther.getString("info"));
				activity.addAttribute("maxSeats", resultOther.getString("maxSeats"));
				activity.addAttribute("seatsLeft", resultOther.getString("seatsLeft"));
			}
			String requestActivity= getRequestActivity(activityId);
			ResultSet resultActivity = getSqlManager().executeSQLQuery(requestActivity);
			while(resultActivity.next()) {
				activity.addAttribute("name", resultActivity.getString("name"));
			}
			
			Element resources = new Element("resources");
			event.addChild(resources);
			// The event enters the tree here and is then keyed by its eventId attribute, so
			// addEventsWithResources can find it again from the resource rows.
			events.addChild(event);
			
			// by id to relink it to the resources
			eventsMap.put(event.getInt("eventId"), event);
		}
		return eventsMap;

	}

	
	/**
	 * Builds the events for a query, then fetches the resources of all of them in one query and
	 * adds one resource child per distinct entity id.
	 */
	private void addEventsWithResources(Element events,String query) throws SQLException {
		
		HashMap<Integer, Element> eventsMap = getEvents(events,query);
		
		if(!eventsMap.isEmpty()) {
			// get the resources
			HashMap<Integer, List<Integer>> resourcesMap = new HashMap<Integer,List<Integer>>();
			
			String resourcesRequest= getQueryMembers( eventsMap.keySet());

			ResultSet resultMember = getSqlManager().executeSQLQuery(resourcesRequest);	
			while(resultMember.next()) {
				int eventId = resultMember.getInt("eventId");
				Element event = eventsMap.get(eventId);
				
				if(null!=event) {
					// getInt returns 0 for the NULL chosen columns of the outer join, so the name
					// is checked for null instead of the id.
					int chosenId = resultMember.getInt("chosenId");
					String chosenName = resultMember.getString("chosenName");
					int chosenType = resultMember.getInt("chosenType");
					int imposedId = resultMember.getInt("imposedId");
					String imposedName = resultMember.getString("imposedName");
					int imposedType = resultMember.getInt("imposedType");
					
					// Per-event list of entity ids already written. The join repeats an entity
					// across rows, once for each partner entity, and this list keeps each entity
					// to a single resource element.
					List<Integer> activityResourcesList = resourcesMap.get(eventId);
					if(null==activityResourcesList) {
						activityResourcesList = new ArrayList<Integer>();
						resourcesMap.put(eventId, activityResourcesList);
					}
					Element resources = event.getChild("resources");
					if(null!=chosenName && !activityResourcesList.contains(chosenId)) {
						
						Element resource = new Element("resource");
						resource.addAttribute("name",chosenName);
						resource.addAttribute("category",getCategory(chosenType));
						resources.addChild(resource);
						activityResourcesList.add(chosenId);
					}
					if(null!=imposedName && !activityResourcesList.contains(imposedId)) {
						Element resourceImposed = new Element("resource");
						resourceImposed.addAttribute("name",imposedName);
						resourceImposed.addAttribute("category",getCategory(imposedType));
						resources.addChild(resourceImposed);
						activityResourcesList.add(imposedId);
					}
				}
			}
		}

	}
	
	
	
	/**
	 * Adds to allFathers every set that contains one of fathers, then recurses on the sets just
	 * found. It stops when a round finds nothing or adds no new id, which also ends cycles between
	 * sets.
	 */
	private void addAllSetMembers(AdeApi6 calendar,Set<Integer> allFathers,Set<Integer> fathers) throws SQLException {
		
		int size= allFathers.size();
		// sets containing the given members
		Set<Integer> grandFathers = getSetMembers(calendar,fathers);
		
		if(!grandFathers.isEmpty()) {
			allFathers.addAll(grandFathers);

			// stop if no other entity was found
			if(allFathers.size()>size) {
				addAllSetMembers(calendar, allFathers, grandFathers);
			}
		}
	}
	
	
	/**
	 * Returns the SETID of every TBLMEMBERS row whose MEMBERID is one of members; duplicate ids
	 * collapse in the set.
	 */
	private Set<Integer> getSetMembers(AdeApi6 calendar,Set<Integer> members) throws SQLException {

		Set<Integer> grandSets = new HashSet<Integer>();
		
		String fatherQuery= getQuerySetMembers(calendar,members);

		ResultSet result = getSqlManager().executeSQLQuery(fatherQuery);	
		
		while(result.next()) {
			int setId=result.getInt("SETID");
			grandSets.add(setId);
		}
		return grandSets;
	}
	
	
	private String getQuerySetMembers(AdeApi6 calendar,Set<Integer> members) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select SETID from TBLMEMBERS where PROJECTID=");
		buffer.append(calendar.getProjectId());
		
		buffer.append(" and (");
		boolean first=true;
		for(int id:members) {
			if(!first) buffer.append(" or ");
			first=false;
			buffer.append("MEMBERID=");
			buffer.append(id);
		}
		buffer.append(")");
		return buffer.toString();
	}


	/**
	 * Reads the direct children of folders. A child whose FOLDER flag is true is queued for the
	 * next round, any other child goes to allLeaves, and every child goes to allFolders. Recursion
	 * ends when a round finds no folder child.
	 */
	private void addAllLeaves (AdeApi6 calendar,List<Integer> allLeaves,List<Integer> allFolders,List<Integer> folders) throws SQLException {
		
		List<Integer> realFolders=new ArrayList<Integer>();

		String fatherQuery= getQueryLeaves(calendar,folders);

		ResultSet result = getSqlManager().executeSQLQuery(fatherQuery);	

		while(result.next()) {
			int entityId=result.getInt("ID");
			boolean isLeaf=result.getBoolean("FOLDER");
			allFolders.add(entityId);
			if(isLeaf) {
				realFolders.add(entityId);
			}else {
				allLeaves.add(entityId);
			}
		}
		
		if(!realFolders.isEmpty()) {
			addAllLeaves(calendar,allFolders, allLeaves, realFolders);
		}

	}
	
	
	/**
	 * Selects the ID and FOLDER flag of every entity whose FATHERID is one of fathers, using one
	 * ORed term per id.
	 */
	private String getQueryLeaves(AdeApi6 calendar,List<Integer> fathers) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select ID,FOLDER from TBLENTITIES where PROJECTID=");
		buffer.append(calendar.getProjectId());
		
		buffer.append(" and (");
		boolean first=true;
		for(int fatherId:fathers) {
			if(!first) buffer.append(" or ");
			first=false;
			buffer.append("FATHERID=");
			buffer.append(fatherId);
			}
		buffer.append(")");

		return buffer.toString();
	}


	/**
	 * Walks upward: each child row adds its own ID to allFathers and its FATHERID, unless -1, to
	 * the next round. The walk ends once every chain reaches a root.
	 */
	private void addAllFathers (AdeApi6 calendar,Set<Integer> allFathers,Set<Integer> children) throws SQLException {
		
		// fathers of the given children
		Set<Integer> fathers=new HashSet<Integer>();

		String fatherQuery= getQueryFathers(calendar,children);

		ResultSet result = getSqlManager().executeSQLQuery(fatherQuery);	

		while(result.next()) {
			int entityId=result.getInt("ID");
			int fatherId=result.getInt("FATHERID");

			// stop when root of the rights is found (-1)
			if(fatherId!=-1) {
				fathers.add(fatherId);
			}
			allFathers.add(entityId);
		}

		if(!fathers.isEmpty()) {
			// recursive call
			addAllFathers(calendar, allFathers,fathers);
		}
		
	}
	

	/**
	 * Selects the rows of the given children themselves by ID, so their FATHERID can be read for
	 * the next step up.
	 */
	private String getQueryFathers(AdeApi6 calendar,Set<Integer> children) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select ID,FATHERID from TBLENTITIES where PROJECTID=");
		buffer.append(calendar.getProjectId());
		
		buffer.append(" and (");
		boolean first=true;
		for(int fatherId:children) {
			if(!first) buffer.append(" or ");
			first=false;
			buffer.append("ID=");
			buffer.append(fatherId);
			}
		buffer.append(")");

		return buffer.toString();
	}
		
	/**
	 * Combines the year, month and day of firstDay with the time of day of updateDate, in the JVM
	 * default zone. Example: firstDay on day D and updateDate at 14:30 on another day give day D
	 * at 14:30.
	 */
	private Date getDate(Date firstDay,Date updateDate) {
		Calendar updateCal = GregorianCalendar.getInstance();
		updateCal.setTimeZone(TimeZone.getDefault());
		updateCal.setTime(firstDay);
		// set the year timeframe date
		int year = updateCal.get(Calendar.YEAR);
		int month = updateCal.get(Calendar.MONTH);
		int date = updateCal.get(Calendar.DAY_OF_MONTH);

		// Loading updateDate first and then writing back the saved year, month and day keeps its
		// hour, minute and second.
		updateCal.setTime(updateDate);
		updateCal.set(Calendar.DAY_OF_MONTH, date);
		updateCal.set(Calendar.MONTH, month);
		updateCal.set(Calendar.YEAR, year);
		
		return updateCal.getTime();
	}
	
	
}
