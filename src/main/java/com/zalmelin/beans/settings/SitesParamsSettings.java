package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * This class is the real usable form of a site
 * 
 *
 */
public final class SitesParamsSettings  implements Serializable {


  private static final long serialVersionUID = 520L;
    /**
     * -1 marks "not set" for both times.
     */
    private int weekendTime=-1;
    private int nightTime=-1;
    /**
     * Boxed so that null can mean "not set", as distinct from true (always available) or false
     * (never available).
     */
    private Boolean isAlways=null;
    /**
     * Null until set; the array is stored and returned as is, without a copy, so the caller and
     * this object share it.
     */
    private boolean[] availabilities=null;

    /**
     * Gets the weekend time of this site.
     * @return The weekend time, or -1 if not set
     */
    public int getWeekendTime() {
        return weekendTime;
    }


    /**
     * Sets the value of weekendTime for this site.
     * @param weekendTime The new value of weekendTime
     */
    public void setWeekendTime(int weekendTime) {
        this.weekendTime = weekendTime;
    }


    /**
     * Gets the night time of this site.
     * @return The night time, or -1 if not set
     */
    public int getNightTime() {
        return nightTime;
    }


    /**
     * Sets the value of nightTime for this site.
     * @param nightTime The night time
     */
    public void setNightTime(int nightTime) {
        this.nightTime = nightTime;
    }


    /**
     * Gets the mode of availability of this site.
     *
     * @return a Boolean Object indicating the current availability mode of the site
     *         or <code>null</code> if it was not set.
     */
    public Boolean isAlways() {
        return isAlways;
    }


    /**
     * Sets availability of the site.
     * <br> If <code>true</code>, the site is
     * <code>ALWAYS</code> available, if <code>false</code>
     * the site is <code>NEVER</code> available.
     *
     * @param isAlways the availability mode
     */
    public void setAlways(boolean isAlways) {
        // Autoboxing means that once set, this can no longer return null.
        this.isAlways = isAlways;
    }

    /**
     * Returns the availability matrix of this site
     *
     * @return The availability matrix as a boolean array
     */
    public boolean[] getAvailabilities(){
      return availabilities;
    }
    /**
     * Sets the availability matrix of this site
     *
     * @param availMatrix The availability matrix as a
     * boolean array
     */
    public void setAvailabilities(boolean [] availMatrix){
      availabilities = availMatrix;
    }


}
