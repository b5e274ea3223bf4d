/*
 * Serializable collector of configuration filter criteria: ids, names, access and bookmarks, each
 * appended as one Filter in call order to the list that getFilters returns.
 */
package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FiltersConfiguration implements Serializable
  {
   private static final long serialVersionUID   = 520L;
   
  private ArrayList<Filter> filters = new ArrayList<Filter>();
   
          
   public void addFilterIds(List list)
   {
    filters.add(new Filter(1,list)); 
   }

   public void addFilterName(String name)
   {
    filters.add(new Filter(2,name)); 
   }
   public void addFilterNames(List list)
   {
    filters.add(new Filter(3,list)); 
   }
      
   public void addFilterAccess(String access)
   {
    filters.add(new Filter(29,access)); 
   }
   
   public void addFilterBookmarks(String bookmarks)
   {
    // Code 118, which FiltersActivities.addFilterOwnerName also uses.
    filters.add(new Filter(118,bookmarks)); 
   }

   public List<Filter> getFilters() {return filters;}       
  }
