/*
 * Holds one scheduled occurrence of an event: its absolute day, start slot, length in slots and in
 * minutes, the resources assigned to it, its lock and booked flags, and a calendar date and date
 * string. The constructor sets every field, and setResourceAffect is the only way to change one
 * afterwards. getComparator orders occurrences by absolute day and then by start slot, so a list
 * sorted with it runs in time order at slot resolution. getWeek asks the stored calendar date for
 * its week.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.Comparator;

public final class DateQuantity implements Serializable {

  private static final long serialVersionUID = 520L ;

  /**
   * Returns a raw Comparator that casts both arguments to DateQuantity, so comparing any other
   * type throws ClassCastException. Example: day 10 slot 4 against day 10 slot 7 gives a day
   * difference of 0, then 4 - 7 = -3, so the first sorts earlier.
   */
  public static Comparator getComparator(){
    return new Comparator(){
      public int compare(Object oP1, Object oP2){
        DateQuantity lDateQuantity1 = (DateQuantity) oP1;
        DateQuantity lDateQuantity2 = (DateQuantity) oP2;
        int lInt = lDateQuantity1.getAbsoluteDay() - lDateQuantity2.getAbsoluteDay();
        // Start slots are compared only when the absolute days are equal.
        if (0 == lInt) lInt = lDateQuantity1.getStartSlot() - lDateQuantity2.getStartSlot();
        return lInt;
      }
    };
  }

  private CalendarDate calendarDate;
  private boolean isUnactiveKeepResourcesLocked;
  private boolean isResourcesLocked;
  private boolean isBooked;
  private EtEvent event;
  private int absoluteDay;
  private int startSlot;
  private int durationInSlots;
  private int durationInMinutes;
  private String date;

  /**
   * The constructor, the getter and the setter store and return this array reference as given, so
   * callers share it with this object.
   */
  private ResourceAffect[] resourceAffect;

  public DateQuantity(EtEvent eventP, boolean isResourcesLockedP, boolean lockUnactiveResourcesP, boolean isBookedP, int iAbsoluteDayP, int iStartSlotP, int iDurationInSlotsP, int iDurationInMinutesP, ResourceAffect[] résourceAffectP, CalendarDate caledarDateP, String dateP) {
    resourceAffect = résourceAffectP;
    date = dateP;
    event = eventP;
    isResourcesLocked = isResourcesLockedP;
    isUnactiveKeepResourcesLocked = lockUnactiveResourcesP;
    isBooked = isBookedP;
    absoluteDay = iAbsoluteDayP;
    startSlot = iStartSlotP;
    durationInSlots = iDurationInSlotsP;
    durationInMinutes = iDurationInMinutesP;
    calendarDate = caledarDateP;
  }

  public int getAbsoluteDay() {
    return absoluteDay;
  }

  public final CalendarDate getCalendarDate() {
    return calendarDate;
  }

  public String getDate() {
    return date;
  }

  /**
   * Returns the length in slots; getDurationInMinutes gives the length in minutes.
   */
  public int getDuration() {
    return durationInSlots;
  }

  public int getDurationInMinutes() {
    return durationInMinutes;
  }

  public EtEvent getEvent() {
    return event;
  }


  public ResourceAffect[] getResourceAffect() {
    return resourceAffect;
  }

  public int getStartSlot() {
    return startSlot;
  }

  /**
   * Needs a non-null calendar date, or getCalendarDate().getWeek() throws NullPointerException.
   */
  public final int getWeek() {
    return getCalendarDate().getWeek();
  }


  public boolean isResourcesLocked() {
    return isResourcesLocked;
  }

  public boolean isUnactiveKeepResourcesLocked() {
    return isUnactiveKeepResourcesLocked;
  }

  public void setResourceAffect(ResourceAffect[] aResourceAffect) {
    resourceAffect = aResourceAffect;
  }

  public boolean isBooked() {
    return isBooked;
  }

}
