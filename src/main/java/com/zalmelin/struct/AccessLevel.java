/*
 * Closed set of five ordered access levels. Each one registers itself at construction in two
 * static lookup tables, one keyed by number and one by name, so callers can resolve a level from
 * configuration text or from a stored integer. Ordering, equality and hash all rest on the integer
 * level. The comparison helpers treat WORKFLOW as outside the linear scale, and grant types are
 * plain ints with their own string conversion.
 */
package com.zalmelin.struct;

import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public final class AccessLevel implements Serializable, Comparable {
  private static final long serialVersionUID = 520L;

  /**
   * Both tables are declared before the constants, so they already exist when each constant's
   * constructor registers itself.
   */
  private static final MyHashTable levels         = new MyHashTable();

  private static final Map  levelsByName  = new TreeMap();

  public final static AccessLevel NONE           = new AccessLevel("NONE", 0);

  public final static AccessLevel READ           = new AccessLevel("READ", 1);

  public final static AccessLevel USE            = new AccessLevel("USE", 2);
  public final static AccessLevel RW             = new AccessLevel("RW", 3);
  public final static AccessLevel WORKFLOW       = new AccessLevel("WORKFLOW", 4);

  public final static int      GRANT_NONE        = -1;
  public final static int      GRANT_ALL         = 2;
  public final static int      GRANT_OWNER       = 3;
  public final static int      GRANT_OWNER_GROUPS= 4;

  
  private final int            level;

  private AccessLevel(final String s, final int n) {
    level = n;
    levels.put(n, this);
    levelsByName.put(s, this);
  }

  public int compareTo(Object o) {
    return level - ((AccessLevel) o).level;
  }

  public boolean equals(Object o) {
    if (o instanceof AccessLevel) {
      return level == ((AccessLevel) o).level;
    }
    return false;
  }

  public int hashCode() {
    return level;
  }

  public int getLevel() {
    return level;
  }

  public static AccessLevel getLevel(String s) {
    return (AccessLevel) levelsByName.get(s);
  }

  public static AccessLevel getLevel(int n) {
    return (AccessLevel) levels.get(n);
  }

  /**
   * WORKFLOW is excluded, so only USE and RW pass here; isMoreThanUse below passes only RW.
   */
  public boolean isMoreThanRead() {
    return level != (WORKFLOW.getLevel()) && level > (READ.getLevel());
  }

  public boolean isMoreThanUse() {
    return level != (WORKFLOW.getLevel()) && level > (USE.getLevel());
  }

  /**
   * Always false when this level is WORKFLOW, even when compared against NONE.
   */
  public boolean isMoreOrEquals(AccessLevel accessLevel_) {
    return level != (WORKFLOW.getLevel()) && level >= (accessLevel_.getLevel());
  }

  /**
   * Any other string, including null, yields GRANT_ALL.
   */
  public static int getGrantType(final String sgt) {
    if ("owner".equals(sgt)) {
      return GRANT_OWNER;
    } else if ("ownerGroups".equals(sgt)) {
      return GRANT_OWNER_GROUPS;
    }
    return GRANT_ALL;
  }

  /**
   * Any other value, GRANT_NONE included, yields "all".
   */
  public static String getGrantType(final int gt) {
    if (gt == GRANT_OWNER) {
      return "owner";
    } else if (gt == GRANT_OWNER_GROUPS) {
      return "ownerGroups";
    }
    return "all";
  }

  /**
   * Level 3, which is RW, maps to RightWRITE rather than to a keyword built from its name.
   */
  public String getKeyword() {
    switch (getLevel()) {
      case 1:
        return "RightREAD";
      case 2:
        return "RightUSE";
      case 3:
        return "RightWRITE";
      case 4:
        return "ManagerWORKFLOW";
      case 0:
      default:
        return "RightNONE";
    }
  }

  public String toString() {
    return getKeyword();
  }

}
