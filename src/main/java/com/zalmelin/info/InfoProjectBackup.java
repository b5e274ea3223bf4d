/*
 * Holds an immutable, serializable record of one project backup (path, name, uid, date and active
 * flag) and lets callers sort such records by a chosen Field. get maps a Field to a Comparable
 * value. getComparator builds a Comparator that calls get on both records and compares the
 * results, swapping the operands for descending order.
 */
package com.zalmelin.info;

import com.zalmelin.fields.BooleanField;
import com.zalmelin.struct.Field;

import java.io.Serializable;
import java.util.Comparator;

public final class InfoProjectBackup implements Serializable
{
  private static final long serialVersionUID = 520L;

  private final String  path;
  private final String  name;
  private final String  uid;
  private final Long    date;
  private final boolean active;

  public InfoProjectBackup(String path_, String name_, String uid_,
                           Long date_, boolean active_)
  {
    path   = path_;
    name   = name_;
    uid    = uid_;
    date   = date_;
    active = active_;
  }

  public String getPath()
  {
    return path;
  }

  public String getName()
  {
    return name;
  }

  private String getUid()
  {
    return uid;
  }

  private Long getDate()
  {
    return date;
  }

  private boolean isActive()
  {
    return active;
  }

  /**
   * Returns the value to sort on for the given Field; any field other than NAME, UID, DATE and
   * ACTIVE yields an empty string.
   */
  public Comparable get(Field field)
  {
    if (Field.NAME == field)
      return getName();
    else if (Field.UID == field)
      return getUid();
    else if (Field.DATE == field)
      return getDate();
    else if (Field.ACTIVE == field)
    {
      // The active flag is wrapped in an anonymous Comparable that delegates to the BooleanField
      // for that flag, so it can be compared like the other fields.
      final BooleanField bf = BooleanField.get(isActive());
      return new Comparable() 
      {
        public int compareTo(Object  o)
        {
          return bf.compare(o);
        }
      };
    }
    return "";
  }

  public static final Comparator getComparator(final Field field,
                                               boolean asc)
  {
    if (asc) 
      return new Comparator() 
      {
        public int compare(Object e1, Object e2)
        {
          return ((InfoProjectBackup)e1).get(field).
                  compareTo(((InfoProjectBackup)e2).get(field));
        }
      };
    else
      return new Comparator() 
      {
        public int compare(Object e1, Object e2)
        {
          return ((InfoProjectBackup)e2).get(field).
                 compareTo(((InfoProjectBackup)e1).get(field));
        }
      };
  }
}
