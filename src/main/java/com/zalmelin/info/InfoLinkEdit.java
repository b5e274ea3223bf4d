package com.zalmelin.info;

import com.zalmelin.struct.links.SequenceInfo;

import java.io.Serializable;

/**
 * Pour les liens: a link with its course order.
 */
public class InfoLinkEdit implements Serializable {
  static final private long serialVersionUID = 520;
  private String linkName;
  private SequenceInfo infoSequence;
  private String firstCourseName;

  /**
   * Kept by reference; order is meaningful as the course order of the link.
   */
  private int[] coursesOids;
  
  private boolean isActive;
  private boolean isContinuous;

  /**
   * @param infoSequence a path information.
   * @param linkName a link name.
   * @param isActive a boolean.
   * @param isContinuous a boolean.
   * @param firstCourseName a course name.
   * @param coursesOids all course name oids
   */
  public InfoLinkEdit(final SequenceInfo infoSequence, final String linkName, final boolean isActive, final boolean isContinuous,
      final String firstCourseName, final int[] coursesOids) {
    this.linkName = linkName;
    this.infoSequence = infoSequence;
    this.firstCourseName = firstCourseName;
    this.coursesOids = coursesOids;
    this.isActive = isActive;
    this.isContinuous = isContinuous;
  }

  /**
   * @return the name of the link.
   */
  public String getLinkName() {
    return linkName;
  }
  
   /**
   * @return The name of the first course.
   */
  public String getfirstCourseName() {
    return firstCourseName;
  }

  /**
   * @return the infoSequence field which is the center of this object.
   */
  public SequenceInfo getinfoSequence() {
    return infoSequence;
  }

  /**
   * @return all course id sorted in the right order.
   */
  public int[] getCoursesOids() {
    // Returns the internal array, so changes by the caller alter this object.
    return coursesOids;
  }

  /**
   * @return if this link is active or not.
   */
  public boolean isActive() {
    return isActive;
  }
  
  /**
   * @return if this infoSequence is Continuous or not.
   */
  public boolean isContinuous() {
    return isContinuous;
  }
}
