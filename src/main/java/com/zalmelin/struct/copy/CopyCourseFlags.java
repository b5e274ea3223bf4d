package com.zalmelin.struct.copy;

import java.io.Serializable;

/** CopyCourseFlags.
  *
  */
public final class CopyCourseFlags implements Serializable {
  /**
   * Fixed serial version so serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = 520L;
  /**
   * Immutable: all flags are set once in the constructor, so an instance can be shared between
   * threads or sent remotely unchanged.
   */
  private final int filterType;

  private final boolean copyRights;
  private final boolean copyLinks;
  private final boolean copyTF;
  private final boolean copyResources;
  private final boolean copyFolders;

  /**
   * 
   * @param type          int
   * @param rights        boolean
   * @param links         boolean
   * @param classroomtf   boolean
   * @param resources     boolean
   * @param folders       boolean
   */
  public CopyCourseFlags(int type, boolean rights, boolean links, boolean classroomtf, boolean resources, boolean folders) {
    // The type is stored as given with no check against the Configuration type constants.
    filterType = type;

    copyRights = rights;
    copyLinks = links;
    copyTF = classroomtf;
    copyResources = resources;
    copyFolders = folders;
  }

   /**
     * @return int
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
  public boolean isCopyLinks() {
    return copyLinks;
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
  public boolean isCopyResources() {
    return copyResources;
  }
  /**
   * @return  Boolean
   */
  public boolean isCopyFolders() {
    return copyFolders;
  }
}
