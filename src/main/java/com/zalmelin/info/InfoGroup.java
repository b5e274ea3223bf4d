package com.zalmelin.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Informations on groups of users.
 */
public final class InfoGroup implements Serializable, Comparable {
  static final private long serialVersionUID = 520;

  final private String name; 
  final private int oid;
  final private InfoUser[] users;
  
  /**
   * Informations on the group of users.
   * 
   * @param oid
   * @param name
   * @param users
   */
  public InfoGroup(final int oid, final String name, final InfoUser[] users) {
    this.oid = oid;
    this.name = name;
    this.users = users;
    // Sorts the caller's array in place, so the caller sees the new order; a null users array
    // throws here.
    Arrays.sort(this.users);
  }

  /**
   * @return the name of the group.
   */
  public String getName() {
    return name;
  }

  /**
   * @return the current oid field.
   */
  public int getOid() {
    return oid;
  }

  /** @see java.lang.Object#toString() */
  public String toString() {
    return name;
  }

  /**
   * @return all users Informations, nerver NULL.
   */
  public InfoUser[] getUsers() {
    return users;
  }

  /** @see java.lang.Object#hashCode() */
  public int hashCode() {
    return oid;
  }

  /**
   * "root" always sorts first; other groups sort by name ignoring case. Two roots each report -1.
   */
  public int compareTo(final Object o) {
    // For root
    if ("root".equals((getName()))) {
      return -1;
    }
    // For usual groups
    InfoGroup infoGroup = (InfoGroup) o;
    if ("root".equals((infoGroup.getName()))) {
      return 1;
    }
    return (getName()).compareToIgnoreCase(infoGroup.getName());
  }

  public boolean equals(final Object o) {
    // Equality and hash both use oid only, unlike compareTo, which uses the name.
    if (o instanceof InfoGroup) {
      return this.getOid() == ((InfoGroup) o).getOid();
    }
    return false;
  }

}
