/*
 * Keeps the selected event groups in a ListUnique, together with a lazily built, sorted cache of
 * all their event oids and an optional sorted array of extra oids. add, remove, clear, addAll and
 * retainAll reset the cache, and getEventOids rebuilds it on the next call. containsAllEvents and
 * isGroupSelectedInMoreOids both use binary search, so each relies on its array being sorted.
 * clone re-adds each group to a new list but shares the extra oid array.
 */
package com.zalmelin.timetable;

import com.zalmelin.collections.IntSet;
import com.zalmelin.collections.ListUnique;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Selection implements Cloneable {
  private final ListUnique list = new ListUnique();
  /**
   * Null means the cache must be rebuilt on the next getEventOids call.
   */
  private int[] allEventOids;
  private int[] moreSelectedOids;

  public Selection() {
  }

  private Selection(final List list) {
    this();
    if (null != list) {
      for (Iterator ite = list.iterator(); ite.hasNext();) {
        final EventsGroup group = (EventsGroup) ite.next();
        add(group);
      }
    }
  }


  public Object clone() {
    final List groups = getList();
    final Selection clone = new Selection(groups);
    // The array reference is shared with the clone, not copied.
    clone.moreSelectedOids = this.moreSelectedOids;
    return clone;
  }

  private ListUnique getList() {
    return list;
  }

  public int size() {
    return this.getList().size();
  }

  public Iterator iterator() {
    return this.getList().iterator();
  }

  /**
   * Sorts the caller's array in place, which binary search in isGroupSelectedInMoreOids requires.
   */
  public void setMoreSelectedOids(int[] moreSelectedOids) {
    this.moreSelectedOids = moreSelectedOids;
    if (null != this.moreSelectedOids) {
      Arrays.sort(this.moreSelectedOids);
    }
  }

  /**
   * True only when every cell's oid is in the extra array; an empty group gives true, and no extra
   * array gives false.
   */
  public boolean isGroupSelectedInMoreOids(final EventsGroup group) {
    if (null != moreSelectedOids) {
      final int size = group.size();
      for (int index = 0; index < size; index++) {
        final CaseEt cell = group.getCell(index);
        final int oid = cell.getEventOid();
        if (Arrays.binarySearch(moreSelectedOids, oid) < 0) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public boolean add(final EventsGroup group) {
    allEventOids = null;
    if (null != group) {
      return this.getList().add(group);
    }
    return false;
  }

  public boolean remove(final EventsGroup group) {
    allEventOids = null;
    return this.getList().remove(group);
  }

  public EventsGroup get(final int index) {
    return (EventsGroup) this.getList().get(index);
  }

  public void clear() {
    allEventOids = null;
    this.getList().clear();
    moreSelectedOids = null;
  }

  public int[] getEventOids() {
    // Collects each group's oids into an IntSet, then sorts the keys for binary search.
    if (null == allEventOids) {
      final IntSet list = new IntSet();
      final int ngroups = this.getList().size();
      for (int index = 0; index < ngroups; index++) {
        final EventsGroup group = this.get(index);
        final int[] tab = group.getEventsOids();
        for (int xi = 0; xi < tab.length; xi++) {
          list.add(tab[xi]);
        }
      }
      allEventOids = list.getKeys();
      Arrays.sort(allEventOids);
    }
    return allEventOids;
  }

  /**
   * An empty group gives true.
   */
  public boolean containsAllEvents(final EventsGroup group) {
    final int[] selectedOids = getEventOids();
    final int size = group.size();
    for (int index = 0; index < size; index++) {
      final CaseEt cell = group.getCell(index);
      final int oid = cell.getEventOid();
      if (Arrays.binarySearch(selectedOids, oid) < 0) {
        return false;
      }
    }
    return true;
  }

  public boolean isEmpty() {
    return this.getList().isEmpty();
  }

  public boolean contains(final EventsGroup group) {
    return this.getList().contains(group);
  }

  /**
   * Returns false at the first cell whose event is not usable; an empty selection gives true.
   */
  public boolean isAllUsable() {
    for (int index = 0; index < this.getList().size(); index++) {
      final EventsGroup group = this.get(index);
      final CaseEt[] cells = group.getCells();
      for (int ci = 0; ci < cells.length; ci++) {
        final CaseEt cell = cells[ci];
        final TempEvent event = cell.getEvent();
        if (!event.isUsable()) {
          return false;
        }
      }
    }
    return true;
  }

  public void addAll(final EventsGroup[] groups) {
    // A null array leaves both the list and the cache untouched.
    if (null != groups) {
      allEventOids = null;
      this.getList().addAll(groups);
    }
  }

  public void retainAll(final Collection collection) {
    allEventOids = null;
    this.getList().retainAll(collection);
  }
}
