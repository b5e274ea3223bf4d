/*
 * Holds one timetable column's events and lays them into a per-slot table of linked cells. The
 * constructor stores the event array and slot count and takes a sequential id from a counter
 * shared by all instances. The table stays null until reorganize builds it, so getFirstEvent,
 * getTable and addEventsTo see no cells before that call. update hands the built table to
 * CaseEt.setSize, and addEventsTo walks it slot by slot. Equality compares only the id.
 */
package com.zalmelin.timetable;

import com.zalmelin.log.Category;

import java.util.Collection;

public class NonEmptyColumn implements Column {
  /**
   * Each constructor call takes the current value and then increments it, so ids run 0, 1, 2 in
   * creation order.
   */
  private static int nextId = 0;
  private static final Category LOG = Category
      .getInstance("com.zalmelin.timetable.NonEmptyColumn");
  private final int id;
  private final ColumnInfo info;
  private final TempEvent[] xmlEvents;
  private int mode;
  private int nbSlots;
  private CaseEt[] table;
  private boolean[] timeframe;
  private boolean used;
  private int[] usedQuantity;
  private int maxQuantity;

  public NonEmptyColumn(ColumnInfo info, TempEvent[] xmlEvents, int mode, int nbSlots) {
    this.used = true;
    this.info = info;
    this.nbSlots = nbSlots;
    this.mode = mode;
    this.id = nextId++;
    this.xmlEvents = xmlEvents;
    // Starts as an empty array rather than null, so getTimeframe returns an array until
    // setTimeframe replaces it.
    this.timeframe = new boolean[0];
  }

  public TempEvent[] getXmlEvents() {
    return xmlEvents;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof NonEmptyColumn) {
      return (((NonEmptyColumn) o).id == id);
    }
    return false;
  }

  public ColumnInfo getInfo() {
    return info;
  }

  public int getFirstYear() {
    return getInfo().getFirstYear();
  }

  public int getFirstMonthYear() {
    return getInfo().getFirstMonthYear();
  }

  public int[] getWeeks() {
    return getInfo().getWeeks();
  }

  public int getFirstWeek() {
    return getInfo().getFirstWeek();
  }

  public String getWeekName() {
    return getInfo().getWeekNames();
  }

  public int getFirstDay() {
    return getInfo().getFirstDay();
  }

  public int[] getDays() {
    return getInfo().getDays();
  }

  public String getDayName() {
    return getInfo().getDayNames();
  }

  public int[] getEntityOids() {
    return getInfo().getEntities();
  }

  public int[] getEntityIds() {
    return getInfo().getEntityIds();
  }

  public String getEntityName() {
    return getInfo().getEntityNames();
  }

  public boolean contains(final int oid) {
    // Linear scan by oid; an empty event array gives false.
    for (int index = 0; index < xmlEvents.length; index++) {
      if (oid == xmlEvents[index].getOid()) {
        return true;
      }
    }
    return false;
  }

  public CaseEt getFirstEvent(int slot) {
    // Null is returned both before reorganize has run and for a slot outside 0 to table.length -
    // 1.
    if ((null != table) && (slot >= 0) && (slot < table.length)) {
      return table[slot];
    }
    return null;
  }

  public int getId() {
    return id;
  }

  public int getMode() {
    return mode;
  }

  public int getNbEvents() {
    return xmlEvents.length;
  }

  public int getNbSlots() {
    return nbSlots;
  }

  public void reorganize() {
    final int nnb = xmlEvents.length;
    if (nnb > 0) {
      // A new table on each call, so a second reorganize rebuilds from scratch instead of chaining
      // the same events twice; with no events the table is left as it was.
      table = new CaseEt[nbSlots];
      for (int index = 0; index < nnb; index++) {
        final TempEvent xml = xmlEvents[index];
        final int startSlot = xml.getSlot();
        // Example: slot 2 with duration 3 gives endSlot 5, which fills slots 2, 3 and 4 and needs
        // nbSlots of at least 5.
        final int endSlot = startSlot + xml.getDuration();
        boolean error = false;
        try {
          if (endSlot <= nbSlots) {
            for (int slot = startSlot; slot < endSlot; slot++) {
              // The new cell links to the cell already in that slot, so the event placed last
              // heads each slot's chain; every cell also records its event's start slot.
              table[slot] = new CaseEt(xml, startSlot, table[slot]);
            }
          } else {
            error = true;
          }
        } catch (IndexOutOfBoundsException e) {
          error = true;
        }
        if (error) {
          LOG.error("Event " + xml.getOid() + " is out of slots (" + endSlot + " > nbSlots[" + nbSlots + "])");
        }
      }
    }
  }

  public final void update() {
    CaseEt.setSize(table);
  }

  public boolean[] getTimeframe() {
    return timeframe;
  }

  public void setTimeframe(final boolean[] timeframe) {
    this.timeframe = timeframe;
  }

  public void setUsed(final boolean used) {
    this.used = used;
  }

  public boolean isUsed() {
    return used;
  }

  public void setOccupationInfo(final int[] usedQuantity, final int maxQuantity) {
    this.usedQuantity = usedQuantity;
    this.maxQuantity = maxQuantity;
  }

  public int[] getUsedQuantity() {
    return usedQuantity;
  }

  public int getMaxQuantity() {
    return maxQuantity;
  }

  public void addEventsTo(Collection collection) {
    if (null != table) {
      // Slots are visited from last to first and each chain from head to tail, adding only cells
      // with a non-null shape.
      for (int slot = table.length - 1; slot >= 0; slot--) {
        CaseEt ce = getFirstEvent(slot);
        while (null != ce) {
          if (null != ce.getShape()) {
            collection.add(ce);
          }
          ce = ce.next();
        }
      }
    }
  }

  public CaseEt[] getTable() {
    return table;
  }
}
