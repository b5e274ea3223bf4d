/*
 * Holds a trash entry as an object id and a name, ordered by name with nulls first, while equality
 * depends on the id alone.
 */
package com.zalmelin.info;

import java.io.Serializable;

/**
 * Info used to display Trash
 * 
 */
public final class InfoTrash implements Serializable, Comparable
{
  private static final long serialVersionUID = 520L;

  private final int oid;
  private final String name;

  public InfoTrash(int oid_, String name_)
  {
    oid = oid_;
    name = name_;
  }
    
  public int compareTo(Object o)
  {
    InfoTrash iect = (InfoTrash)o;
    // A null name sorts before any non-null name and two null names compare equal.
    if((null == name) || (null == iect.name))
    {
      if((null == name) && (null == iect.name)) 
        return 0;
      if(null == name)
        return -1;
      return 1;
    }
    return name.compareTo(iect.name);
  }
  
  public boolean equals(Object o)
  {
    if(this == o) return true;
    if(!(o instanceof InfoTrash)) return false;
    final InfoTrash infoTrash = (InfoTrash)o;
    // Two entries with the same oid but different names are equal, which is what InfoTrashList
    // relies on to reject duplicates.
    return oid == infoTrash.oid;
  }
  
  public String getName()
  {
    return name;
  }
  
  public int getOid()
  {
    return oid;
  }
  
  public String toString()
  {
    if(null == name) return null;
    if (0 == name.length()) return " ";
    return name;
  }
}
