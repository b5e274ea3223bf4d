/*
 * Tracks which days and weeks of a calendar are selected and sends each selection to the AdeBean
 * as the "daySelect" and "weekSelect" parameters. loadPiano must run first: it stores the bean and
 * reads the days and weeks in the configured range. If no day is selected yet, it selects every
 * day; if no week is, it selects the current week. selectDay and selectWeek then toggle entries or
 * add shift ranges, and each sends the sorted list as comma-separated numbers one lower than
 * stored.
 */
package com.zalmelin.beans;

import java.util.Collections;
import java.util.Iterator;

import org.jdom.Element;

public class Piano {
    private AdeBean ade;
    private Element calendar;
    private AdeList days = new AdeList();
    private AdeList weeks = new AdeList();
    private AdeList selectedDays = new AdeList();
    private AdeList selectedWeeks = new AdeList();
    private int lastSelectedDay = -1;
    private int lastSelectedWeek = -1;

    public Piano() {

    }

    public void loadPiano(AdeBean ade, boolean force) throws Exception {
        this.ade = ade;
        // Without force, a calendar already read is kept and only the parameters at the end are
        // sent again.
        if (null == calendar || force) {
            calendar = ade.getCalendar();
            int currentWeek = Integer.parseInt(ade.getCurrentDate().getChild("week").getAttribute("id").getValue());

            days = new AdeList();
            weeks = new AdeList();

            boolean addAll = false;
            if (selectedDays.size() == 0)
                addAll = true;

            Element daysElement = calendar.getChild("days");
            // first and last are 1-based and inclusive: with first 2 and last 5, the children at
            // positions 1 to 4 are kept.
            int daysFirst = daysElement.getInt("first");
            int daysNbr = daysElement.getInt("last");

            Iterator iter = daysElement.children();

            int i = 0;
            while (iter.hasNext()) {
                Element ele = (Element) iter.next();
                if (i >= daysFirst - 1 && i < daysNbr) {
                    days.add(ele);
                    // Stored numbers are relative to first: with first 2, a day whose id is 3 is
                    // stored as 2.
                    if (addAll)
                        selectedDays.add(ele.getInt("id") - daysFirst + 1);
                }
                i++;
            }

            Element weeksElement = calendar.getChild("weeks");
            int weeksFirst = weeksElement.getInt("first");
            int weeksNbr = weeksElement.getInt("last");

            Iterator iter2 = weeksElement.children();

            i = 0;
            while (iter2.hasNext()) {
                Element ele = (Element) iter2.next();
                if (i >= weeksFirst - 1 && i < weeksNbr) {
                    weeks.add(ele);
                    // Only the child at position currentWeek + first - 1 is preselected, and only
                    // when no week is selected yet; with first 1 and current week 3 that is
                    // position 3.
                    if (i == currentWeek + weeksFirst - 1) {
                        if (selectedWeeks.size() == 0) {
                            selectedWeeks = new AdeList();
                            selectedWeeks.add(ele.getAttribute("id").getIntValue() - weeksFirst + 1);
                        }
                    }
                }
                i++;
            }
        }
        ade.setParameter("weekSelect", getString(selectedWeeks), null);
        ade.setParameter("daySelect", getString(selectedDays), null);
    }

    /**
     * Sorts the given list in place, so the selection itself ends up sorted, then joins each value
     * less one: [3, 1] becomes "0,2", and an empty list gives an empty string.
     */
    private String getString(AdeList tab) {
        //tri de la liste
        Collections.sort(tab);
        Iterator iter = tab.iterator();
        String paramString = "";
        int i = 0;
        int id;
        while (iter.hasNext()) {
            id = (Integer) iter.next();
            if (i != 0)
                paramString += ",";
            //les indices transmis sont décalés de 1
            paramString += id - 1;
            i++;
        }
        return paramString;
    }

    /**
     * unAll clears the selection first. With shift and an anchor set, every week from the anchor
     * to the clicked week, both ends included, is added and the anchor stays put. Otherwise the
     * week is toggled and becomes the anchor when added.
     */
    public void selectWeek(int week, boolean unAll, boolean shift) {
        if (unAll) {
            selectedWeeks = new AdeList();
        }

        if (shift && lastSelectedWeek != -1) {
            if (week < lastSelectedWeek) {
                for (int i = week; i <= lastSelectedWeek; i++) {
                    selectedWeeks.add(i);
                }
            } else {
                for (int i = lastSelectedWeek; i <= week; i++) {
                    selectedWeeks.add(i);
                }
            }
        } else if (selectedWeeks.contains(week)) {
            selectedWeeks.removeInt(week);
        } else {
            selectedWeeks.add(week);
            lastSelectedWeek = week;
        }
        ade.setParameter("weekSelect", getString((selectedWeeks)), null);
    }

    /**
     * Unlike selectWeek, shift also clears the selection, so a shift click replaces it with the
     * range. With no anchor, the cleared list just gets the clicked day, which becomes the anchor.
     */
    public void selectDay(int day, boolean unAll, boolean shift) {
        if (unAll || shift) {
            selectedDays = new AdeList();
        }

        if (shift && lastSelectedDay != -1) {
            if (day < lastSelectedDay) {
                for (int i = day; i <= lastSelectedDay; i++) {
                    selectedDays.add(i);
                }
            } else {
                for (int i = lastSelectedDay; i <= day; i++) {
                    selectedDays.add(i);
                }
            }
        } else if (selectedDays.contains(day)) {
            selectedDays.removeInt(day);
            // Removing a day drops the anchor, so the next shift click starts a new range.
            lastSelectedDay = -1;
        } else {
            selectedDays.add(day);
            lastSelectedDay = day;
        }
        ade.setParameter("daySelect", getString((selectedDays)), null);
    }

    public AdeList getDays() {
        return days;
    }

    public AdeList getWeeks() {
        return weeks;
    }

    public AdeList getSelectedDays() {
        return selectedDays;
    }

    public AdeList getSelectedWeeks() {
        return selectedWeeks;
    }

    /**
     * Joins the stored numbers as they are, without the minus one applied by getString.
     */
    public String getStringDays() {
        Iterator iterator = selectedDays.iterator();
        String daysList = "";
        int i = 0;
        int current;
        while (iterator.hasNext()) {
            if (i != 0) {
                daysList += ",";
            }
            current = (Integer) iterator.next();
            daysList += current;
            i++;
        }
        return daysList;
    }

    public String getStringWeeks() {
        Iterator iterator = selectedWeeks.iterator();
        String weeksList = "";
        int i = 0;
        int current;
        while (iterator.hasNext()) {
            if (i != 0) {
                weeksList += ",";
            }
            current = (Integer) iterator.next();
            weeksList += current;
            i++;
        }
        return weeksList;
    }

    /**
     * Clears both selections and anchors without sending anything to the bean. A later reload then
     * selects all days and the current week again.
     */
    public void unSelectAll() {
        selectedDays = new AdeList();
        selectedWeeks = new AdeList();
        lastSelectedDay = -1;
        lastSelectedWeek = -1;
    }
}
