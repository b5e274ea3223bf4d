package com.zalmelin.info;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Info of a Site.
 * 
 */
public class InfoSite implements Serializable, Comparable
{
  private static final long serialVersionUID = 520L;

  /**
   * Trick to compare 2 InfoSite by their name
   */
  public static final Comparator COMPAREBYNAME = 
  new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      return ((InfoSite)o1).getName().compareTo(((InfoSite)o2).getName());
    }
  };

  /**
   * Internal identifier of a Site
   */
  private final int id;
  
  /**
   * Name of a Site
   */
  private String name;
  
  /**
   * Modified flag
   */
   private boolean modified;

  /**
   * Builds an InfoSite instance
   * 
   * @param id_ Internal identifier of the Site
   * @param name_ Name of the Site
   */
   public InfoSite(int id_, String name_)
   {
     id = id_;
     name = name_;
     modified = false;
   }

  /**
   * Gets the identifier of the Site
   * 
   * @return The identifier of the Site
   */
  public int getId()
  {
    return id;
  }
  
  /**
   * Gets the name of the Site
   * 
   * @return name of the site
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * Checks if some properties of the Site has been modified
   * 
   * @return True if the Site has been modified, else false
   */
  public boolean isModified()
  {
    return modified;
  }

  /**
   * 
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // An empty or null name shows as a single space so list cells keep their height.
    if (null == name || 0 == name.length())
      return " ";
    return name;
  }
  
  /**
   * The modified flag is set only when the name really changes; a null argument throws.
   */
  public void setName(String name_)
  {
    if (!name_.equals(getName()))
    {
      name     = name_;
      modified = true;
    }
  }

  /**
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    // Equality and hashing use only the id, so two sites with different names but the same id are
    // equal.
    return id; 
  }

  /**
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object o)
  {
    if(o instanceof InfoSite)
      return (((InfoSite)o).getId() == getId());
    return false;
  }

  /**
   * 
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o)
  {
    // Natural order is by name descending, since the other's name is compared with this one;
    // COMPAREBYNAME gives ascending order.
    InfoSite infoSite = (InfoSite)o;
    return (infoSite.getName().compareTo(getName()));
  }
}
