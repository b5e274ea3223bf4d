package com.zalmelin.info;

import com.zalmelin.struct.EtEvent;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

/**
 * Informations on an event of a <code>Course</code>.
 */
public final class InfoEvent implements Serializable {
  static final private long serialVersionUID = 520;
  final private int oid, courseOid, session, repetition;
  final private EtEvent event;
  final private boolean isPlaced;

  /**
   * Constructor
   * 
   * @param event
   * @param oid
   * @param courseOid
   * @param session
   * @param repetition
   * @param isPlaced
   */
  public InfoEvent(final EtEvent event, final int oid, final int courseOid, final int session, final int repetition, final boolean isPlaced) {
    this.event = event;
    this.oid = oid;
    this.courseOid = courseOid;
    this.session = session;
    this.repetition = repetition;
    this.isPlaced = isPlaced;
  }

  /** @return the event oid. */
  public int getOid() {
    return oid;
  }

  /** @return true if the session of this event is placed (or booked) else false. */
  public boolean isPlaced() {
    return isPlaced;
  }

  /** @return the oid of the course of this event. */
  public int getCourseOid() {
    return courseOid;
  }

  /** @see EtEvent. */
  public EtEvent getEvent() {
    return event;
  }

  /** @return the number of event for repetition loop. */
  public int getRepetition() {
    return repetition;
  }

  /** @return the number of event for session loop. */
  public int getSession() {
    return session;
  }
  
  /**
   * Ascending by repetition using subtraction; very large values of opposite sign could overflow.
   */
  static public Comparator getComparatorByRepetition() {
    return new Comparator() {
        public int compare(final Object o1, final Object o2) {
          return ((InfoEvent) o1).getRepetition() - ((InfoEvent) o2).getRepetition();
        }
      };
  }

  static public Comparator getComparatorBySession() {
    return new Comparator() {
        public int compare(final Object o1, final Object o2) {
          return ((InfoEvent) o1).getSession() - ((InfoEvent) o2).getSession();
        }
      };
  }

  /**
   * Ascending by absolute slot; a RemoteException makes the pair compare equal, so the sort order
   * may be inconsistent.
   */
  static public Comparator getComparatorByDate() {
    return new Comparator() {
      public int compare(final Object o1, final Object o2) {
        try {
          return ((InfoEvent) o1).getEvent().getAbsoluteSlot() - ((InfoEvent) o2).getEvent().getAbsoluteSlot();
        } catch (RemoteException e) {
          // Treating failures as equal can break the comparator contract in a sort.
          return 0;
        }
      }
    };
}

}
