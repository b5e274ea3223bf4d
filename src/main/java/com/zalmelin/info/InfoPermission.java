package com.zalmelin.info;

import com.zalmelin.server.Permission;

import java.io.Serializable;

/**
 * Informations on permissions for an entity. (contains a name) for the display and a Permission to translate some code.
 */
public final class InfoPermission implements Comparable, Serializable {
  static final private long serialVersionUID = 520;

  final private String name;
  final private Permission permission;
  private boolean isItalic;

  /**
   * Informations on permissions for an entity.
   * 
   * @param name
   * @param permission
   * @param isItalic
   */
  public InfoPermission(final String name, final Permission permission, final boolean isItalic) {
    this.name = name;
    this.permission = permission;
    this.isItalic = isItalic;
  }

  /**
   * @return the current permission field.
   * @see com.zalmelin.server.Permission
   */
  public Permission getPermission() {
    return permission;
  }

  /**
   * @return the current isItalic field.
   */
  public boolean isItalic() {
    return isItalic;
  }

  /**
   * @return the current name field.
   */
  public String getName() {
    return name;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return name;
  }

  /**
   * @param itemStateChanged the isItalic field to set.
   */
  public void setItalic(final boolean itemStateChanged) {
    this.isItalic = itemStateChanged;
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(final Object o) {
    // Orders by name but equality uses permission identity, so the two can disagree.
    return getName().compareTo(((InfoPermission) o).getName());
  }

  /** @see java.lang.Object#hashCode() */
  public int hashCode() {
    // A null permission throws here and in compareTo via null names.
    return permission.hashCode();
  }

  public boolean equals(final Object o) {
    if (o instanceof InfoPermission) {
      // Compares references, not equals, so two equal but distinct Permission objects differ.
      return permission == ((InfoPermission) o).permission;
    }
    return false;
  }
}
