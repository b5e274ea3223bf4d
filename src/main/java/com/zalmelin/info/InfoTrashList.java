/*
 * Keeps InfoTrash entries in insertion order without duplicates, where a duplicate is an entry
 * with an equal oid under InfoTrash.equals, and can export all their oids as an int array.
 */
package com.zalmelin.info;

import com.zalmelin.arrays.IntArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of InfoTrash
 * 
 */
public final class InfoTrashList implements Serializable
{
  private static final long serialVersionUID = 520L;
  
  private final ArrayList list = new ArrayList(); 

  private List getList()
  {
    return list;
  }

  public Iterator iterator()
  {
    return getList().iterator();
  }
  
  public boolean add(InfoTrash infoTrash)
  {
    // ArrayList.contains uses equals, so an entry whose oid is already present is rejected and
    // false is returned.
    if (!getList().contains(infoTrash))
    {
      getList().add(infoTrash);
      return true;
    }
    return false;
  }

  public boolean remove(InfoTrash infoTrash)
  {
    return getList().remove(infoTrash);
  }
  
  public void clear()
  {
    getList().clear();  
  }
  
  public int[] getEventOids()
  {
    IntArray array = new IntArray();
    InfoTrash infoTrash;
    for (Iterator it = this.iterator(); it.hasNext();)
    {
      infoTrash = (InfoTrash)it.next();
      // Null entries are skipped, so the array may be shorter than the list.
      if(null != infoTrash)
        array.add(infoTrash.getOid());
    }
    return array.getValues();
  }
  
  public boolean isEmpty()
  {
    return getList().isEmpty();
  }
  
  public boolean contains(InfoTrash infoTrash)
  {
    for(int i=0; i < getList().size(); i++)
    {
      // Calls equals on each stored entry, so matching is by oid.
      if(((InfoTrash) getList().get(i)).equals(infoTrash))
        return true;
    }
    return false;
  }
  
  public boolean containsEventOid(int eventOid)
  {
    for(int i=0; i < getList().size(); i++)
    {
      if(((InfoTrash) getList().get(i)).getOid() == eventOid)
        return true;
    }
    return false;
  }
  
  public InfoTrash getInfoTrash(int index)
  {
    return (InfoTrash)getList().get(index);
  }
}
