package com.zalmelin.info;

import com.zalmelin.struct.timeframes.Available;

import java.io.Serializable;

/** Container for Available used in treillis of availablility's board. */
public class InfoDispo implements Serializable {
  static final private long serialVersionUID = 520;
  
  private Available[] dispos;
  private int firstWeek;
  
  /**
   * Constructor.
   * 
   * @param dispos the available array.
   * @param firstWeek the first week.
   */
  public InfoDispo(final Available[] dispos, final int firstWeek) {
    // The array is kept by reference and returned as is by getDispos.
    this.dispos = dispos;
    this.firstWeek = firstWeek;
  }
  
  /** @return the first week. */
  public int getFirstWeek() {
    return firstWeek;
  }

  /** @return all availability.  */
  public Available[] getDispos() {
    return dispos;
  }

  /** @param firstWeek integer. */
  public void setFirstWeek(final int firstWeek) {
    this.firstWeek = firstWeek;
  }
}
