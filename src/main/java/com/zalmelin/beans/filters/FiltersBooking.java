/*
 * Collects booking filter criteria as Filter objects, in call order, into a typed list that
 * getFilters returns directly. Each method appends one entry; single values and lists usually take
 * different codes, and these codes do not follow a fixed pattern. The class also declares three
 * status constants with the values 0, 1 and 2.
 */
package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Booking Filters
 **/
public class FiltersBooking extends XFieldFilters
  {
   private static final long serialVersionUID = 1L;
    
   private List<Filter>   filters     = new ArrayList<Filter>();
   public static final int WAITING=0,VALIDATED= 1, REJECTED= 2;
      
          
   public void addFilterActivities(List<Integer> list)
   {
    filters.add(new Filter(21,list)); 
   }

   public void addFilterTitle(String value)
   {
    filters.add(new Filter(103,value)); 
   }

   public void addFilterTitles(List<String> list)
   {
    filters.add(new Filter(104,list)); 
   }
   
   public void addFilterSort(String value)
   {
    filters.add(new Filter(105,value)); 
   }

   public void addFilterSorts(List<String> list)
   {
    filters.add(new Filter(106,list)); 
   }   
   
   public void addFilterService(String value)
   {
    filters.add(new Filter(107,value)); 
   }

   public void addFilterServices(List<String> list)
   {
    filters.add(new Filter(108,list)); 
   }  
  
   public void addFilterCode(String value)
   {
    filters.add(new Filter(26,value)); 
   }

   public void addFilterCodes(List<String> list)
   {
    // The list code is not derived from the single-value code 26, so every single/list pair has to
    // be checked on its own.
    filters.add(new Filter(38,list)); 
   }   
      
   public void addFilterAddress(String value)
   {
    filters.add(new Filter(109,value)); 
   }

   public void addFilterAddresses(List<String> list)
   {
    filters.add(new Filter(110,list)); 
   }  

   public void addFilterCity(String value)
   {
    filters.add(new Filter(111,value)); 
   }

   public void addFilterCities(List<String> list)
   {
    filters.add(new Filter(50,list)); 
   }   
   
   public void addFilterRequester(String value)
   {
    filters.add(new Filter(112,value)); 
   }

   public void addFilterRequesters(List<String> list)
   {
    filters.add(new Filter(113,list)); 
   }

   public void addFilterOwner(String value)
   {
    filters.add(new Filter(90,value)); 
   }

   public void addFilterOwners(List<String> list)
   {
    filters.add(new Filter(114,list)); 
   }      
      
   public void addFilterZipCode(String value)
   {
    filters.add(new Filter(115,value)); 
   }      
   
   public void addFilterZipCodes(List<String> list)
   {
    filters.add(new Filter(48,list)); 
   }      
   
   public void addFilterComment(String value)
   {
    filters.add(new Filter(116,value)); 
   }    
   public void addFilterComments(List<String> list)
   {
    filters.add(new Filter(117,list)); 
   }
     
   public void addFilterResource(int id)
   {
    // Wraps the id in a one-element list with code 20, the same shape as addFilterResources.
    List list= new AdeList();
    list.add(id);
    filters.add(new Filter(20,list)); 
   }


   public void addFilterResources(List<Integer> list)
   {
    filters.add(new Filter(20,list));    
   } 
   
   public void addFilterDateStart(Date value)
   {
    // Stores the time in epoch milliseconds through the long constructor; a null Date throws
    // NullPointerException.
    filters.add(new Filter(34,value.getTime())); 
   }
   
   public void addFilterDateEnd(Date value)
   {
    filters.add(new Filter(35,value.getTime())); 
   }
   
   
   public List<Filter> getFilters() {return filters;}      
  }
