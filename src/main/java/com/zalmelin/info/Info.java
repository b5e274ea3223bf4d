package com.zalmelin.info;

import java.io.Serializable;

/**
 * Information transmitted from the server to the clients.
 *  It's immutable.
 */
public final class Info implements Serializable, Comparable {
  static final private long serialVersionUID = 520;
  /** Maximum length returned by getShortName(). */
  final private static int SHORTNAME_MAXSIZE = 50;
  /** shortname is name without id. */
  final private int id, oid, entityType;
  final private String name, shortName;

  
  /**
   * Builds name as "<id> - <shortName>", so id 7 with "Room" gives "7 - Room". A null shortName
   * fails here.
   */
  public Info(final String shortName, final int id,final int entityType, final int oid) {
    this.shortName = shortName;
    this.id = id;
    this.oid = oid;
    this.entityType = entityType;
    
    StringBuffer buffer = new StringBuffer(shortName.length() + 10);
    
    buffer.append(id);
    buffer.append(" - ");
    buffer.append(shortName);
    
    name = buffer.toString();
  }
  /** @see java.lang.Comparable#compareTo(java.lang.Object) */
  public int compareTo(final Object o) {
    // Orders by the full name, so the id prefix sorts first as text ("10 - x" before "9 - y").
    return name.compareTo(((Info) o).name);
  }
  /** @see java.lang.Object#equals(java.lang.Object) */
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof Info) {
      // Equality uses oid only, while ordering uses name; hashCode uses oid to match.
      return ((Info) o).oid == oid;
    }
    return false;
  }
  /** @see java.lang.Object#hashCode() */
  public int hashCode() {
    return oid;
  }
  /** @see com.zalmelin.struct.EntityType */
  public int getEntityType() {
    return entityType;
  }
  /** @return the database oid. */
  public int getOid() {
    return oid;
  }

  /** @return the name of the Info. Useful for the blue box, combo boxes etc. */
  public String getName() {
    return name;
  }
  /** @return the first 50 caracters of shortname. */
  public String getShortName() {
    // Truncates to 50 characters; a 60-character shortName returns its first 50.
    if (SHORTNAME_MAXSIZE < shortName.length()) {
      return shortName.substring(0, SHORTNAME_MAXSIZE);
    }
    return shortName;
  }
  /**
   * @return the name, or a single space when the name is empty.
   */
  public String toString() {
    if (null == name) {
      return null;
    }
    else if (0 == name.length()) {
      return " ";
    }
    else {
      return name;
    }
  }

  /** @return the id. */
  public int getId() {
    return id;
  }
}
