/*
 * Holds a user's oid, id, name, email and folder oid. Equality and hash use the oid, and ordering
 * puts the user named root first.
 */
package com.zalmelin.info;

import java.io.Serializable;

public final class InfoUser implements Serializable, Comparable
{
  private static final long serialVersionUID = 520L;

  private final int oid;
  private final int id;
  private final String name;
  private final String email;
  private final int folderOid;

  public InfoUser(int oid_, String name_, String email_, int id_, int folderOid_)
  {
    oid = oid_;
    email = email_;
    name = name_;
    id = id_;
    folderOid = folderOid_;
  }
    
  public int getOid()
  {
    return oid;
  }

  public String getName()
  {
    return name;
  }

  public String getEmail()
  {
    return email;
  }

  public int getUserId()
  {
    return id;
  }

  public String toString()
  {
    return name;
  }
  
  public int getFolderOid()
  {
    return folderOid;
  }
  
  public int hashCode()
  {
    return getOid();
  }
  
  public boolean equals(Object _object)
  {
    if (_object instanceof InfoUser)
      return getOid() == ((InfoUser)_object).getOid();
    return false;
  }
  
  public int compareTo(Object _object)
  {
    // A root user sorts before everyone except another root, which compares equal; e.g. root vs
    // alice gives -1 and alice vs root gives 1.
    if ("root".equals(getName()))
      return "root".equals(((InfoUser)_object).getName()) ? 0 : -1;
    InfoUser tmp = (InfoUser)_object;
    if ("root".equals(tmp.getName()))
      return 1;
    // Other names compare ignoring case, so Bob and bob are equal here even if their oids differ.
    return getName().compareToIgnoreCase(tmp.getName());
  }
}
