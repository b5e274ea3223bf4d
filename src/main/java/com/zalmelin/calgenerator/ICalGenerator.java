/*
 * Turns a timetable export request into an iCalendar or vCalendar document written to the HTTP
 * response. start reads a date window from request parameters and asks the API for the events of
 * the given resources in that window. It then maps each event's week, day and slot to real start
 * and end instants through the bean, shifts them by the export's fixed offset, and builds one
 * VEvent per event with a templated description, a hex UID and sequence values. The list's version
 * chooses REQUEST or PUBLISH and how descriptions and timestamps are filled, while the calType
 * parameter picks 2.0 .ics or 1.0 .vcs output. The fetched list and project id are kept in fields,
 * so each call to start overwrites the previous call's values.
 */
package com.zalmelin.calgenerator;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.TooManySelection;
import com.zalmelin.tokenparser.ConstAction;
import com.zalmelin.tokenparser.ReplaceAction;
import com.zalmelin.tokenparser.TokenParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.fortuna.ical4j.data.CalendarOutputter;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.ValidationException;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Created;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.LastModified;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Method;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;

import org.jdom.Element;

@SuppressWarnings("unchecked")
public class ICalGenerator {

    /**
     * ICal version 1 produces meeting type events (REQUEST method).<br>
     * ICal version 2 produces publish type events (PUBLISH method).
     */
    private Element iCalEvents;
    /**
     * Set from the API at each call to start just before events are fetched; no method in this
     * class reads it back.
     */
    protected int projectId;

    /**
     * Name of the HTML template read through ConfigManager for each event's description.
     */
    private static final String ICALSKELETON = "ICalSkeleton";
    

    /**
     * A non-numeric day, month, year or nbWeeks parameter makes Integer.parseInt throw, and a
     * malformed firstDate or lastDate throws ParseException, before anything is written to the
     * response.
     */
    public int start(HttpServletRequest request, HttpServletResponse response, final AdeApi6 api,
                     final CalendarBean bean, List<Integer> resourceIds) throws Exception {
        // -1 marks an absent parameter; the explicit start and end fields are used only when all
        // six are present.
        int startDay = -1;
        if (request.getParameter("startDay") != null) {
            startDay = Integer.parseInt(request.getParameter("startDay"));
        }

        int startMonth = -1;
        if (request.getParameter("startMonth") != null) {
            startMonth = Integer.parseInt(request.getParameter("startMonth"));
        }

        int startYear = -1;
        if (request.getParameter("startYear") != null) {
            startYear = Integer.parseInt(request.getParameter("startYear"));
        }

        int endDay = -1;
        if (request.getParameter("endDay") != null) {
            endDay = Integer.parseInt(request.getParameter("endDay"));
        }

        int endMonth = -1;
        if (request.getParameter("endMonth") != null) {
            endMonth = Integer.parseInt(request.getParameter("endMonth"));
        }

        int endYear = -1;
        if (request.getParameter("endYear") != null) {
            endYear = Integer.parseInt(request.getParameter("endYear"));
        }

        // Both bounds are in UTC, so the window sent to getEvents does not depend on the server's
        // default zone.
        GregorianCalendar fromCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        GregorianCalendar toCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

    	String firstDate = request.getParameter("firstDate");
    	String lastDate = request.getParameter("lastDate");
    	Date date = null;

    	// With firstDate the window starts at its midnight UTC. Without it the start is today in
    	// UTC with hour and minute zeroed; this set overload leaves the current seconds and
    	// milliseconds in place.
    	if (null != firstDate){
	    	SimpleDateFormat edtf = new SimpleDateFormat("yyyy-MM-dd");
	        edtf.setTimeZone(TimeZone.getTimeZone("UTC"));
	    	date = edtf.parse(firstDate);
	    	fromCalendar.setTime(date);
    	} else {
	        date = new Date();
	        fromCalendar.setTime(date);
	    	fromCalendar.set(fromCalendar.get(GregorianCalendar.YEAR), fromCalendar.get(GregorianCalendar.MONTH), 
	    			fromCalendar.get(GregorianCalendar.DATE), 0, 0);
    	}

    	// lastDate is made inclusive by fixing its time at 23:59 UTC. Without it the end is
    	// midnight after date, that is after firstDate or after today, giving a one-day window.
    	if (null != lastDate){
    		lastDate = lastDate + " " + "23:59";
    		SimpleDateFormat edtf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        edtf.setTimeZone(TimeZone.getTimeZone("UTC"));
	        toCalendar.setTime(edtf.parse(lastDate));
    	} else {
			toCalendar.setTime(date);
	    	toCalendar.set(toCalendar.get(GregorianCalendar.YEAR), toCalendar.get(GregorianCalendar.MONTH), 
	    			toCalendar.get(GregorianCalendar.DATE) + 1, 0, 0);
    	}

    	// nbWeeks replaces any end taken from lastDate and counts whole weeks from date, so
    	// nbWeeks=2 ends the window 14 days after firstDate's midnight.
    	int nbWeeks = 0;
    	if (null!= request.getParameter("nbWeeks")){
    		nbWeeks = Integer.parseInt(request.getParameter("nbWeeks"));
    		toCalendar.setTime(date);
    		toCalendar.add(GregorianCalendar.WEEK_OF_YEAR, nbWeeks);
    	}

        // All six explicit fields override every earlier bound. Months arrive 1-based, so
        // startMonth=3 becomes Calendar index 2 (March), and the end is set to 23:59 of endDay.
        if (startDay != -1 && startMonth != -1 && startYear != -1
                && endDay != -1 && endMonth != -1 && endYear != -1) {
            fromCalendar.set(startYear, startMonth - 1, startDay, 0, 0);
            toCalendar.set(endYear, endMonth - 1, endDay, 23, 59);
        }
		
        // A TooManySelection from the API becomes a 400 reply carrying the allowed maximum, and no
        // calendar is written.
        try {
            projectId = api.getProjectId();
            iCalEvents = this.getEvents(api, resourceIds, fromCalendar, toCalendar);
        } catch (TooManySelection ex) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Too many resources requested, at most " + ex.getMaxSelection());
            return -1;
        }

        // version, timezone and timezoneGap come from the API reply, not from the request;
        // timezoneGap must be a GMT offset such as GMT+1:00 for getTimezoneDaylight to parse it.
        final int version = iCalEvents.getInt("version");
        String timezone = iCalEvents.getString("timezone");
        String timezoneGap = iCalEvents.getString("timezoneGap");
        String calType = "";

        // calType "ical" selects iCalendar 2.0 with an .ics name; any other value, or none, keeps
        // the 1.0 .vcs output.
        if (null != request.getParameter("calType")) {
            if ("ical".equals(request.getParameter("calType"))) {
                calType = "outlook";
            } else {
                calType = "palm";
            }
        }

        // Creation EVENT
        Calendar calendar_ = new Calendar();


        // Version 2 publishes; version 1 and any unknown version fall back to a meeting request.
        switch (version) {
            case 1:
                calendar_.getProperties().add(Method.REQUEST);
                break;
            case 2:
                calendar_.getProperties().add(Method.PUBLISH);
                break;
            default:
                calendar_.getProperties().add(Method.REQUEST);
        }

        calendar_.getProperties().add(new ProdId("-//ADE/version 6.0"));


        if (calType.equals("outlook")) {
            calendar_.getProperties().add(Version.VERSION_2_0);
        } else {
            calendar_.getProperties().add(new Version("1.0", "1.0"));
        }

        calendar_.getProperties().add(CalScale.GREGORIAN);

        java.util.List<VEvent> eventsCal = new java.util.ArrayList<VEvent>(); //Event list separated from the calendar
        // sdf_utc pairs with sdf_gap and sdf_daylight: formatting in UTC and parsing the same text
        // in another zone moves the instant by that zone's offset.
        SimpleDateFormat sdf_utc = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf_utc.setTimeZone(TimeZone.getTimeZone("UTC"));


        SimpleDateFormat sdf_gap = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf_gap.setTimeZone(TimeZone.getTimeZone(timezoneGap));

        SimpleDateFormat sdf_daylight = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The daylight zone is the gap zone one hour further east, so GMT+1:00 becomes GMT+2:00.
        sdf_daylight.setTimeZone(TimeZone.getTimeZone(getTimezoneDaylight(timezoneGap))); //Compute daylight timezone

        SimpleDateFormat sdf_export = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        sdf_export.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The epoch serves as every event's Created value, and the current time as LastModified
        // unless version 2 replaces it per event.
        DateTime startRecur = new DateTime(0L);
        DateTime tStampCal = new DateTime();
        // One sequence for the whole export, taken from the current time; version 2 events
        // recompute theirs from their own last update.
        int sequence = computeSequence();
        
        String iCalName = iCalEvents.getString("name");

         try {
            // Each child of the events element yields exactly one VEvent.
            for (Element event : iCalEvents.getChild("events").getChildrenArray()) {
                final int week = event.getInt("week");
                final int day = event.getInt("day");
                final int slot = event.getInt("slot");
                final int slots = event.getInt("duration");
                // The end is the date of the slot just after the last one used, so an event at
                // slot 10 lasting 4 slots ends where slot 14 begins.
                final Date start = getDate(bean, week, day, slot);
                Date end = getDate(bean, week, day, slot + slots);
                // An end earlier than its start is taken as crossing midnight and moved one day
                // later; toCalendar is reused as scratch because the query window is no longer
                // needed.
                if(end.before(start)) {
                    toCalendar.setTime(end);
                    toCalendar.add(GregorianCalendar.DATE, 1);
                    end = toCalendar.getTime();
                }

                Date p_startTimeDT_parsed = null; //Date used to save the new start time event
                Date p_endTimeDT_parsed = null; //Date used to save the new finish time event

                //Change timeZone only when daylight saving
                if (TimeZone.getTimeZone(timezone).inDaylightTime(start)) {
                    // Bean dates hold local wall-clock time in UTC fields; re-reading that wall
                    // time in the fixed offset zone gives the true instant, so a 10:00 start with
                    // gap GMT+1:00 becomes 09:00 UTC, or 08:00 UTC when timezone is in daylight
                    // time at that start. The daylight test uses timezone, while the offset comes
                    // from timezoneGap.
                    p_startTimeDT_parsed = sdf_daylight.parse(sdf_utc.format(start));
                    p_endTimeDT_parsed = sdf_daylight.parse(sdf_utc.format(end));
                } else {
                    p_startTimeDT_parsed = sdf_gap.parse(sdf_utc.format(start));
                    p_endTimeDT_parsed = sdf_gap.parse(sdf_utc.format(end));
                }

                // setUtc(true) makes ical4j write the times in UTC form with a trailing Z instead
                // of as floating local times.
                final DateTime dtStart = new DateTime(p_startTimeDT_parsed);
                dtStart.setUtc(true);
                final DateTime dtEnd = new DateTime(p_endTimeDT_parsed);
                dtEnd.setUtc(true);

                VEvent outEvent = null;
                // Any version other than 2 is built as version 1, matching the method chosen
                // above.
                switch (version) {
                    case 1:
                        outEvent = createCalEventVersion(event,dtStart,dtEnd, 1,
                                iCalName,startRecur,tStampCal,sdf_export,sequence);
                        break;
                    case 2:
                        outEvent = createCalEventVersion(event,dtStart,dtEnd, 2,
                                iCalName,startRecur,tStampCal,sdf_export,sequence);
                        break;
                    default:
                        outEvent = createCalEventVersion(event,dtStart,dtEnd, 1,
                                iCalName,startRecur,tStampCal,sdf_export,sequence);
                        break;
                }
                eventsCal.add(outEvent);
            }

           // Components are added only after every event was built, so a NotFoundException partway
           // through adds none of them and the reply becomes a 403.
           calendar_.getComponents().addAll(eventsCal);
        } catch (NotFoundException ex) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "The requested resource is not valid");
            return -1;
        }

        // Output
        response.setCharacterEncoding("UTF-8");
        // Headers and content type are set before getWriter is called so the writer uses UTF-8.
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setContentType("text/calendar; charset=UTF-8");
        CalendarOutputter outputter = new CalendarOutputter();
        PrintWriter pw = response.getWriter();
        try {
            // Validation runs only when there is at least one event, so an empty window still
            // yields a calendar body.
            if (eventsCal.size() > 0) {
                    outputter.setValidating(true);
            } else {
                outputter.setValidating(false);
            }

            // The inline disposition's filename extension follows calType the same way as the
            // Version property.
            StringBuffer sb_icsFileNameComplete = new StringBuffer();
            sb_icsFileNameComplete.append("inline");
            if (calType.equals("outlook")) {
                sb_icsFileNameComplete.append("; filename=ADECal.ics");
            } else {
                sb_icsFileNameComplete.append("; filename=ADECal.vcs");
            }
            response.setHeader("Content-disposition", sb_icsFileNameComplete.toString());
            outputter.output(calendar_, pw);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (ValidationException e) {
            e.printStackTrace();
            throw e;
        }
        // Returns the number of events written, or -1 when an error status was sent instead.
        return eventsCal.size();
    }

    /**
     * Looks up the project by the id the API reports and returns its name field.
     */
    protected String getProjectName(final AdeApi6 api) throws RemoteException, AdeException, SQLException {
        final Element project = api.getProjectById(api.getProjectId());
        return project.getString("name");
    }

    /**
     * Overridable hook; by default the bean maps week, day and slot to a date.
     */
    protected Date getDate(final CalendarBean bean, final int week, final int day, final int slot)
            throws SQLException, RemoteException {
        return bean.getDate(week, day, slot);
    }

    /**
     * Overridable hook passing the window bounds and resource ids straight to the API, whose reply
     * supplies version, timezone, timezoneGap, name and events.
     */
    protected Element getEvents(final AdeApi6 api, final List<Integer> resourceIds, final GregorianCalendar firstCal, final GregorianCalendar lastCal)
            throws NotFoundException, RemoteException, ProjectNotFoundException, AdeException, SQLException {
        return api.getICalEvents(firstCal, lastCal, resourceIds);
    }

    /**
     * Reads the hour between the sign at index 3 and the first colon and moves it one hour east:
     * "GMT+1:00" gives "GMT+2:00" and "GMT-5:00" gives "GMT-4:00". Minutes are dropped, so
     * "GMT+5:30" gives "GMT+6:00"; input without a colon, or with no digits after index 3, makes
     * substring or parseInt throw.
     */
    private String getTimezoneDaylight(final String _timezone) {
        final int the_hour = Integer.parseInt(_timezone.substring(4, _timezone.indexOf(":")));
        return _timezone.charAt(3) == '+' ? "GMT+" + (the_hour + 1) + ":00" : "GMT-" + (the_hour - 1) + ":00";
    }

    /**
     * Sequence from the current moment, used by every event that keeps the export's own timestamp.
     */
    private int computeSequence() {
        return computeSequence(new Date());
    }

    /**
     * Builds yyDDD * 10000 plus minutes since midnight in the default zone. The minutes never
     * exceed 1439, so they never reach the day part. For example, day 045 of 2009 at 10:30:15
     * gives 9045 * 10000 + 630 = 90450630. A later moment of the century gives a larger value, and
     * the largest, 99366 * 10000 + 1439, fits in an int.
     */
    private int computeSequence(final Date _date) {
        final SimpleDateFormat yday = new SimpleDateFormat("yyDDD");
        final SimpleDateFormat HH = new SimpleDateFormat("HH");
        final SimpleDateFormat MM = new SimpleDateFormat("mm");

        final String syday = yday.format(_date);
        final String sHH = HH.format(_date);
        final String sMM = MM.format(_date);
        final int nday = Integer.parseInt(syday) * 10000;
        final int ntime = Integer.parseInt(sHH) * 60 + Integer.parseInt(sMM);
        return nday + ntime;
    }

    /**
     * Fills the first '#' of the module.ical.updateDate keyword with the date as dd/MM/yyyy HH:mm
     * in the default zone; the text is appended only to version 2 descriptions.
     */
    private String getUpdated(final Date _date) {
        final Map keywords = ConfigManager.getInstance().readKeywords("Keywords", Locale.getDefault());
        final SimpleDateFormat sdf_export = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        final String updated = (String) keywords.get("module.ical.updateDate");
        return updated.replaceFirst("#", sdf_export.format(_date));
    }

    /**
     * Builds one VEvent whose summary is the event name and whose location, description, UID,
     * Created, LastModified and Sequence come from the event element and the arguments.
     */
    private VEvent createCalEventVersion(
            final Element event,
            final DateTime p_StartTimeDT,
            final DateTime p_EndTimeDT,
            final int p_Version,
            final String p_IcsFileName,
            final DateTime p_startRecur,
            DateTime p_tStampCal,
            final SimpleDateFormat p_sdf_export,
            int p_Sequence) throws ParseException, RemoteException, ProjectNotFoundException, NotFoundException {

        // mandatory fields
        final String name = event.getString("name");
        VEvent calEvent = new VEvent(p_StartTimeDT, p_EndTimeDT, name);

        // Classroom names become the Location property.
        String summary = getLocation(event);

        // response fields
        StringBuffer description = new StringBuffer();
        // Starts the description with the filled template; version 2 appends the update line after
        // it.
        description.append(parseTemplate(p_Version, event));

        // For version 2 the event's own lastUpdate replaces the export timestamp and sequence, so
        // the sequence changes only when the event itself changed. lastUpdate is read month-first
        // as MM/dd/yyyy HH:mm in UTC.
        if(1 < p_Version) {
            final Date lastupdate = p_sdf_export.parse(event.getString("lastUpdate"));
            p_tStampCal = new DateTime(lastupdate);
            p_Sequence = computeSequence(lastupdate);

            description.append(getUpdated(lastupdate));
        }

        // add properties
        calEvent.getProperties().add(new Location(summary));
        calEvent.getProperties().add(new Description(description.toString()));

        // Activity, session and repetition, joined with the calendar name, keep the UID the same
        // across exports of the same occurrence.
        final int aid = event.getInt("activityId");
        final int cid = event.getInt("session");
        final int rid = event.getInt("repetition");

        StringBuffer uid = new StringBuffer("");
        uid.append(p_IcsFileName);
        uid.append("-");
        uid.append(aid);
        uid.append("-");
        uid.append(cid);
        uid.append("-");
        uid.append(rid);

        // A name "X" with ids 1, 2 and 3 gives "X-1-2-3", hex "582d312d322d33", so the UID is
        // "ADE60582d312d322d33".
        calEvent.getProperties().add(new Uid("ADE60" + stringToHexAscii(uid.toString())));
        calEvent.getProperties().add(new Created(p_startRecur));
        calEvent.getProperties().add(new LastModified(p_tStampCal));
        calEvent.getProperties().add(new Sequence(p_Sequence));

        return calEvent;
    }


    /**
     * Joins classroom-category resource names with commas in document order, e.g. "A101,B202";
     * returns an empty string when there are none.
     */
    private String getLocation(Element event) {
        String location = "";
        for (Element resource : event.getChild("resources").getChildrenArray()) {
            String category = resource.getString("category");
            String resName = resource.getString("name");
            if ("classroom".equals(category)) {
                if (!"".equals(location)) {
                    location += ",";
                }
                location += resName;
            }
        }
        return location;
    }

    /**
     * The template is read again for each event in the default locale and filled in by
     * parseMessageBody.
     */
    private String parseTemplate(final int version, final Element event) throws ProjectNotFoundException, NotFoundException {
        final String template = ConfigManager.getInstance().readHtmlFile(ICALSKELETON, Locale.getDefault());
        return parseMessageBody(version, template, event);
    }

    /**
     * @param version
     * @param _template
     * @return the message body
     */
    private String parseMessageBody(final int version, String _template, final Element adeEvent) {
        // Each register call binds a template token to an activity or event field value.
        Map keywords = ConfigManager.getInstance().readKeywords("Keywords", Locale.getDefault());
        String result = "";
        TokenParser tokenParser = new TokenParser();

        final Element activity = adeEvent.getChild("activity");

        String label_coursename = activity.getString("name");
        String label_typeactivity = activity.getString("type");
        String label_codeactivity = activity.getString("code");
        String label_codeXactivity = activity.getString("codeX");
        String label_codeYactivity = activity.getString("codeY");
        String label_codeZactivity = activity.getString("codeZ");
        String label_timezone = activity.getString("timezone");
        String label_webactivity = activity.getString("url");
        String label_infoactivity = activity.getString("info");
        String label_maxseats = activity.getString("maxSeats");
        String label_seatsleft = activity.getString("seatsLeft");
        String label_infoevent = adeEvent.getString("note");

        tokenParser.register("COURSENAME", new ConstAction(label_coursename));
        tokenParser.register("TYPE_ACTIVITY", new ConstAction(label_typeactivity));
        tokenParser.register("CODE_ACTIVITY", new ConstAction(label_codeactivity));
        tokenParser.register("CODEX_ACTIVITY", new ConstAction(label_codeXactivity));
        tokenParser.register("CODEY_ACTIVITY", new ConstAction(label_codeYactivity));
        tokenParser.register("CODEZ_ACTIVITY", new ConstAction(label_codeZactivity));
        tokenParser.register("TIMEZONE_ACTIVITY", new ConstAction(label_timezone));
        tokenParser.register("WEB_ACTIVITY", new ConstAction(label_webactivity));
        tokenParser.register("INFO_ACTIVITY", new ConstAction(label_infoactivity));
        tokenParser.register("MAXSEATS", new ConstAction(label_maxseats));
        tokenParser.register("SEATSLEFT", new ConstAction(label_seatsleft));
        tokenParser.register("INFO_EVENT", new ConstAction(label_infoevent));

        // For version 1 the first '#' in the exportDate keyword is replaced by the current time as
        // dd/MM/yyyy HH:mm in the default zone.
        String label_export = (String) keywords.get("module.ical.exportDate");
        final SimpleDateFormat sdf_export = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        final Date dateLastModified = new Date();
        if (label_export.contains("#")) {
            label_export = label_export.replaceFirst("#", sdf_export.format(dateLastModified));
        }

        // Version 2 blanks both the label and the timestamp, so the export time never appears in
        // its descriptions.
        String exportDate = sdf_export.format(dateLastModified);
        // No export date
        if (version == 2) {
            label_export = "";
            exportDate = "";
        }
        
        tokenParser.register("LABEL_EXPORT", new ConstAction(label_export));
        tokenParser.register("EXPORT_TIMESTAMP", new ConstAction(exportDate));


        // PARTICIPANTS is a ReplaceAction whose value is built from the event's resources.
        registerParticipants(adeEvent, tokenParser);

        try {
            // (?s) lets the dot match newlines and the reluctant .*? stops at the first -->, so
            // each comment, even a multi-line one, is removed alone and tokens inside comments are
            // never filled.
            _template = _template.replaceAll("(?s)<!--.*?-->", ""); // Strip HTML comments from the template
            result = tokenParser.parse(_template);
        } catch (Throwable panicked) {
            result = "ERROR";
        }

        return result;
    }
    
    /**
     * Lists the non-classroom resources, the complement of getLocation, one per line with no
     * trailing newline; a teacher T and a group G give "T\nG".
     */
    private static void registerParticipants(final Element adeEvent, final TokenParser tokenParser) {
        tokenParser.register("PARTICIPANTS", new ReplaceAction() {
            public String getValue() {
                final StringBuffer buf = new StringBuffer();

                boolean first = true;
                for (Element elem : adeEvent.getChild("resources").getChildrenArray()) {
                    String category = elem.getString("category");
                    String name = elem.getString("name");

                    if (!"classroom".equals(category)) {
                        if (!first) {
                            buf.append('\n');
                        }
                        buf.append(name);
                        first = false;
                    }
                }
                return buf.toString();
            }
        });
    }

    /**
     * Writes each character except spaces as its hexadecimal code with no padding or separator, so
     * 'X' gives "58" and '-' gives "2d"; null or empty input gives an empty string.
     */
    private String stringToHexAscii(String str) {
        StringBuffer sb = new StringBuffer();
        if (null != str) {
            for (int i = 0; i < str.length(); i++) {
                final char chr = str.charAt(i);
                if (chr != ' ') {
                    sb.append(Integer.toHexString(chr));
                }
            }
        }
        return sb.toString();
    }
}
