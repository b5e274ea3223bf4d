package com.zalmelin.beans;

import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * The {@link CalendarBean} class provides read-only access to information about the calendar of the loaded project.
 * <p>
 * It allows you to retrieve information about the dates and number of the days, for instance.
 * </p>
 */
public class CalendarBean extends SessionBean {

    /**
     * SimpleDateFormat is not thread-safe; these formatters are per-instance and only safe while
     * one thread uses the bean at a time. load() is synchronized, but the public format methods
     * are not.
     */
    private final SimpleDateFormat formatSlot = new SimpleDateFormat("HH:mm:ss");
    private final SimpleDateFormat formatWeek = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Shared, mutable Calendar reused by getDate(int, int, int). Concurrent callers of getDate
     * would corrupt each other's fields.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Pattern-less formatter whose pattern is reapplied before every use. Each call leaves the
     * last pattern set, so never rely on the pattern a previous call left behind.
     */
    private final SimpleDateFormat format = new SimpleDateFormat();
    private int lastprojectId;
    private int granularity;
    private Date slotTimes[];
    private String slotNames[];
    private int dayOffsets[];
    private String dayNames[];
    private Date weekDates[];
    private String weekNames[];
    private int firstWeek, firstDay, firstSlot;
    private int lastWeek, lastDay, lastSlot;
    private int nbWeeks, nbDays, nbSlots;

    public CalendarBean() {
        formatSlot.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatWeek.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // -1 forces the first call to load() to fetch the calendar, since no real project id is
        // expected to be -1.
        lastprojectId = -1;
    }

    /**
     * A string that fails to parse becomes the current time, not null. A malformed slot or week
     * date therefore yields a plausible but wrong date rather than an exception.
     */
    private static final Date parseDate(SimpleDateFormat fmt, String s) {
        try {
            return fmt.parse(s);
        } catch (ParseException pe) {
            return new Date();
        }
    }

    /**
     * Caches the calendar per project id: the remote fetch happens only when the session's project
     * changes. lastprojectId is set once the calendar is read, so a fetch or parsing that throws is
     * tried again by the next call.
     */
    private synchronized void load() throws RemoteException, ProjectNotFoundException {
        int projectId = getProjectId();
        if (projectId != lastprojectId) {
            // getProjectId() is called again here rather than reusing projectId. Both calls
            // normally return the same value, but a concurrent project switch could make the cache
            // key and the fetched data disagree.
            Element xml = getRemote().getCalendar(getIdentifier(), getProjectId(), getClientTimeZone()).getRoot();
            Element elslots = xml.getChild("slots");
            Element eldays = xml.getChild("days");
            Element elweeks = xml.getChild("weeks");
            granularity = elslots.getInt("granularity");
            firstWeek = elweeks.getInt("first");
            firstDay = eldays.getInt("first");
            firstSlot = elslots.getInt("first");
            lastWeek = elweeks.getInt("last");
            lastDay = eldays.getInt("last");
            lastSlot = elslots.getInt("last");
            nbWeeks = elweeks.getInt("number");
            nbDays = eldays.getInt("number");
            nbSlots = elslots.getInt("number");
            Element roots[];
            int i, nb;
            roots = elslots.getChildrenArray();
            nb = roots.length;
            slotTimes = new Date[nb];
            slotNames = new String[nb];
            // Slot times are parsed as UTC "HH:mm:ss", so each Date holds only a time of day on
            // the epoch date. getDate later moves it onto the right day.
            for (i = 0; i < nb; i++) {
                Element tmp = roots[i];
                slotTimes[i] = parseDate(formatSlot, tmp.getString("date"));
                slotNames[i] = tmp.getString("name");
            }
            roots = eldays.getChildrenArray();
            nb = roots.length;
            dayOffsets = new int[nb];
            dayNames = new String[nb];
            for (i = 0; i < nb; i++) {
                Element tmp = roots[i];
                dayOffsets[i] = tmp.getInt("offset");
                dayNames[i] = tmp.getString("name");
            }
            roots = elweeks.getChildrenArray();
            nb = roots.length;
            weekDates = new Date[nb];
            weekNames = new String[nb];
            for (i = 0; i < nb; i++) {
                Element tmp = roots[i];
                // Week dates are parsed as UTC "dd/MM/yyyy", giving midnight UTC of each week's
                // start date.
                weekDates[i] = parseDate(formatWeek, tmp.getString("date"));
                weekNames[i] = tmp.getString("name");
            }
            lastprojectId = projectId;
        }
    }

    /**
     * Returns a {@link java.util.Date} corresponding to a summary of <code>[slot]</code>, <code>[day]</code>,
     * and <code>[week]</code> parameter values.
     *
     * @param week must be such that {@link #getFirstWeek()} &lt;= week &lt;= {@link #getLastWeek()}
     * @param day  must be such that {@link #getFirstDay()} &lt;= day &lt;= {@link #getLastDay()}
     * @param slot must be such that {@link #getFirstSlot()} &lt;= slot &lt;= {@link #getLastSlot()}
     * @return the matching date
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public Date getDate(int week, int day, int slot)
            throws RemoteException, ProjectNotFoundException {
        // Arrays are 0-based, while week/day/slot numbers are offset by first*-1. For example,
        // with firstWeek = 1, week 0 maps to weekDates[0]; with firstWeek = 0, week 0 would index
        // -1 and throw.
        load();
        Date week_date = weekDates[week + firstWeek - 1];
        int day_offset = dayOffsets[day + firstDay - 1];
        Date slot_time = slotTimes[slot + firstSlot - 1];
        calendar.setTime(week_date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // A day offset of 1 means the week's own start date. An offset of 3 adds two days; values
        // past the month's end roll over through lenient Calendar handling.
        int date = calendar.get(Calendar.DATE) + (day_offset - 1);
        // Starts from the slot's time of day, then overwrites the date fields. DATE is set before
        // MONTH and YEAR, but lenient resolution happens only on getTime(), so the order does not
        // clip e.g. day 31.
        calendar.setTime(slot_time);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    /**
     * Returns the <code>Element</code> describing the specified date in the loaded project.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public Element getDate(Date date)
            throws RemoteException, ProjectNotFoundException, AdeException {
        return getRemote().getDate(getIdentifier(), getProjectId(), date).getRoot();
    }

    /**
     * Returns the slot number in the current project matching a specified <code>date</code>.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getCurrentSlot(Date date)
            throws RemoteException, ProjectNotFoundException, AdeException {
        return getRemote().getCurrentSlot(getIdentifier(), getProjectId(), date);
    }


    /**
     * Returns the name of the month in the loaded project
     * for a specified <code>week</code>, <code>day</code>, and <code>slot</code>.
     *
     * @see #getDate(int, int, int)
     * @see #format(int, int, int, String)
     * @see #getMonthIndex(int, int, int)
     */
    public String getMonth(int week, int day, int slot)
            throws RemoteException, ProjectNotFoundException {
        load();
        // This call and getDate both mutate shared state (format, calendar). The pattern is
        // applied before getDate runs, which does not touch format.
        format.applyPattern("MMMM");
        return format.format(getDate(week, day, slot));
    }


    /**
     * Returns the index of the month in the loaded project
     * for a specified <code>week</code>, <code>day</code>, and <code>slot</code>.
     *
     * @see #getDate(int, int, int)
     * @see #format(int, int, int, String)
     * @see #getMonth(int, int, int)
     */
    public String getMonthIndex(int week, int day, int slot)
            throws RemoteException, ProjectNotFoundException {
        load();
        format.applyPattern("MM");
        return format.format(getDate(week, day, slot));
    }

    /**
     * Returns the year (as a String) in the loaded project
     * for a specified <code>week</code>, <code>day</code>, and <code>slot</code>.
     *
     * @see #getDate(int, int, int)
     * @see #format(int, int, int, String)
     */
    public String getYear(int week, int day, int slot)
            throws RemoteException, ProjectNotFoundException {
        load();
        format.applyPattern("yyyy");
        return format.format(getDate(week, day, slot));
    }

    /**
     * Returns the number of the day in the month (as a String) in the loaded project
     * for a specified <code>week</code>, <code>day</code>, and <code>slot</code>.
     *
     * @see #getDate(int, int, int)
     * @see #format(int, int, int, String)
     */
    public String getDay(int week, int day, int slot)
            throws RemoteException, ProjectNotFoundException {
        load();
        format.applyPattern("dd");
        return format.format(getDate(week, day, slot));
    }

    /**
     * Returns the week corresponding to a date.
     *
     * @return the number of the matching week;
     * returns 0 if no matching week is found.
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getWeek(Date date)
            throws RemoteException, ProjectNotFoundException {
        load();
        // Returns the first week whose start date is after the given date, minus firstWeek,
        // clamped to 0. For example, with firstWeek = 1, a date before weekDates[2] but not before
        // weekDates[1] gives 1. The last week ends seven days after its start date; a date after
        // that returns 0.
        for (int d = 0; d < weekDates.length; d++) {
            if (date.getTime() < weekDates[d].getTime())
                return (d - firstWeek) > 0 ? (d - firstWeek) : 0;
        }
        if (0 < weekDates.length
                && date.getTime() < weekDates[weekDates.length - 1].getTime() + 7 * 24 * 3600 * 1000L)
            return (weekDates.length - firstWeek) > 0 ? (weekDates.length - firstWeek) : 0;
        return 0;
    }


    /**
     * Returns a {@link String} corresponding to the month of a year
     * (starting index is 0, standing for January).
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public String getMonth(int month)
            throws RemoteException, ProjectNotFoundException {
        load();
        format.applyPattern("MMMM");
        // The deprecated Date(int, int, int) adds 1900 to the year and uses local time. Only the
        // month name matters here, and day 12 keeps the UTC-formatted month from shifting at a
        // month boundary.
        return format.format(new Date(2000, month, 12));
    }

    /**
     * Returns the name of a day.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public String getDayName(int day) throws RemoteException, ProjectNotFoundException {
        load();
        // Same index rule as getDate: the number plus firstDay minus 1.
        return dayNames[day + firstDay - 1];
    }

    /**
     * Returns the name of a slot.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public String getSlotName(int slot) throws RemoteException, ProjectNotFoundException {
        load();
        return slotNames[slot + firstSlot - 1];
    }

    /**
     * Returns the name of a week.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public String getWeekName(int week) throws RemoteException, ProjectNotFoundException {
        load();
        return weekNames[week + firstWeek - 1];
    }

    /**
     * Returns the slot granularity of the loaded model.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getGranularity() throws RemoteException, ProjectNotFoundException {
        load();
        return granularity;
    }

    /**
     * Returns the number of the first slot.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getFirstSlot() throws RemoteException, ProjectNotFoundException {
        load();
        return firstSlot;
    }

    /**
     * Returns the number of the first day.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getFirstDay() throws RemoteException, ProjectNotFoundException {
        load();
        return firstDay;
    }

    /**
     * Returns the number of the first week.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getFirstWeek() throws RemoteException, ProjectNotFoundException {
        load();
        return firstWeek;
    }

    /**
     * Returns the number of the last slot.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getLastSlot() throws RemoteException, ProjectNotFoundException {
        load();
        return lastSlot;
    }

    /**
     * Returns the number of the last day.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getLastDay() throws RemoteException, ProjectNotFoundException {
        load();
        return lastDay;
    }

    /**
     * Returns the number of the last week.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getLastWeek() throws RemoteException, ProjectNotFoundException {
        load();
        return lastWeek;
    }

    /**
     * Returns the total number of slots.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getNbSlots() throws RemoteException, ProjectNotFoundException {
        load();
        return nbSlots;
    }

    /**
     * Returns the total number of days.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getNbDays() throws RemoteException, ProjectNotFoundException {
        load();
        return nbDays;
    }

    /**
     * Returns the total number of weeks.
     *
     * @throws ProjectNotFoundException if no project is currently loaded
     */
    public int getNbWeeks() throws RemoteException, ProjectNotFoundException {
        load();
        return nbWeeks;
    }

    /**
     * Formats date using a format specification.
     */
    public String format(Date date, String pattern) {
        // Not synchronized and does not call load(). The pattern it leaves affects no other
        // method, because each one reapplies its own.
        format.applyPattern(pattern);
        return format.format(date);
    }

    /**
     * Formats a date corresponding to week, day and slot parameters
     * using a format specification.
     *
     * @see #getDate(int, int, int)
     */
    public String format(int week, int day, int slot, String pattern)
            throws RemoteException, ProjectNotFoundException {
        // Unlike getMonth and similar methods, this applies the pattern before getDate runs
        // load(). Either order works, since load() does not touch format.
        format.applyPattern(pattern);
        return format.format(getDate(week, day, slot));
    }


    /**
     * Returns the date of the first time slot and of the last time slot of the active project.
     */
    public Date[] getICalLimitDates() throws ProjectNotFoundException, RemoteException {
        return getRemote().getICalLimitDates(getIdentifier(), getProjectId());
    }

}
