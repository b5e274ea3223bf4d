package com.zalmelin.info;

import java.io.Serializable;

/**
 * Informations for all counters (their names, their ids and the default values).
 */
public final class InfoCounters implements Serializable {
  static final private long serialVersionUID = 520;

  
  private String[] names;
  private int[] ids;
  private double[] defaultValues;

  /**
   * Constructor
   * 
   * @param names Names of the different Counters (Example : CAB_COUNTER_1).
   * @param ids Ids of the different Counters.
   * @param defaultValues Default values of the different Counters.
   */
  public InfoCounters(final String[] names, final int[] ids, final double[] defaultValues) {
    // The three parallel arrays must be non-null and of equal length; indexes are shared across
    // them.
    if ((null == names || null == ids || null == defaultValues) || (names.length != ids.length)
        || (names.length != defaultValues.length)) {
      throw new IllegalArgumentException("CostsInfo()");
    }
    // Arrays are kept by reference, not copied.
    this.names = names;
    this.ids = ids;
    this.defaultValues = defaultValues;
  }

  /**
   * @return the number of counters.
   */
  public int getCount() {
    return names.length;
  }

  /**
   * @param index the counter index.
   * @return the counter ID located at position <code>index</code> in the arrays.
   */
  public int getCounterId(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CountersInfo.getCostId()");
    }
    return ids[index];
  }

  /**
   * @param index the counter index.
   * @return the counter name located at position <code>index</code> in the arrays.
   */
  public String getCounterName(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CountersInfo.getCounterName()");
    }
    return names[index];
  }
  
  /**
   * @param index the counter index.
   * @return the default value of counter located at position <code>index</code> in the arrays.
   */
  public double getDefaultCounterValue(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CountersInfo.getDefaultCounterValue()");
    }
    return defaultValues[index];
  }

  
  /**
   * @param counterId
   * @return the index where counters id is put in the array of ids, or -1 if not present.
   */
  public int getIndex(final int counterId) {
    // Scans from the end, so with duplicate ids the last index is returned.
    for (int i = ids.length - 1; i >= 0; --i) {
      if (ids[i] == counterId) {
        return i;
      }
    }
    return -1;
  }
}
