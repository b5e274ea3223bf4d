package com.zalmelin.beans.data;

import com.zalmelin.beans.AdeBean;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jdom.Element;

public final class CalendarData {
    /**
     * The calendar is fixed to UTC, like the parsers below, so the fields read back from parsed
     * dates match the text that was parsed.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    private SimpleDateFormat format;
    
    /** dates et noms des semaines lus dans le document DOM */
    private Date[] weekDates;
    private String[] weekNames;
    
    /** decalages et noms des jours lus dans le document DOM */
    private int[]   dayOffsets;
    private String[] dayNames;
    
    /** heures et noms des creneaux lus dans le document DOM */
    private Date[] slotTimes;
    private String[] slotNames;
    
    private int firstWeek;
    private int firstDay;
    private int firstSlot;

    private Element eltCalendar;
    
    /** 
     * Constructeur, voir la doc de loadCalendar() pour ce qu'il faut faire apres.
     * 
     */
    public CalendarData() {
        // Also UTC, so the day, month and year shown come from the same fields that getDate()
        // computed.
        format = new SimpleDateFormat(); 
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * Libère l'objet Calendar utilisé pour les calculs de dates.
     */
    public void freeJDomCalendar() {
        calendar = null;
    }
    
    /** 
     * Specifie la Locale utilise pour l'affchage du calendrier (entre autre les noms des mois)
     */
    public void setLocale(Locale locale) {
        format = new SimpleDateFormat("yy", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /** 
     * Charge le calendrier générés à partir du moteur de la session considérée et le 
     * formate pour une utilisation future.
     * @param ade le bean avec lequel faire les appels distants
     */
    public void loadCalendar(AdeBean ade) throws RemoteException, ProjectNotFoundException, ParseException {
        if (null == ade) throw new IllegalArgumentException("AdeBean is null");
        
        // Both parsers use UTC. An "HH:mm:ss" value becomes a time on the epoch day, and getDate()
        // only keeps its hour, minute and second.
        SimpleDateFormat formatHHMMSS = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatDDMMYY = new SimpleDateFormat("dd/MM/yyyy");
        formatHHMMSS.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatDDMMYY.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        eltCalendar = ade.getCalendar();
        
        // les creneaux
        List slots = eltCalendar.getChild("slots").getChildren();
        slotTimes = new Date[slots.size()];
        slotNames = new String[slots.size()];
        
        Iterator iterator = slots.iterator(); 
        for(int i=0; i<slotTimes.length; i++) {
            Element elt = (Element)iterator.next();
            slotTimes[i] = formatHHMMSS.parse(elt.getAttributeValue("date"));
            slotNames[i] = elt.getAttributeValue("name");
        }
        
        // les jours
        List days = eltCalendar.getChild("days").getChildren();
        dayOffsets = new int[days.size()];
        dayNames   = new String[days.size()];
        
        iterator = days.iterator();
        for(int i=0; i<dayOffsets.length; i++) {
            Element elt = (Element)iterator.next();
            dayOffsets[i] = elt.getAttribute("offset").getIntValue();
            dayNames[i]   = elt.getAttributeValue("name");
        }
        
        // les semaines
        firstWeek = eltCalendar.getChild("weeks").getAttribute("first").getIntValue();
        firstDay  = eltCalendar.getChild("days").getAttribute("first").getIntValue();
        firstSlot = eltCalendar.getChild("slots").getAttribute("first").getIntValue();
        
        List weeks = eltCalendar.getChild("weeks").getChildren();
        weekDates = new Date[weeks.size()];
        weekNames = new String[weeks.size()];

        // This iterator walks the same child list whose size set the array length, so next() never
        // runs out.
        iterator = eltCalendar.getChild("weeks").getChildren().iterator();
        for(int i=0; i<weekDates.length; i++) {
            Element elt = (Element)iterator.next();
            weekDates[i] = formatDDMMYY.parse(elt.getAttributeValue("date"));
            weekNames[i] = elt.getAttributeValue("name");
        }

    }
    
        
    /** @return l'element DOM qui decrit le calendrier. null si loadCalendar() n'a pas ete appele avant */
    public Element getCalendar() {
        return eltCalendar;
    }
    
    /**
     * Any array left null means loadCalendar() has not finished. Every grid accessor depends on
     * all three arrays.
     */
    private void checkCalendarIsLoaded() {
        if (null == slotTimes || null == dayOffsets || null == weekDates) {
            throw new IllegalArgumentException("You must call loadCalendar() first.");
        }
    }
    
    /** retourne la date correspondant a la case x,y,z de la grille */
    public Date getDate(int x, int y, int z) {
        checkCalendarIsLoaded();
        
        // Indexes outside the loaded lists throw ArrayIndexOutOfBoundsException.
        Date d1 = weekDates[x+firstWeek-1];
        int dayOffset = dayOffsets[y+firstDay-1];
        Date d2 = slotTimes[z+firstSlot-1];
        
        calendar.setTime(d1);
        int y1 = calendar.get(Calendar.YEAR);
        int m1 = calendar.get(Calendar.MONTH);
        int i1 = calendar.get(Calendar.DAY_OF_MONTH);
        // dayOffset is 1-based, so offset 1 is the week's own start day. For a week starting on
        // the 28th, offset 3 gives day 30.
        i1 += dayOffset-1;
        
        // Starting from the slot time keeps its hour, minute and second. Date fields are then
        // overwritten, day first, then month, then year.
        calendar.setTime(d2);
        // A day past the end of the month is accepted by the lenient Calendar and carried into the
        // next month when getTime() recomputes.
        calendar.set(Calendar.DAY_OF_MONTH, i1);
        calendar.set(Calendar.MONTH, m1);
        calendar.set(Calendar.YEAR, y1);
        
        return calendar.getTime();
    }
    
    public String getMonth(int x, int y, int z) {
        checkCalendarIsLoaded();
        
        // The shared formatter's pattern is replaced on each call, so calls on one instance must
        // not overlap.
        format.applyPattern("MMMM");
        return format.format(getDate(x, y, z));
    }

    public String getMonthIndex(int x, int y, int z) {
        checkCalendarIsLoaded();
        
        format.applyPattern("MM");
        return format.format(getDate(x, y, z));
    }


    public String getYear(int x, int y, int z) {
        checkCalendarIsLoaded();
        
        format.applyPattern("yyyy");
        return format.format(getDate(x, y, z));
    }

    
    public String getDay(int x, int y, int z) {
        checkCalendarIsLoaded();
        
        format.applyPattern("dd");
        return format.format(getDate(x, y, z));
    }
    
    /**
     * retourne l'index de la semaine a laquelle appartient la date d, 0-based ; la derniere
     * semaine finit sept jours apres sa date
     */
    public int getWeek(Date d) {
        checkCalendarIsLoaded();
        for(int i=0; i<weekDates.length; i++) {
            if (d.getTime() < weekDates[i].getTime()) {
                i -= firstWeek;
                return i > 0 ? i : 0;
            }
        }
        if (0 < weekDates.length && d.getTime() < weekDates[weekDates.length-1].getTime() + 7 * 24 * 3600 * 1000L) {
            return weekDates.length - firstWeek > 0 ? weekDates.length - firstWeek : 0;
        }
        
        return 0;
    }
    
    public int getDay(Date d) {
        return 0;
    }

    /**
     * Only hour and minute are compared, so the date part of d is ignored. The result is the first
     * slot starting at or after that time, shifted by the "first" attribute and clamped at 0.
     */
    public int getSlot(Date d) {
        checkCalendarIsLoaded();
        // This reuses the shared calendar field, so it cannot run alongside getDate() on the same
        // instance.
        calendar.setTime(d);
        
        Calendar other = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int firstSlot = eltCalendar.getChild("slots").getAttribute("first").getIntValue();
        for(int i=0; i<slotTimes.length; i++) {
            other.setTime(slotTimes[i]);
            // premier creneau qui commence a la meme heure ou apres la date d
            if (calendar.get(Calendar.HOUR_OF_DAY) < other.get(Calendar.HOUR_OF_DAY) ||
                (calendar.get(Calendar.HOUR_OF_DAY) == other.get(Calendar.HOUR_OF_DAY) && calendar.get(Calendar.MINUTE) <= other.get(Calendar.MINUTE))) {
                
                i -= firstSlot;
                return i > 0 ? i : 0;
            }
        }
        return 0;
    }

    public String getMonth(int i) {
        format.applyPattern("MMMM");
        // The Date(int,int,int) constructor takes the year as an offset from 1900, and the month
        // is 0-based. Using the 12th keeps the formatted month unchanged even when the zone shift
        // moves the time by some hours.
        return format.format(new Date(2000, i, 12));
    }
    
    public String getDayName(int i) {
        // The "first" attribute is read again from the element on each call. It gives the same
        // 1-based shift as in getDate().
        int firstWeek = eltCalendar.getChild("days").getAttribute("first").getIntValue();
        return dayNames[i+firstWeek-1];
    }
    
    public String getSlotName(int i) {
        int firstWeek = eltCalendar.getChild("slots").getAttribute("first").getIntValue();
        return slotNames[i+firstWeek-1];
    }
    
    public String getWeekName(int i) {
        int firstWeek = eltCalendar.getChild("weeks").getAttribute("first").getIntValue();
        return weekNames[i+firstWeek-1];
    }
}
