package com.zalmelin.beans.settings;

import com.zalmelin.beans.data.XField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XFieldSetting implements Serializable {

  private static final long serialVersionUID = 9174773561448822530L;

  /**
   * Keyed by concrete class, so at most one field per XField subclass; a null value means "remove
   * this class".
   */
  private HashMap<Class<? extends XField>, XField> xFieldMap;

  public XFieldSetting() {
    xFieldMap = new HashMap<Class<? extends XField>, XField>();
  }

  /**
   * Add or replace an {@link XField} that will be applied by the API.
   *
   * @param xField the field to add into the API structure
   */
  public void addXField(XField xField) {
    if (xField != null) {
      // Replaces any earlier field or removal entry of the same class; null is ignored.
      xFieldMap.put(xField.getClass(), xField);
    }
  }

  /**
   * Remove an {@link XField} that will be applied by the API.
   *
   * @param xFieldClass the class of the field to remove
   */
  public void addXFieldToRemove(Class<? extends XField> xFieldClass) {
    if (xFieldClass != null) {
      // Overwrites a pending addition of the same class, turning it into a removal.
      xFieldMap.put(xFieldClass, null);
    }
  }

  /**
   * Retrieve list of {@link XField}s to add.
   *
   * @return List of {@link XField}s to add
   */
  public List<XField> toAddList() {
    // Order follows HashMap iteration and is not stable.
    List<XField> result = new ArrayList<XField>();
    for (XField xField : xFieldMap.values()) {
      if (xField != null) {
        result.add(xField);
      }
    }
    return result;
  }

  /**
   * Retrieve list of {@link XField}s to remove.
   *
   * @return List of {@link XField}s to remove
   */
  public List<Class<? extends XField>> toRemoveList() {
    List<Class<? extends XField>> result = new ArrayList<Class<? extends XField>>();

    // Only entries with a null value are removal requests, so no class appears in both lists.
    for (Map.Entry<Class<? extends XField>, XField> entry : xFieldMap.entrySet()) {
      if (entry.getValue() == null) {
        result.add(entry.getKey());
      }
    }
    return result;
  }

  /**
   * Active flag, tri-state: 1 true, 0 false, 2 not set. This base holds no such flag.
   *
   * @return always 2 (not set)
   */
  public int getActive() {
    return 2;
  }

  /**
   * Alignment is not supported at this level.
   *
   * @return always 0
   */
  public int getAligned() {
    return 0;
  }

  /**
   * Grouping is not supported at this level.
   *
   * @return always 0
   */
  public int getGrouped() {
    return 0;
  }

  /**
   * Succession is not supported at this level.
   *
   * @return always 0
   */
  public int getSuccessive() {
    return 0;
  }

  /**
   * NSD (not same day) is not supported at this level.
   *
   * @return always 0
   */
  public int getNSD() {
    return 0;
  }

  /**
   * Ignored.
   *
   * @param aligned the alignment flag
   */
  public void setAligned(boolean aligned) {
  }

  /**
   * Ignored.
   *
   * @param grouped the grouping flag
   */
  public void setGrouped(boolean grouped) {
  }

  /**
   * Ignored.
   *
   * @param successive the succession flag
   */
  public void setSuccessive(boolean successive) {
  }

  /**
   * Ignored.
   *
   * @param nsd the NSD flag
   */
  public void setNSD(boolean nsd) {
  }
}
