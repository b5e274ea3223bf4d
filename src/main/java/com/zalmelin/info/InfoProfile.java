package com.zalmelin.info;

import java.io.Serializable;

/**
 * Informations on a given user profile.
 */
public final class InfoProfile implements Serializable, Comparable {
  static final private long serialVersionUID = 520;
  /** Oid used for the database. */
  final private int oid;
  /** Not the uid. */
  final private int id;
  final private String name;

  /**
   * @param oid
   * @param name
   * @param id
   */
  public InfoProfile(final int oid, final String name, final int id) {
    this.name = name;
    this.id = id;
    this.oid = oid;
  }

  /** @see java.lang.Object#hashCode() */
  public int hashCode() {
    // Hash and equality use id, not oid.
    return id;
  }

  /** @see java.lang.Comparable#compareTo(java.lang.Object) */
  public int compareTo(final Object o) {
    // For root
    if ("root".equals(getName())) {
      return -1;
    }
    // For usual users
    final InfoProfile info = (InfoProfile) o;
    if ("root".equals(info.getName())) {
      return 1;
    }

    return getName().compareToIgnoreCase(info.getName());
  }

  //@see java.lang.Object#equals(java.lang.Object)
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof InfoProfile) {
      return ((InfoProfile) o).id == this.id;
    }
    return false;
  }

  /** @return the id. */
  public int getId() {
    return id;
  }

  /**
   * @return the current oid field.
   */
  public int getOid() {
    return oid;
  }

  /** @return the current name field. */
  public String getName() {
    return name;
  }

  /** @see java.lang.Object#toString() */
  public String toString() {
    return name;
  }
}
