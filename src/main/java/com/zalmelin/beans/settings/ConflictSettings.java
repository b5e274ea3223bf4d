/*
 * Holds the details of one conflict as a serializable value object: a message fixed at
 * construction, plus identifiers, a date, a time, a slot and an iteration that callers fill in
 * through setters. No setter checks its argument, so any int or string, including null, is stored
 * and returned as given.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;

public class ConflictSettings implements Serializable {
    
    /**
     * Fixed stream version; changing it makes instances serialized before the change fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 520L;
    
    /**
     * Assigned only in the constructor and final, so it has no setter; a null passed to the
     * constructor is kept and returned by getMessage.
     */
    private final String message;
    /**
     * These ids start at -1 and keep that value until their setter runs, so -1 reads as not set
     * unless a caller stores it explicitly.
     */
    private int resourceId = -1;
    private int activityId = -1;
    private int linkId = -1;
    private int eventId = -1;
    private int dynamicListId = -1;
    
    /**
     * User and profile ids start at -2 rather than -1, so a check for -1 does not treat a fresh
     * object's values here as unset.
     */
    private int userId = -2;
    private int profileId = -2;
    
    private int costId = -1;
    private int siteId = -1;
    
    /**
     * Date and time start as empty strings, not null, so reading them before a setter runs yields
     * "".
     */
    private String date = "";
    private String time = "";
    
    private int abslouteSlot = -1;
    private int iteration = -1;
    
    public ConflictSettings(final String message) {
        this.message = message;
    }
    
    public int getAbslouteSlot() {
        return this.abslouteSlot;
    }
    
    public void setAbslouteSlot(final int absoluteSlot) {
        this.abslouteSlot = absoluteSlot;
    }
    
    public int getActivityId() {
        return this.activityId;
    }
    
    public void setActivityId(final int activityId) {
        this.activityId = activityId;
    }
    
    public int getCostId() {
        return this.costId;
    }
    
    public void setCostId(final int costId) {
        this.costId = costId;
    }
    
    public int getSiteId() {
        return this.siteId;
    }
    
    public void setSiteId(final int siteId) {
        this.siteId = siteId;
    }
    
    public String getDate() {
        return this.date;
    }
    
    public void setDate(final String date) {
        this.date = date;
    }
    
    public int getDynamicListId() {
        return this.dynamicListId;
    }
    
    public void setDynamicListId(final int dynamicListId) {
        this.dynamicListId = dynamicListId;
    }
    
    public int getEventId() {
        return this.eventId;
    }
    
    public void setEventId(final int eventId) {
        this.eventId = eventId;
    }
    
    public int getIteration() {
        return this.iteration;
    }
    
    public void setIteration(final int iteration) {
        this.iteration = iteration;
    }
    
    public int getLinkId() {
        return this.linkId;
    }
    
    public void setLinkId(final int linkId) {
        this.linkId = linkId;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public int getProfileId() {
        return this.profileId;
    }
    
    public void setProfileId(final int profileId) {
        this.profileId = profileId;
    }
    
    public int getResourceId() {
        return this.resourceId;
    }
    
    public void setResourceId(final int resourceId) {
        this.resourceId = resourceId;
    }
    
    public String getTime() {
        return this.time;
    }
    
    public void setTime(final String time) {
        this.time = time;
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    public void setUserId(final int userId) {
        this.userId = userId;
    }
}
