package com.zalmelin.info;

import com.zalmelin.struct.AccessLevel;

import java.io.Serializable;

/**
 * Represents a grant for an entity.
 */
public final class InfoGrant implements Serializable {
  static final private long serialVersionUID = 520;

  /** User grant. */
  public static final int TYPE_USER = 0;
  /** Group grant. */
  public static final int TYPE_GROUP = 1;
  /** Public grant. */
  public static final int TYPE_ALL = 2;
  /** Selecter user grant. */
  public static final int TYPE_OWNER = 3;
  /** Only Selected user groups grant. */
  public static final int TYPE_OWNER_GROUPS = 4;
  /**
   * type is not range-checked against the TYPE_ constants.
   */
  final private int type;
  final private int id;
  final private String name;
  final private int groupUserId;
  final private AccessLevel level;

  /**
   * Represents a grant for an entity.
   * 
   * @param type type of this grant, it can be one of {@link #TYPE_ALL}, {@link #TYPE_USER} or {@link #TYPE_GROUP}.
   * @param id id of the entity described by this grant. Use -1 for {@link #TYPE_ALL}.
   * @param groupUserId id of the user (if {@link #type} is <i>{@link #TYPE_USER}</i>) or of the group (if {@link #type}
   *        is <i>{@link #TYPE_GROUP}</i>) which have this grant for this entity.  Use -1 for {@link #TYPE_ALL}.
   * @param name name of this grant. Use <i>-all-</i> when the grant type is {@link #TYPE_ALL}.
   * @param level the <code>AccessLevel</code> of this grant.
   */
  public InfoGrant(final int type, final int id, final int groupUserId, final String name, final AccessLevel level) {
    this.type = type;
    this.id = id;
    this.name = name;
    this.level = level;
    this.groupUserId = groupUserId;
  }

  /**
   * @return the type of the grant Entity ({@link #TYPE_ALL}, {@link #TYPE_USER} or {@link #TYPE_GROUP}).
   */
  public int getType() {
    return type;
  }

  /**
   * @return the current id field.
   */
  public int getId() {
    return id;
  }

  /**
   * @return the current groupUserId field.
   */
  public int getGroupUserId() {
    return groupUserId;
  }

  /**
   * @return the name of the grant.
   */
  public String getName() {
    return name;
  }

  /**
   * @return the level of the grant.
   */
  public AccessLevel getLevel() {
    return level;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return getName();
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // WARN: the hashcode doesn't fit with equals.
    return groupUserId;
  }

  /**
   * Two objects will be equal if they have the same type, level and name.
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(final Object o) {
    // Ignores id and groupUserId; a null level or name throws NullPointerException.
    if (o instanceof InfoGrant) {
      return getType() == ((InfoGrant) o).getType() && getLevel().equals(((InfoGrant) o).getLevel())
          && getName().equals(((InfoGrant) o).getName());
    }
    return false;
  }
}
