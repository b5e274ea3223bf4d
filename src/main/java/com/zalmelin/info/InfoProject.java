/*
 * Carries a project's details for display and sorting, plus an optional remote Project. Its fields
 * are public and mutable, and can be written directly or through set. get, set and
 * compareTo(Object, Field) dispatch on Field constants compared by identity, though they do not
 * all handle the same keys. getComparator wraps the field comparison and flips its sign for
 * descending order, while the natural order uses the name alone.
 */
package com.zalmelin.info;

import com.zalmelin.fields.BooleanField;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.Project;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Informations on projects.
 * used in the GUI and Presentation.
 *  
 *  I collect information but also a remote project in this tool.
 *  it can be null if I just collect information for the gui.
 *   
 */
public final class InfoProject implements Serializable, Comparable {
  static final private long serialVersionUID = 520;

  /** May be null, depending on where these info come from. */
  public Project project;
  public Integer version;
  public Boolean isLoaded;
  public String name, uid;
  public Integer id, nbConnected;
  public String profile, owner;
  public boolean wideAccess, hasAccess, canDelete, canCreate, canChangePermissions, canReload;

  public boolean canCreate() {
    return canCreate;
  }

  public boolean canChangePermissions() {
    return canChangePermissions;
  }

  public boolean canDelete() {
    return canDelete;
  }

  public boolean canReload() {
    return canReload;
  }

  /**
   * Compares names case-sensitively, so name must be non-null on this object.
   */
  public int compareTo(final Object o) {
    return name.compareTo(((InfoProject) o).getName());
  }

  /**
   * Any key not matched here, UID included, compares as equal (0). The boxed field chosen must be
   * non-null on both objects or unboxing fails. For ID, VERSION and NB_CONNECTED the other side is
   * read through get, which returns the same boxed Integer.
   */
  public int compareTo(final Object o, final Field optionFilter) {
    if (Field.NAME == optionFilter) {
      return name.compareTo(((InfoProject) o).name);
    } else if (Field.ID == optionFilter) {
      return id.compareTo((Integer) ((InfoProject) o).get(optionFilter));
    } else if (Field.VERSION == optionFilter) {
      return version.compareTo((Integer) ((InfoProject) o).get(optionFilter));
    } else if (Field.NB_CONNECTED == optionFilter) {
      return nbConnected.compareTo((Integer) ((InfoProject) o).get(optionFilter));
    } else if (Field.LOADED == optionFilter) {
      // Loaded projects sort first: this loaded (1) against other not loaded (0) gives 0 - 1 = -1.
      final int i = isLoaded.booleanValue() ? 1 : 0;
      return (((InfoProject) o).isLoaded.booleanValue() ? 1 : 0) - i;
    } else if (Field.PROFILE == optionFilter) {
      return profile.compareTo(((InfoProject) o).profile);
    } else if (Field.OWNER == optionFilter) {
      return owner.compareTo(((InfoProject) o).owner);
    }
    return 0;
  }

  public Object get(final Field optionFilter) {
    if (Field.NAME == optionFilter) {
      return name;
    } else if (Field.ID == optionFilter) {
      return id;
    } else if (Field.VERSION == optionFilter) {
      return version;
    } else if (Field.NB_CONNECTED == optionFilter) {
      return nbConnected;
    } else if (Field.LOADED == optionFilter) {
      // Not the raw Boolean, which is why compareTo reads isLoaded directly instead of going
      // through get.
      return BooleanField.get(isLoaded);
    } else if (Field.PROFILE == optionFilter) {
      return profile;
    } else if (Field.OWNER == optionFilter) {
      return owner;
    } else if (Field.UID == optionFilter) {
      return uid;
    }
    return null;
  }

  public static Comparator getComparator(final Field field, final boolean ascendent) {
    return new Comparator() {
      public int compare(final Object o1, final Object o2) {
        // sens is fixed when the comparator is built from ascendent; for descending order a field
        // result of 3 becomes -3.
        return ((InfoProject) o1).compareTo(o2, field) * sens;
      }

      int sens = ascendent ? 1 : -1;
    };
  }

  public int getId() {
    // Unboxes id, so it must have been set first.
    return id.intValue();
  }

  public String getUid() {
    return uid;
  }

  public String getName() {
    return name;
  }

  public Project getProject() {
    return project;
  }

  public String getProfileName() {
    return profile;
  }

  public String getOwnerName() {
    return owner;
  }

  public boolean hasAccess() {
    return hasAccess;
  }

  /**
   * Keys other than those listed, including UID, are ignored silently, and a value of the wrong
   * type fails its cast.
   */
  public void set(final Field optionFilter, final Object o) {
    if (Field.NAME == optionFilter) {
      name = (String) o;
    } else if (Field.ID == optionFilter) {
      id = (Integer) o;
    } else if (Field.VERSION == optionFilter) {
      version = (Integer) o;
    } else if (Field.NB_CONNECTED == optionFilter) {
      nbConnected = (Integer) o;
    } else if (Field.LOADED == optionFilter) {
      isLoaded = (Boolean) o;
    } else if (Field.PROFILE == optionFilter) {
      profile = (String) o;
    } else if (Field.OWNER == optionFilter) {
      owner = (String) o;
    }
  }

  /**
   * @return the name, or a single space when it is null or empty.
   */
  public String toString() {
    return null != name && 0 != name.length() ? name : " ";
  }

  public boolean wideAccess() {
    return wideAccess;
  }
}
