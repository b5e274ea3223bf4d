package com.zalmelin.info;

import com.zalmelin.struct.Field;
import com.zalmelin.struct.ValueAndPeriods;

import java.io.Serializable;

/**
 * Informations for all costs (their names, their ids and the default values).
 */
public final class InfoCosts implements Serializable {
  static final private long serialVersionUID = 520;

  final private String[] names;
  final private int[] ids;
  final private ValueAndPeriods[] defaultValues;
  final private Field[] fields;

  /**
   * Constructor
   * 
   * @param names Names of the different Costs (Example : CAB_COST_1).
   * @param ids Ids of the different Costs.
   * @param defaultValues Default values of the different Costs.
   * @param fields
   */
  public InfoCosts(final String[] names, final int[] ids, final ValueAndPeriods[] defaultValues, final Field[] fields) {
    // The three parallel arrays must be non-null and of equal length; fields is not checked and
    // may be null or shorter.
    if ((null == names || null == ids || null == defaultValues) || (names.length != ids.length)
        || (names.length != defaultValues.length)) {
      throw new IllegalArgumentException("CostsInfo()");
    }
    // Arrays are kept by reference, so later changes by the caller show here.
    this.names = names;
    this.ids = ids;
    this.defaultValues = defaultValues;
    this.fields = fields;
  }

  /**
   * Default constructor.</br>
   * Create empty arrays of names, ids and defaultValues.
   */
  public InfoCosts() {
    this.names = new String[0];
    this.ids = new int[0];
    this.defaultValues = new ValueAndPeriods[0];
    this.fields = new Field[0];
  }

  /**
   * @param index the cost index.
   * @return the cost ID located at position <code>index</code> in the arrays.
   */
  public int getCostId(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CostsInfo.getCostId()");
    }
    return ids[index];
  }

  /**
   * @param index the cost index.
   * @return the cost name located at position <code>index</code> in the arrays.
   */
  public String getCostName(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CostsInfo.getCostName()");
    }
    return names[index];
  }
  /**
   * @param index the cost index.
   * @return the cost field located at position <code>index</code> in the arrays.
   */
  public Field getCostField(final int index) {
    // Bounds are checked against names, not fields, so a shorter fields array still throws
    // ArrayIndexOutOfBoundsException.
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CostsInfo.getCostName()");
    }
    return fields[index];
  }

  /**
   * @return the number of costs.
   */
  public int getCount() {
    return names.length;
  }

  /**
   * @param index the cost index.
   * @return the default value <code>ValueAndPeriods</code> of cost located at position <code>index</code> in the
   *         arrays.
   */
  public ValueAndPeriods getDefaultCostValue(final int index) {
    if (0 > index || index >= getCount()) {
      throw new IllegalArgumentException("CostsInfo.getDefaultCostValue()");
    }
    return defaultValues[index];
  }

  /**
   * @param costId
   * @return the index where costs id is put in the array of ids, or -1 if not present.
   */
  public int getIndex(final int costId) {
    // Scans from the end, so with duplicate ids the last index wins.
    for (int i = ids.length - 1; i >= 0; --i) {
      if (ids[i] == costId) {
        return i;
      }
    }
    return -1;
  }
}
