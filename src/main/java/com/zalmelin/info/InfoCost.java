package com.zalmelin.info;

import java.io.Serializable;
import java.util.Comparator;

/** Informations on the costs properties. */
public class InfoCost implements Serializable, Comparable {
  static final private long serialVersionUID = 520;

  /** Compare by the name */
  static public final Comparator COMPAREBYNAME = new Comparator() {
    public int compare(final Object o, final Object o1) {
      return ((InfoCost) o).getName().compareTo(((InfoCost) o1).getName());
    }
  };

  /** Compare by type */
  static public final Comparator COMPAREBYTYPE = new Comparator() {
    public int compare(final Object o, final Object o1) {
      boolean cost = ((InfoCost) o).isCost();
      // Entries with isCost true sort before those with it false; equal flags compare as 0.
      return cost == ((InfoCost) o1).isCost() ? 0 : cost ? -1 : 1;
    }
  };

  /** Compare by family */
  static public final Comparator COMPAREBYFAMILY = new Comparator() {
    public int compare(final Object o, final Object o1) {
      // Plain int subtraction; entity types far apart in sign could overflow and invert the order.
      return ((InfoCost) o).getEntityType() - ((InfoCost) o1).getEntityType();
    }
  };

  final private int id;
  private String name;
  private boolean isCost;
  private int entityType;
  private boolean modified;

  /**
   * Constructor
   * 
   * @param id cost id
   * @param name cost name
   * @param isCost if the field is a cost,
   * @param entityType a the object of the field.
   */
  public InfoCost(final int id, final String name, final boolean isCost, final int entityType) {
    this.id = id;
    this.name = name;
    this.isCost = isCost;
    this.entityType = entityType;
    this.modified = false;
  }

  /**
   * @return the id of the cost.
   */
  public int getId() {
    return id;
  }

  /**
   * @return the name of the cost.
   */
  public String getName() {
    return name;
  }

  /**
   * @return true if it is editable, false if the field used for projecting.
   */
  public boolean isCost() {
    return isCost;
  }

  /**
   * @return the entity type.
   */
  public int getEntityType() {
    return entityType;
  }

  /**
   * @return true if a value has changed
   */
  public boolean isModified() {
    return modified;
  }

  /** @see java.lang.Object#toString() */
  public String toString() {
    return null != name && 0 != name.length() ? name : " ";
  }

  /** not null */
  public void setName(final String value) {
    // Throws NullPointerException on a null value; an unchanged name leaves modified untouched.
    if (value.equals(getName())) {
      // nothing to do
      return;
    }
    name = value;
    // Once set, modified is never reset by this class.
    modified = true;
  }

  /**
   * Set the cost (true) or the special field (false).
   * 
   * @param value
   */
  public void setIsCost(boolean value) {
    if (value != isCost()) {
      isCost = value;
      modified = true;
    }
  }

  /**
   * Change the entity type.
   * 
   * @param value new entity type.
   */
  public void setEntityType(final int value) {
    if (value != getEntityType()) {
      entityType = value;
      modified = true;
    }
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Hash and equality both use id only, so renamed or retyped entries stay equal.
    return id;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object o) {
    if (o instanceof InfoCost) {
      return ((InfoCost) o).getId() == getId();
    }
    return false;
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(final Object o) {
    // Argument first, so natural order is by name descending, the reverse of COMPAREBYNAME.
    return ((InfoCost) o).getName().compareTo(getName());
  }
}
