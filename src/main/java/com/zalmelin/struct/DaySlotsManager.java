/*
 * Maps int keys to DaySlots in a HashMap that getMap creates on first use. get returns the raw
 * slot array and getDaySlots returns the wrapper; both return null for a key that is not present.
 * set with an int[] wraps a copy of the array in a new DaySlots and returns the previous array,
 * while set with a DaySlots stores that object as it is and returns the previous one.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.HashMap;

public final class DaySlotsManager
    implements Serializable {

  private static final long serialVersionUID = 520L ;

  public int[] get(int iKey) {
    // Keys are boxed to Integer so the HashMap can look them up; an equal int finds the same
    // entry.
    Integer lKeyKey = new Integer(iKey);
    Object lxValue = getMap().get(lKeyKey);
    boolean isDaySlots = (lxValue instanceof DaySlots);
    if (isDaySlots) return ((DaySlots) lxValue).getDaySlots();
    else return null;
  }
  private HashMap _aMap;

  public DaySlots getDaySlots(int iKey) {
    Integer lKeyKey = new Integer(iKey);
    Object lxValue = getMap().get(lKeyKey);
    boolean isDaySlots = (lxValue instanceof DaySlots);
    if (isDaySlots) return (DaySlots) lxValue;
    else return null;
  }

  private HashMap getMap() {
    if (null == _aMap) _aMap = new HashMap();
    return _aMap;
  }

  public int[] set(int iKey, int[] aDaySlots) {
    Integer lKeyKey = new Integer(iKey);
    int[] lOld = null;
    Object lxValue = getMap().get(lKeyKey);
    // Only null is checked before the cast, which works because set(int, DaySlots) is the only
    // place that puts into the private map.
    boolean isDaySlots = (null != lxValue);
    if (isDaySlots) {
      lOld = ( (DaySlots) lxValue).getDaySlots();
    }
    set(iKey, new DaySlots(aDaySlots));
    return lOld;
  }

  /**
   * Replaces any existing entry, and returns the replaced DaySlots, or null if the key was new.
   */
  public DaySlots set(int iKey, DaySlots daySlots) {
    Integer lKeyKey = new Integer(iKey);
    DaySlots lOld = null;
    Object lxValue = getMap().get(lKeyKey);
    boolean isDaySlots = (null != lxValue);
    if (isDaySlots) {
      lOld = ( (DaySlots) lxValue);
    }
    getMap().put(lKeyKey,  daySlots);
    return lOld;
  }

}
