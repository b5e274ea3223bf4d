/*
 * Keeps one integer counter per slot of a day and changes or queries a run of consecutive slots.
 * add and remove shift each slot in the run by the same amount, getNbMax returns the largest value
 * in a run, and getNbMin returns the smallest slot-by-slot quotient against another DaySlots. Each
 * run operation first checks that the array exists and that start plus count fits its length;
 * otherwise it changes nothing and returns false or 0.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public final class DaySlots implements Serializable {

  private static final long serialVersionUID = 520L ;

  /**
   * Copies the given array one element at a time, so later writes to the caller's array do not
   * reach this object; a null argument leaves the array null, which turns every run operation into
   * a no-op.
   */
  public DaySlots(int[] aDaySlots) {
    super();
    _daySlots = null;
    if (null != aDaySlots) {
      _daySlots = new int[aDaySlots.length];
      for (int i=0;i<_daySlots.length;i++)
        _daySlots[i] = aDaySlots[i];
    }
  }

  public DaySlots(int iNbSlot, int iCreateValue) {
    super();
    _daySlots = new int[iNbSlot];
    int i = 0;
    while (i < iNbSlot) {
      _daySlots[i] = iCreateValue;
      i++;
    }
  }

  /**
   * Example: with 10 slots, start 8 and count 2 pass the check (10 >= 10), so slots 8 and 9 each
   * gain iUforms and the call returns true; count 3 fails the check and returns false with nothing
   * changed.
   */
  public boolean add(int iStartSlot, int iNbSlot, int iUforms) {
    boolean bAdded = false;
    boolean lCondition = ((null != getDaySlots()) && (getDaySlots().length >= (iStartSlot + iNbSlot)));
    if (lCondition) {
      int i = iStartSlot;
      while (i < (iStartSlot + iNbSlot)) {
        getDaySlots()[i] += iUforms;
        i++;
      }
      bAdded = true;
    }
    return bAdded;
  }

  public int[] getDaySlots() {
    return _daySlots;
  }

  /**
   * Starts from the value at iStartSlot, so with a duration of 0 the result is that single slot's
   * value; a run that does not fit returns 0.
   */
  public int getNbMax(int iStartSlot, int iDuration) {
    int iNbMax = 0;
    boolean lCondition = ((null != getDaySlots()) && (getDaySlots().length >= (iStartSlot + iDuration)));
    if (lCondition) {
      iNbMax = getDaySlots()[iStartSlot];
      int i = iStartSlot;
      while (i < (iStartSlot + iDuration)) {
        iNbMax = Math.max(iNbMax, getDaySlots()[i]);
        i++;
      }
    }
    return iNbMax;
  }

  /**
   * Divides each slot by the matching slot of disponibilities using integer division and keeps the
   * smallest quotient. Example: this {6, 9} against {2, 4} gives 3 and 2, so the result is 2; the
   * other array must be at least as long as the run.
   */
  public int getNbMin(int iStartSlot, int iDuration, DaySlots disponibilities) throws Exception {
    int iNbMin = 0;
    boolean lCondition = ((null != getDaySlots()) && (getDaySlots().length >= (iStartSlot + iDuration)));
    if (lCondition){
      int i = iStartSlot;
      iNbMin = getDaySlots()[i] / disponibilities.getDaySlots()[i];
      while (i < (iStartSlot + iDuration)) {
        int iDivid = getDaySlots()[i] / disponibilities.getDaySlots()[i];
        iNbMin = Math.min(iNbMin, iDivid);
        i++;
      }
    }
    return iNbMin;
  }

  /**
   * Does the same as add but subtracts, with the same bounds check and return value.
   */
  public boolean remove(int iStartSlot, int iNbSlot, int iUforms) {
    boolean bRemoved = false;
    boolean lCondition = ((null != getDaySlots()) && (getDaySlots().length >= (iStartSlot + iNbSlot)));
    if (lCondition) {
      int i = iStartSlot;
      while (i < (iStartSlot + iNbSlot)) {
        getDaySlots()[i] -= iUforms;
        i++;
      }
      bRemoved = true;
    }
    return bRemoved;
  }

     private int[] _daySlots;
    }
