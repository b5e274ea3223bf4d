/*
 * Records, per event id and node id, which component id is chosen for each category id, in a
 * three-level map. setEventNodeResource creates a missing event or node level on first use. A
 * repeated category id under the same event and node overwrites the earlier component.
 * setEventsNodeResource stores under event id -1, and getMap exposes the live map.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.HashMap;

public class WorkflowSettings implements Serializable  {

	private static final long serialVersionUID = 520L;
HashMap<Integer,HashMap<Integer,HashMap<Integer,Integer>>> map = new HashMap<Integer,
          HashMap<Integer,HashMap<Integer,Integer>>>();

  public WorkflowSettings() {
  }

  public void setEventNodeResource(int eventId,int nodeId, int categoryId, int componentId) {
    HashMap<Integer,HashMap<Integer,Integer>> eventMap = map.get(eventId);//event map
    if (null == eventMap) {
      eventMap = new HashMap<Integer,HashMap<Integer,Integer>>();
      map.put(eventId, eventMap);
    }
    // Get Node Map
    HashMap<Integer,Integer> nodeMap = eventMap.get(nodeId);
    if (null == nodeMap) {
      nodeMap = new HashMap<Integer,Integer>();
      eventMap.put(nodeId, nodeMap);
    }
	nodeMap.put(categoryId, componentId);
  }

  public void setEventsNodeResource(int nodeId, int categoryId, int componentId) {
    // Event id -1 holds entries that apply to all events rather than to one event.
    setEventNodeResource(-1, nodeId, categoryId, componentId);
  }

  public int getNbEvents() {
    // Counts distinct event ids, including the -1 entry if setEventsNodeResource was used.
    return this.map.keySet().size();
  }


  /**
   * @return the map
   */
  public HashMap<Integer,HashMap<Integer,HashMap<Integer,Integer>>> getMap() {
    return map;
  }

}
