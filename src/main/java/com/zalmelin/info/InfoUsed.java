/*
 * Pairs an Info with a used flag and a Lockable. Display and ordering go through the Info's short
 * name, while equality defers to Info.equals.
 */
package com.zalmelin.info;

import com.zalmelin.struct.Lockable;

import java.io.Serializable;

public final class InfoUsed implements Comparable, Serializable
{
  private static final long serialVersionUID = 520L;

  private final Info     info;
  private final boolean used;
  private final Lockable remote;

  public InfoUsed(Info info_, boolean used_, Lockable l)
  {
    info   = info_;
    used   = used_;
    remote = l;
  }

  public String toString()
  {
    return info.getShortName();
  }

  public Lockable getRemote()
  {
    return remote;
  }

  public boolean isUsed()
  {
    return used;
  }

  public int getEntityType()
  {
    return info.getEntityType();
  }

  public int compareTo(Object o)
  {
    InfoUsed infoU = (InfoUsed)o;
    return info.getShortName().compareTo(infoU.info.getShortName());
  }

  public boolean equals(Object o)
  {
    if(o instanceof InfoUsed)
    {
      InfoUsed infoU = (InfoUsed)o;
      // Only the wrapped Info is compared, so two items that differ in used flag or Lockable are
      // still equal.
      return infoU.info.equals(info);
    }
    return false;
  }
}
