/*
 * Holds one instance of an activity: its id, the activity id, two participant ids, lists of
 * trainee, instructor and room ids, a trainee counter, a capacity, a name and, per year and month,
 * a text of day numbers and a month content string. setTrainee, setInstructor and setRoom add an
 * id only when it is absent, and each also records it in the intervenants list. getIntervenants
 * merges that list with the trainees. Day texts grow through repeated setDate calls, and equality
 * rests on instanceId alone.
 */
package com.zalmelin.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Instance implements Serializable {
    private static final long serialVersionUID = 520L;
    int instanceId;
    int activityId;
    int participantId1 = -1;
    int participantId2 = -1;

    boolean isModule = false;

    int nbTrainees = 0;
    int capacity = 0;
    String name;

    /**
     * These four lists stay null until their first id is added, so their getters can return null;
     * getIntervenants instead always returns a new list.
     */
    ArrayList trainees;
    ArrayList instructors;
    ArrayList rooms;
    ArrayList intervenants;
    /**
     * dates maps a year-month key to day numbers joined by dashes; lastDates keeps the day last
     * appended under the same key so setDate can skip a repeat.
     */
    HashMap dates = new HashMap();
    HashMap lastDates = new HashMap();
    HashMap months = new HashMap();
    ArrayList years = new ArrayList();

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getParticipantId1() {
        return participantId1;
    }

    public void setParticipantId1(int participantId1) {
        this.participantId1 = participantId1;
    }

    public int getParticipantId2() {
        return participantId2;
    }

    public void setParticipantId2(int participantId2) {
        this.participantId2 = participantId2;
    }

    public String getDates(int year, int month) {
        return (String) dates.get(new KeyYearMonth(year, month));
    }

    /**
     * Appends the day to the text for that year and month unless it equals the day added just
     * before. For year y, month 3, calls with 4, 4, 9, 4 give "4", then unchanged, then "4-9",
     * then "4-9-4".
     */
    public void setDate(int year, int month, int date) {
        String str = "";
        if ((str = (String) dates.get(new KeyYearMonth(year, month)))
                != null) {
            // The cast and unboxing assume lastDates has an entry whenever dates does; both
            // branches write the two maps together.
            if (((Integer) lastDates.get(new KeyYearMonth(year, month))).intValue() != date) {
                str = str + "-" + date;
                dates.put(new KeyYearMonth(year, month), str);
                lastDates.put(new KeyYearMonth(year, month), new Integer(date));
            }
        } else {
            dates.put(new KeyYearMonth(year, month), "" + date);
            lastDates.put(new KeyYearMonth(year, month), new Integer(date));
        }
    }

    public void setMonths(int year, int month, String monthContent) {
        months.put(new KeyYearMonth(year, month), monthContent);
    }

    public void setYear(int year) {
        if (!years.contains(new Integer(year)))
            years.add(new Integer(year));
    }

    public ArrayList getYears() {
        return years;
    }

    public String getMonth(int year, int month) {
        return (String) months.get(new KeyYearMonth(year, month));
    }

    /**
     * Adds the id once to trainees and also to intervenants, so getIntervenants returns it twice.
     */
    public void setTrainee(int trainee) {
        if (null == trainees)
            trainees = new ArrayList();

        if (!trainees.contains(new Integer(trainee)))
            trainees.add(new Integer(trainee));
        setIntervenant(trainee);
    }

    public void AddATrainee() {
        nbTrainees++;
    }

    /**
     * The first call keeps the given list itself; later calls replace trainees with those ids of
     * the argument that are already held, in the argument's order. With [1, 2, 3] held and [2, 3,
     * 4] given, the result is [2, 3].
     */
    public void setTrainees(AdeList trainees) {
        if (null == this.trainees)
            this.trainees = trainees;
        else {
            AdeList newTrainees = new AdeList();
            for (Iterator it = trainees.iterator(); it.hasNext(); ) {
                Integer integer = (Integer) it.next();
                if (this.trainees.contains(integer))
                    newTrainees.add(integer);
            }
            this.trainees = newTrainees;
        }
    }

    public void setInstructor(int instructor) {
        if (null == instructors)
            instructors = new ArrayList();

        if (!instructors.contains(new Integer(instructor)))
            instructors.add(new Integer(instructor));
        setIntervenant(instructor);
    }

    public void setRoom(int room) {
        if (null == rooms)
            rooms = new ArrayList();

        if (!rooms.contains(new Integer(room)))
            rooms.add(new Integer(room));
        setIntervenant(room);
    }

    public void setIntervenant(int inter) {
        if (null == intervenants)
            intervenants = new ArrayList();
        if (!intervenants.contains(new Integer(inter)))
            intervenants.add(new Integer(inter));
    }

    public int getNbTrainees() {
        return nbTrainees;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public ArrayList getTrainees() {
        return trainees;
    }

    public ArrayList getInstructors() {
        return instructors;
    }

    public ArrayList getRooms() {
        return rooms;
    }

    public ArrayList getIntervenants() {
        // Builds a fresh list of the trainees followed by the intervenants, keeping ids found in
        // both.
        AdeList intervenantsTemp = new AdeList();
        if (null != trainees)
            intervenantsTemp.addAll(trainees);
        if (null != intervenants)
            intervenantsTemp.addAll(intervenants);

        return intervenantsTemp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //verification sur l'identifiant unique (instanceId)
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Instance)) {
            return false;
        }
        Instance toEquals = (Instance) obj;
        return instanceId == toEquals.getInstanceId();
    }

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean module) {
        isModule = module;
    }
}
