/*
 * Keeps per-entity state in two maps keyed by Entity, each created on first use: one holds a
 * CountersManager per entity and the other a DaySlotsManager per entity. getDaySlots and
 * setDaySlots create an entity's DaySlotsManager on first access, so a lookup for an unknown
 * entity returns null rather than failing. getCountersManager creates nothing and returns null
 * until setCountersManager has been called. Lookups rely on the equals and hashCode of the Entity
 * objects used as keys.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.HashMap;

public final class EntitiesResourcesToolsManager
    implements Serializable {

  private static final long serialVersionUID = 520L ;

  public CountersManager getCountersManager(Entity entityP) {
    Object lx = getCountersManagerMap().get(entityP);
    if (null != lx) return (CountersManager) lx;
    else return null;
  }
  private HashMap _aRCountersManagerMap;

  private HashMap getCountersManagerMap() {
    if (null == _aRCountersManagerMap) _aRCountersManagerMap = new HashMap();
    return (HashMap) _aRCountersManagerMap;
  }

  public DaySlots getDaySlots(Entity entityP, int ikeyP) {
      return getDaySlotsManager(entityP).getDaySlots(ikeyP);
  }

  /**
   * Creates and registers a manager when none exists, so repeated calls for the same entity share
   * one DaySlotsManager.
   */
  private DaySlotsManager getDaySlotsManager(Entity entityP) {
    Object lx = getDaySlotsManagerMap().get(entityP);
    if (null != lx) {
      return (DaySlotsManager) lx;
    }
    DaySlotsManager lDaySlotsManager = new DaySlotsManager();
    getDaySlotsManagerMap().put(entityP, lDaySlotsManager);
    return lDaySlotsManager;
  }
  private HashMap _aDaySlotsManagerMap;

  private HashMap getDaySlotsManagerMap() {
    if (null == _aDaySlotsManagerMap) _aDaySlotsManagerMap = new HashMap();
    return (HashMap) _aDaySlotsManagerMap;
  }

  public void setCountersManager(Entity entityP, CountersManager countersManagerP) {
    getCountersManagerMap().put(entityP, countersManagerP);
  }

  /**
   * The array is copied when DaySlotsManager wraps it, and the previous array returned by set is
   * dropped.
   */
  public void setDaySlots(Entity entityP, int key, int[] aDaySlots){
    getDaySlotsManager(entityP).set(key, aDaySlots);
  }
}
