package com.zalmelin.beans;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One placed or unplaced position (week, day, slot) of a booking, with a length counted in slots.
 */
public class WizardBookingResa
{
  private boolean placed = true;
  private int week;
  private int day;
  private int slot;
  private String formatedDate;
  private int duration = 1;
  private ArrayList chosenResourceIds;

  public WizardBookingResa(int week,int day,int slot,boolean placed)
  {
    this.placed = placed;
    this.week = week;
    this.day  = day;
    this.slot = slot;
  }

  /**
   * @return Returns the day.
   */
  public int getDay()
  {
    return day;
  }
  
  /**
   * @return Returns the duration.
   */
  public int getDuration()
  {
    return duration;
  }
  /**
   * @return Returns the slot.
   */
  public int getSlot()
  {
    return slot;
  }
  /**
   * @return Returns the week.
   */
  public int getWeek()
  {
    return week;
  }
  /**
   * @return Returns the placed.
   */
  public boolean isPlaced()
  {
    return placed;
  }

  public void incDuration()
  {
    this.duration += 1;
  }


  /**
   * @param duration The duration to set.
   */
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
  /**
   * @return Returns the formatedDate.
   */
  public String getFormatedDate()
  {
    return formatedDate;
  }
  /**
   * @param formatedDate The formatedDate to set.
   */
  public void setFormatedDate(String formatedDate)
  {
    this.formatedDate = formatedDate;
  }
  /**
   * @param chosenResourceIds the chosenResourceIds to set, if none are set yet
   */
  public void addResources(ArrayList chosenResourceIds)
  {
    // Only the first call takes effect; later lists are ignored.
    if(null==this.chosenResourceIds)
      this.chosenResourceIds = chosenResourceIds;
  }
  /**
   * Return list of chosen resources ids
   * @return Returns the chosenResourceIds.
   */
  public ArrayList getChosenList()
  {
    return chosenResourceIds;
  }
  /**
   * @return true if every given resource id is among the chosen resources
   */
  public boolean hasSameResources(ArrayList selectedResources)
  {
    Iterator iter = selectedResources.iterator();
    
    Integer id;
    
    while(iter.hasNext())
    {
      id = (Integer)iter.next();
      
      if(!chosenResourceIds.contains(id.intValue()))
      {
        return false;
      }
    }
    return true;
  }
}
