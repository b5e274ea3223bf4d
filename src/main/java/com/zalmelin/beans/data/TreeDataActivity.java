/*
 * Keeps the state of one activity tree view: the XML tree fetched through the API handle, the open
 * folder ids, the selected activity and folder ids, and the chosen display columns. loadTree with
 * refresh true stores the handle, filters and depth and fetches the tree, and getTreeActivities
 * reuses that tree. parseTree turns the visible folders into a flat list of SimpleTreeElement
 * rows, sorted by name. The selection methods change the id lists and mark a cached result stale,
 * and getAllLeavesSelected rebuilds that result by walking the whole tree.
 */
package com.zalmelin.beans.data;

import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.SimpleTreeElement;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class TreeDataActivity
{
    private        AdeApi            ade;
    private        String            type = "all";
    private        Element           treeActivities;
    private        FiltersActivities filters;
    /**
     * Depth passed to getTreeActivities; set only by loadTree with refresh true.
     */
    private        int               detail;
    private        AdeList           selectIds          = new AdeList();
    private        AdeList           selectBranchIds    = new AdeList();
    /**
     * Cached result of getAllLeavesSelected, valid only while selectionHasCompute is true; every
     * selection change clears that flag.
     */
    private        AdeList           allLeavesSelected  = new AdeList();
    private        boolean           selectionHasCompute= false;
    /**
     * Folder ids the user has opened; parseActivities ignores this set while expandAll is true.
     */
    private        AdeList           openIds            = new AdeList();
    /**
     * A set, so adding the same field name twice keeps one entry.
     */
    private        HashSet           columns            = new HashSet();
    private        boolean           expandAll;
    /**
     * Orders elements by their name text. If reading either name throws, the pair compares equal,
     * and because object sorts are stable such elements keep their original relative order.
     */
    private static final Comparator  COMPARATOR         = new Comparator()
     {
      public int compare(Object o1, Object o2) 
         {
          try
            {
             return ((Element)o1).getString("name").compareTo(((Element)o2).getString("name")); 
            } 
          catch (Throwable ignored) {return 0;}
         }  
     };

    /**
     * Fetches lazily with null filters and the stored depth. The handle comes from loadTree with
     * refresh true, so that must run first or ade is still null.
     */
    public Element getTreeActivities() throws RemoteException, ProjectNotFoundException 
    {
     if (null == treeActivities) treeActivities = ade.getTreeActivities(null,detail);
     return treeActivities; 
    }

    public void openOrCloseId(int id) 
    {
     // Toggles the id: an open folder closes, a closed one opens.
     if (openIds.contains(id)) openIds.removeInt(id); else openIds.add(id);
    }
    
    public void expandAll() {expandAll = true;}
    public void resetExpandAll() {expandAll = false;}
     
    /**
     * Example: with selectIds {7}, select(7,false,true) keeps 7 because it is the last selected
     * id, while select(7,false,false) removes it. With monoSel true the lists are cleared first,
     * so the id is always added.
     */
    public void select(int id, boolean monoSel, boolean toggle)
    {
     selectionHasCompute= false;    
     if (monoSel) unSelectAll();
     if (!selectIds.contains(id)) selectIds.add(id); else
     if ((selectIds.size()>1) || (!toggle)) selectIds.removeInt(id);  
    }

    public void selectBranch(int id, boolean multiSel, boolean toggle)
    {
     selectionHasCompute= false;    
     if (multiSel) unSelectAll();
     // Adding a new branch clears every selection first, so after an add the branch list holds
     // only that id. A selected id is removed unless it is the only one and toggle is true.
     if (!selectBranchIds.contains(id)) {unSelectAll();selectBranchIds.add(id);}
     else if ((selectBranchIds.size()>1) || (!toggle)) selectBranchIds.removeInt(id);  
    }

    public void selectCategory(String category, boolean monoSel)
    {
     // Only marks the cached leaf set stale and, with monoSel, clears every selection.
     selectionHasCompute= false;    
     if (monoSel) unSelectAll();
    }

    public AdeList getSelected() {return selectIds;}
    
    /**
     * Joins selectIds with commas, e.g. ids 4, 12 and 30 give "4,12,30". An empty selection gives
     * an empty string.
     */
    public String getStringSelected()
    {
     String result= "";
     int j = 0;
     for (Iterator i = selectIds.iterator();i.hasNext();j++)
     {
      int id = ((Integer)i.next()).intValue();
      if (j!=0) result= result+",";
      result=result+id;
     }
     return result;
    }
    
    public void addColumn(String field) {columns.add(field);}    
    public void removeColumn(String field) {columns.remove(field);}    
    /**
     * Replaces the set, so a set returned earlier by getColumns no longer reflects later changes.
     */
    public void resetColumns() {columns= new HashSet();}    
    public HashSet getColumns() {return columns;}

    
    /**
     * Depth-first walk that appends one row per folder in display order. Example: top-level
     * folders B and A with only A open give A at level 1, A's subfolders at level 2, then B at
     * level 1.
     */
    private void parseActivities(ArrayList list, Element[] elements, int level) throws DataConversionException
    {
     AdeList keep = new AdeList();
     for (int i = 0;i<elements.length;i++)
     {
      Element elt= (Element)elements[i];
      String type= elt.getName();
      // Any other element, such as an activity, adds no row and is never descended into.
      if (type.equals("folder"))
      {
       int elementId = elt.getAttribute("id").getIntValue();
       boolean isOpen= expandAll || openIds.contains(elementId);    
       // The selected flag checks selectIds, not selectBranchIds, using the folder's own id.
       list.add(new SimpleTreeElement(elt,level,1,selectIds.contains(elementId),isOpen));       

       if (isOpen)
       {
        Element[] subElems = elt.getChildrenArray();
        Arrays.sort(subElems,COMPARATOR); 
        parseActivities(list,subElems, level+1);
       }
      }
     }
    }
                                 
    /**
     * Chargement de l'arbre des activites <br>
     * 
     */ 
    
    public void loadTree(AdeApi ade, boolean refresh, FiltersActivities filters, int depth) throws Exception
    {    
     // Same as the five-argument form with type "all".
     loadTree(ade,refresh, filters,depth,"all");
    }   
    
    public void loadTree(AdeApi ade, boolean refresh, FiltersActivities filters, int depth, String type) throws Exception
    {    
     // With refresh false every argument is ignored and the previous handle, filters and tree stay
     // as they were.
     if (refresh)
     {
      this.ade    = ade;
      this.filters= filters;
      this.detail = depth;
      this.type   = type;      
      treeActivities = ade.getTreeActivities(filters,detail);
     } 
    }   
    
    
   
    /**
     * Construit un chemin de navigation
     * 
     * */
    
    public String getPath(Iterator it, String start)
    {
     String result= start;   
     // Skips elements without children and returns start if none has any. The first element with
     // children returns "/name" unless its first "folder" child has children of its own. In that
     // case its children are searched the same way and appended, e.g. "/X" plus "/Y" gives "/X/Y".
     while (it.hasNext())
     {
      Element elt = (Element)it.next();      
      String name = elt.getString("name");      
      if (elt.hasChildren())
      {
       String path = "/"+name;
       Iterator itc = elt.getChildren().iterator();
       Element folder = elt.getChild("folder");
       if (null != folder && folder.hasChildren()) {result= path+getPath(itc,path); continue;}
       return path;
      }
     }
     return result;
    }
   
    public AdeList getSelectedBranches() {return selectBranchIds;}
    public String getStringBranchSelected() {return getStringSelected(selectBranchIds);}
    
    /**
     * Builds the rows starting at level 1. Returns an empty list when no tree is loaded.
     */
    public ArrayList parseTree() throws Exception
    {
     ArrayList alist= new ArrayList();
     Element treeRef = getTreeActivities();
     if (null != treeRef)
     {
      Element[] children = treeRef.getChildrenArray();
      // Sorts the top level by name here; parseActivities sorts each deeper level itself.
      Arrays.sort(children,COMPARATOR); 
      parseActivities(alist,children, 1);
     }
     return alist;
    }    
        

    /**
     * Recurses through nested folders in name order and adds to list the activities under a
     * selected folder (parentSelected) and the selected activities, as TreeData does for resources.
     */
    private void parseTreeActivity(Iterator itc, AdeList list, boolean parentSelected, Comparator COMPARATOR) throws Exception
    {
     while (itc.hasNext())
     {
      Element element = (Element)itc.next();
      if (element.getName().equals("folder"))
      {
       int folderId= element.getAttribute("id").getIntValue();
       boolean bool = true;
       if (bool)
       {
        ArrayList aList = new ArrayList(element.getChildren());
        Collections.sort(aList,COMPARATOR);
        // Once a folder is in selectBranchIds, every activity beneath it is collected, whether or
        // not it is in selectIds.
        parseTreeActivity(aList.iterator(),list,parentSelected || selectBranchIds.contains(folderId),COMPARATOR);
       }
      }
      else if (element.getName().equals("activity"))
      {
       int activityId= element.getAttribute("id").getIntValue();
       // Activities are collected in walk order: top-level children in document order, deeper
       // levels by name.
       if (parentSelected || selectIds.contains(activityId)) list.add(activityId);
      }
     }
    }
    
    /**
     * Starts with no selected parent and appends to the current allLeavesSelected list.
     */
    private void parseTreeActivity(Element treeRef) throws Exception
    {
     if (null != treeRef)
     {
      Iterator itc = treeRef.getChildren().iterator();
      parseTreeActivity(itc,allLeavesSelected,false,COMPARATOR);
     }
    }

    public AdeList getAllLeavesSelected() throws Exception 
    {
     // Rebuilds only after a selection change; repeated calls return the same list instance.
     if (!selectionHasCompute)
     {    
      // A new list, so a list returned before this rebuild keeps its old contents.
      allLeavesSelected= new AdeList();
      parseTreeActivity(getTreeActivities());
      selectionHasCompute=true;
     }
     return allLeavesSelected;
    }

    public String getStringSelected(AdeList list)
    {
     String result= "";
     int j = 0;
     for (Iterator i = list.iterator();i.hasNext();j++)
     {
      int id = ((Integer)i.next()).intValue();
      if (j!=0) result= result+",";
      result=result+id;
     }
     return result;
    }   

    public String getAllLeavesStringSelected() throws Exception {return getStringSelected(getAllLeavesSelected());}
    
    
    public void closeAll() {openIds= new AdeList();}
    /**
     * Clears activity, branch and leaf selections together and marks the leaf cache stale.
     */
    public void unSelectAll() {selectIds= new AdeList();selectBranchIds= new AdeList();allLeavesSelected=new AdeList();;selectionHasCompute=false;}
   
    public FiltersActivities getFilters() 
    {
     return this.filters;
    }
    
}
