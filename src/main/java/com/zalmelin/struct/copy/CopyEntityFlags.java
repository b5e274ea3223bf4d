package com.zalmelin.struct.copy;

import java.io.Serializable;

/** CopyEntityFlags.
  *
  */
public final class CopyEntityFlags implements Serializable {
  /**
   * Fixed serial version so serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = 520L;
  /**
   * Immutable: every flag is final and set once in the constructor.
   */
  private final int filterType;
  private final boolean copyRights;
  private final boolean copyTF;
  private final boolean copySetupTime;
  private final boolean copyLunch;
  private final boolean copyCourses;
  private final boolean copyCoursesTF;
  private final boolean copyLinks;
  private final boolean copyFolders;
  private final boolean copySets;

  /**
   * @param type          int
   * @param copyrights    boolean
   * @param copyclassroomtf boolean
   * @param copysetuptime boolean
   * @param copylunch     boolean
   * @param copycourses   boolean
   * @param copycoursestf boolean
   * @param copylinks     boolean
   * @param copyfolders   boolean
   * @param copysets      boolean
   */
  public CopyEntityFlags(int type, boolean copyrights, boolean copyclassroomtf, boolean copysetuptime, boolean copylunch,
                         boolean copycourses, boolean copycoursestf, boolean copylinks, boolean copyfolders, boolean copysets) {
    // Constructor parameters are positional booleans; swapping two of them compiles silently, so
    // callers must follow the declared order exactly.
    filterType = type;
    copyRights = copyrights;
    copyTF = copyclassroomtf;
    copySetupTime = copysetuptime;
    copyLunch = copylunch;
    copyCourses = copycourses;
    copyCoursesTF = copycoursestf;
    copyLinks = copylinks;
    copyFolders = copyfolders;
    copySets = copysets;
  }

  /**
   * @return  int
   */
  public int getType() {
    return filterType;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyRights() {
    return copyRights;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyCourses() {
    return copyCourses;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopySetupTime() {
    return copySetupTime;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyCoursesTF() {
    return copyCoursesTF;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyLinks() {
    return copyLinks;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyLunch() {
    return copyLunch;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyTF() {
    return copyTF;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyFolders() {
    return copyFolders;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopySets() {
    return copySets;
  }
}
