/*
 * Serializable value holding an activity id, session and repetition together with a week, day and
 * slot. The constructor sets all six, and every field can be changed later through its setter.
 */
package com.zalmelin.beans;

import java.io.Serializable;

/**
 * This class is used to store align information.
 */
public class EventAlign implements Serializable {
  /**
   * Fixed value, so edits to the class do not by themselves change the serial version that is
   * checked when reading serialized objects.
   */
  private static final long serialVersionUID = 520;
  private int activityId;
  private int session;
  private int repetition;

  private int week;
  private int day;
  private int slot;

  public EventAlign(int activityId, int session, int repetition, int week, int day, int slot) {
    this.activityId = activityId;
    this.session = session;
    this.repetition = repetition;
  	
  	this.week = week;
    this.day = day;
  	this.slot = slot;
  }

  public int getActivityId() {
    return activityId;
  }

  public int getSession() {
    return session;
  }

  public int getRepetition() {
    return repetition;
  }

  public int getWeek() {
  	return week;
  }

  public int getDay() {
  	return day;
  }

  public int getSlot() {
  	return slot;
  }

  public void setWeek(int week) {
  	this.week = week;
  }

  public void setDay(int day) {
  	this.day = day;
  }

  public void setSlot(int slot) {
  	this.slot = slot;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  public void setSession(int session) {
    this.session = session;
  }

  public void setRepetition(int repetition) {
    this.repetition = repetition;
  }
}
