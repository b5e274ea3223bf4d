/*
 * Collects activity filter criteria as Filter objects with numeric type codes, appended in call
 * order to a list that getFilters returns directly. Adding methods never replace or merge: calling
 * one twice adds two entries. Ids added by id are kept apart as decimal strings, and any values
 * given with them go to one flat list of strings.
 */
package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.util.ArrayList;
import java.util.List;

public class FiltersActivities extends XFieldFilters
  {
   private static final long serialVersionUID = 520L;
    
   private ArrayList     filters     = new ArrayList();
   /**
    * Example: addFilterById(42) stores "42".
    */
   private ArrayList     filterIds   = new ArrayList();
   /**
    * Stays null until the first addFilterById call with values, so getFilterValues can return
    * null. Example: addFilterById(3,"a","b") then addFilterById(4,"c") gives ids "3","4" and
    * values "a","b","c", with no link between values and ids.
    */
   private ArrayList<String>     filterValues   = null;
   

   public void addFilterById(int id)
   {
    filterIds.add(Integer.toString(id));
   }

   public void addFilterById(int id, String... values)
   {
    filterIds.add(Integer.toString(id));
    if (filterValues==null) filterValues = new ArrayList<String>();
    for (String name : values) filterValues.add(name);
   }

   public void addFilterIds(List list)
   {
    filters.add(new Filter(1,list)); 
   }

   public void addFilterName(String value)
   {
    filters.add(new Filter(2,value)); 
   }
   
   public void addFilterDateStart(long date)
   {
    filters.add(new Filter(34,date)); 
   }

   public void addFilterDateEnd(long date)
   {
    filters.add(new Filter(35,date)); 
   }
   
   public void addFilterNames(List list)
   {
    filters.add(new Filter(3,list)); 
   }
   
   /**
    * Maps "=" to 1, ">" to 2, ">=" to 3, "<" to 4, "<=" to 5, and both "!=" and "<>" to 6; any
    * other text gives 0. A null operator throws NullPointerException.
    */
   private int getIntValueOfSign(String operator)
   {
    if (operator.equals("="))              return 1;
    else if (operator.equals(">"))         return 2;
    else if (operator.equals(">="))        return 3;
    else if (operator.equals("<"))         return 4;
    else if (operator.equals("<="))        return 5;
    else if ((operator.equals("!="))||
             (operator.equals("<>"))) return 6;
    else return 0;
   }
   
   public void addFilterSize(String operator, int nb)
   {
    // Example: addFilterSize(">=", 10) adds Filter(6,3,10).
    filters.add(new Filter(6,getIntValueOfSign(operator),nb)); 
   }

   public void addFilterTypes(List list)
   {
    filters.add(new Filter(5,list)); 
   }
   
   public void addFilterType(String value)
   {
    filters.add(new Filter(4,value)); 
   }
   
   public void addFilterActive(boolean bool)
   {
    filters.add(new Filter(17,bool)); 
   }
   
   public void addFilterUrls(List list)
   {
    filters.add(new Filter(11,list)); 
   }

   public void addFilterNbSession(String operator, int nb)
   {
    filters.add(new Filter(18,getIntValueOfSign(operator),nb)); 
   }
   
   public void addFilterNbRepetition(String operator, int nb)
   {
    filters.add(new Filter(19,getIntValueOfSign(operator),nb)); 
   }
  
   
   public void addFilterParticipants(List list,int type)
   {
    // Participants and resources share code 20, with the type in intValue. This call leaves
    // booleanValue false, so it builds the same filter as addFilterResources(list,type).
    filters.add(new Filter(20,list,type)); 
   }

   public void addFilterParticipant(int id,int type)
   {
    // Wraps the single id in a one-element list, so the filter has the same shape as the list
    // form.
    AdeList list= new AdeList();
    list.add(id);
    filters.add(new Filter(20,list,type)); 
   }

   public void addFilterResources(List list,int type)
   {
    addFilterResources(list, type, false);
   }
   public void addFilterResources(List list,int type, boolean noPhysicalSiteSS)
   {
    filters.add(new Filter(20,list,type,noPhysicalSiteSS)); 
   }

   public void addFilterResource(int id, int type)
   {
    addFilterResource(id, type, false);
   }
   public void addFilterResource(int id, int type, boolean noPhysicalSiteSS)
   {
    AdeList list= new AdeList();
    list.add(id);
    filters.add(new Filter(20,list,type,noPhysicalSiteSS)); 
   }
    
   public void addFilterCode(String value)
   {
    filters.add(new Filter(26,value)); 
   }
   
   public void addFilterFolders(List list)
   {
    // Same filter as addFilterFolders(list,false).
    filters.add(new Filter(27,list,false)); 
   }

   public void addFilterFolders(List list,boolean isMemberOf)
   {
    filters.add(new Filter(27,list,isMemberOf)); 
   }
   
   public void addFilterFoldersNames(List list)
   {
    filters.add(new Filter(28,list));   
   }
   
   public void addFilterFoldersCodes(List list)
   {
    filters.add(new Filter(102,list));   
   }
   
   public void addFilterAccess(String value)
   {
    filters.add(new Filter(29,value)); 
   }
   
   public List getFilters() {return filters;}      
   public List getFilterIds() {return filterIds;}      
   public List<String> getFilterValues() {return filterValues;}      
   
   
   // ==> Customized Field Grid
   public void addFilterCustomizedGrid(boolean bool) 
   { 
    filters.add(new Filter(36, bool)); 
   } 
      
   // ==> Extra Fields
   public void addFilterFields(String opertr, String op, String fname)
   { 
    // The first argument goes to the field-name slot, the second to the operator slot and the
    // third to the value slot.
    filters.add(new Filter(37,opertr, op, fname)); 
   }
   
   // ==> Extra Fields
   public void addFilterFields(String field, List nameValues)
   { 
    // Same code 37 as the operator form, but with a list of values and no operator.
    filters.add(new Filter(37,field, nameValues));
   }
   
   // ==> Events updates
   
   @Deprecated
   public void addFilterUpdatedStart(long date) { filters.add(new Filter(75,date)); }
   /**
    * The deprecated methods use codes 73 to 76. The methods without the annotation use codes 119
    * to 126, split into date and time variants, and all of them go into the same list.
    */
   @Deprecated
   public void addFilterUpdatedEnd(long date)   { filters.add(new Filter(76,date)); }
   public void addFilterUpdatedStartDate(long date) {filters.add(new Filter(121,date)); }
   public void addFilterUpdatedEndDate(long date)   {filters.add(new Filter(122,date)); }
   public void addFilterUpdatedStartTime(long date) {filters.add(new Filter(125,date)); }
   public void addFilterUpdatedEndTime(long date)   {filters.add(new Filter(126,date)); }
   @Deprecated
   public void addFilterCreatedStart(long date) { filters.add(new Filter(73,date)); }
   @Deprecated
   public void addFilterCreatedEnd(long date)   { filters.add(new Filter(74,date)); }
   public void addFilterCreatedStartDate(long date) {filters.add(new Filter(119,date)); }
   public void addFilterCreatedEndDate(long date)   {filters.add(new Filter(120,date)); }
   public void addFilterCreatedStartTime(long date) {filters.add(new Filter(123,date)); }
   public void addFilterCreatedEndTime(long date)   {filters.add(new Filter(124,date)); }
    
   public void addFilterLevel(int level)  
   { 
    // The level goes to intValue.
    filters.add(new Filter(9,level));
   }    
      
   public void addFilterOwnerId(int id)  
   {                       
    // Uses code 90 with an int payload; FiltersBooking.addFilterOwner uses code 90 with a string.
    filters.add(new Filter(90,id));
   }      
   
   public void addFilterOwnerName(String name)  
   {                       
    filters.add(new Filter(118,name));
   }      
   
  }
