package com.zalmelin.beans.data;

import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.SaveOptions;
import com.zalmelin.beans.SimpleTreeElement;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class TreeData2
{
  /*-------------------------------------------
   |         VARIABLES PRIVEES
   |
   +------------------------------------------*/
  private AdeApi ade;
  private String type = "all";
  
  private Element treeTrainees;
  private Element treeInstructors;
  private Element treeRooms;
  private Element treeResources;
  private Element tree5;
  private Element tree6;
  private Element tree7;
  private Element tree8;

  private FiltersResources filters;
  private int detail;

  private AdeList selectIds = new AdeList();
  private AdeList selectBranchIds = new AdeList();
  private AdeList allLeavesSelected = new AdeList();
  private boolean selectTrainees = false;
  private boolean selectInstructors = false;
  private boolean selectRooms = false;
  private boolean selectResources = false;
  private boolean selectCategory5 = false;
  private boolean selectCategory6 = false;
  private boolean selectCategory7 = false;
  private boolean selectCategory8 = false;
  private boolean selectionHasCompute = false;

  private AdeList openIds = new AdeList();
  private boolean openTrainees = false;
  private boolean openInstructors = false;
  private boolean openRooms = false;
  private boolean openResources = false;
  private boolean openCategory5 = false;
  private boolean openCategory6 = false;
  private boolean openCategory7 = false;
  private boolean openCategory8 = false;

  private HashSet columns = new HashSet();

  private boolean expandAll;

  private HashMap<Integer,Boolean> visibleCategories = new HashMap<Integer,Boolean>();

  /**
   * Renvoi l'arbre de la categorie trainee.
   * Recupère sur le serveur si le treeTrainees est à nul
   * @return Element trainee
   * @exception RemoteException
   * @exception ProjectNotFoundException
   */
  public Element getTreeTrainees()
    throws RemoteException, ProjectNotFoundException
  {
    // The tree is fetched from the server only once and then cached; loadTree with first set to
    // true reloads it if already fetched.
    if (null == treeTrainees)
      treeTrainees = ade.getTreeCategory(filters, "trainee", detail);
    return treeTrainees;
  }

  /**
   * Renvoi l'arbre de la categorie instructor.
   * Recupère sur le serveur si le treeInstructors est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Instructor
   */
  public Element getTreeInstructors()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == treeInstructors)
      treeInstructors = ade.getTreeCategory(filters, "instructor", detail);
    return treeInstructors;
  }
  
  /**
   * Renvoi l'arbre de la categorie room.
   * Recupère sur le serveur si le treeRoom est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Room
   */
  public Element getTreeRooms()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == treeRooms)
      treeRooms = ade.getTreeCategory(filters, "room", detail);
    return treeRooms;
  }
  
  /**
   * Renvoi l'arbre de la categorie resource.
   * Recupère sur le serveur si le tree resource est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element resource
   */
  public Element getTreeResources()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == treeResources)
      treeResources = ade.getTreeCategory(filters, "resource", detail);
    return treeResources;
  }
  
  /**
   * Renvoi l'arbre de la categorie category5.
   * Recupère sur le serveur si le tree5 est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Category5
   */
  public Element getTreeCategory5()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == tree5)
      tree5 = ade.getTreeCategory(filters, "category5", detail);
    return tree5;
  }

  /**
   * Renvoi l'arbre de la categorie category6.
   * Recupère sur le serveur si le tree6 est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Category6
   */
  public Element getTreeCategory6()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == tree6)
      tree6 = ade.getTreeCategory(filters, "category6", detail);
    return tree6;
  }

  /**
   * Renvoi l'arbre de la categorie category7.
   * Recupère sur le serveur si le tree7 est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Category7
   */
  public Element getTreeCategory7()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == tree7)
      tree7 = ade.getTreeCategory(filters, "category7", detail);
    return tree7;
  }

  /**
   * Renvoi l'arbre de la categorie category8.
   * Recupère sur le serveur si le tree8 est à nul
   * @exception RemoteException
   * @exception ProjectNotFoundException
   * @return Element Category8
   */
  public Element getTreeCategory8()
    throws RemoteException, ProjectNotFoundException
  {
    if (null == tree8)
      tree8 = ade.getTreeCategory(filters, "category8", detail);
    return tree8;
  }

  /**
   * Ouvre ou ferme un id : l'ajoute à la liste des ids ouverts,
   * ou l'en retire s'il y est déjà.
   * @param id à ouvrir ou fermer
   */
  public void openOrCloseId(int id)
  {
    // The same id alternates between open and closed with each call.
    if (openIds.contains(id))
      openIds.removeInt(id);
    else
      openIds.add(id);
  }//end openOrCloseId()

  /**
   * Permet d'ouvrir un id (ajout à la liste des ids ouverts).
   * @param id à ouvrir
   */
  public void openId(int id)
  {
    // The check keeps openIds free of duplicates, so a later openOrCloseId removes the id in one
    // call.
    if (!openIds.contains(id))
      openIds.add(id);
  }//end openId()

  /**
   * Permet d'ouvrir toutes les listes
   */
  public void expandAll()
  {
    expandAll = true;
    openTrainees = true;
    openInstructors = true;
    openRooms = true;
    openResources = true;
    openCategory5 = true;
    openCategory6 = true;
    openCategory7 = true;
    openCategory8 = true;
  }//end expandAll()

  /**
   * Permet d'ouvrir la liste '{category}'
   * @param String type de categorie à ouvrir
   * @exception Exception
   */
  public void openCategory(String category)
    throws Exception
  {
    // An unknown category name is ignored, and a null one throws NullPointerException.
    if (category.equals("trainee"))
       openTrainees = true;
    else if (category.equals("instructor"))
      openInstructors = true;
    else if (category.equals("room") || category.equals("classroom"))
      openRooms = true;
    else if (category.equals("resource"))
      openResources = true;
    else if (category.equals("category5"))
      openCategory5 = true;
    else if (category.equals("category6"))
      openCategory6 = true;
    else if (category.equals("category7"))
      openCategory7 = true;
    else if (category.equals("category8"))
      openCategory8 = true;
  }//end openCategory()

  /**
   * Permet d'ouvrir ou de fermer la liste '{category}'
   * @param String type de categorie à ouvrir ou fermer
   * @exception Exception
   */
  public void openOrCloseCategory(String category)
    throws Exception
  {
    if (category.equals("trainee"))
      openTrainees = !openTrainees;
    else if (category.equals("instructor"))
      openInstructors = !openInstructors;
    else if (category.equals("room"))
      openRooms = !openRooms;
    else if (category.equals("resource"))
      openResources = !openResources;
    else if (category.equals("category5"))
      openCategory5 = !openCategory5;
    else if (category.equals("category6"))
      openCategory6 = !openCategory6;
    else if (category.equals("category7"))
      openCategory7 = !openCategory7;
    else if (category.equals("category8"))
      openCategory8 = !openCategory8;
  }//end openOrCloseCategory()

  /**
   * Permet de sélectionner une branche ou une feuille
   * @param int id de la feuille selectionnée
   * @param true si l'on veut d'abord tout deselectionner
   * @param true si l'on souhaite garder l'élément séléctionné s'il est le seul
   */
  public void select(int id, boolean unselect, boolean save)
  {
    // Any change to the selection invalidates the cached result of getAllLeavesSelected.
    selectionHasCompute = false;
    if (unselect)
      unSelectAll();

    // Selecting an id not yet selected adds it; selecting it again toggles it off, subject to
    // save.
    if (!selectIds.contains(id))
      selectIds.add(id);
    else
      if ((selectIds.size() > 1) || !save)
        selectIds.removeInt(id);
  }//end select()
  
  public void selectBranch(int id, boolean unselect, boolean save)
  {
    selectionHasCompute = false;
    if (unselect)
      unSelectAll();

    // Same toggle rule as select, applied to branch ids; a selected branch brings all its leaves
    // into getAllLeavesSelected.
    if (!selectBranchIds.contains(id))
      selectBranchIds.add(id);
    else
      if ((selectBranchIds.size() > 1) || !save)
        selectBranchIds.removeInt(id);
  }//end selectBranch()

  /**
   * Permet de sélectionner une categorie
   * @param String categorie sélectionnée
   * @param true si l'on veut d'abord tout deselectionner
   */
  public void selectCategory(String category, boolean unselect)
  {
    selectionHasCompute = false;
    // With unselect, the leaf and branch selections and every other category are cleared before
    // the toggle, so this category ends up the only one selected.
    if (unselect)
      unSelectAll();

    // Each call toggles the category, so two calls without unselect leave it unselected.
    if (category.equals("trainee"))
      selectTrainees = !selectTrainees;
    else if (category.equals("instructor"))
      selectInstructors = !selectInstructors;
    else if (category.equals("room"))
      selectRooms = !selectRooms;
    else if (category.equals("resource"))
      selectResources = !selectResources;
    else if (category.equals("category5"))
      selectCategory5 = !selectCategory5;
    else if (category.equals("category6"))
      selectCategory6 = !selectCategory6;
    else if (category.equals("category7"))
      selectCategory7 = !selectCategory7;
    else if (category.equals("category8"))
      selectCategory8 = !selectCategory8;
  }//end selectCategory()

  /**
   * Retourne la liste des leaf(feuille) sélectionné
   * @return AdeList liste des feuilles sélectionnée
   */
  public AdeList getSelected()
  {
    return selectIds;
  }//end getSelected()

  /**
   * retourne les ids sélectionnés séparés par des virgules
   * @return String ids sélectionnés
   */
  public String getStringSelected()
  {
    // Example: selected ids 12, 7 and 30 give "12,7,30", in list order; an empty selection gives
    // "".
    String s = "";
    boolean first = true;
    for (Iterator iter = selectIds.iterator(); iter.hasNext();)
    {
      int id = ((Integer) iter.next()).intValue();
      if (!first)
        s += ",";
      s += id;
      first = false;
    }
    return s;
  }//end getStringSelected()

  /**
   * Permet d'ajouter une colonne à columns
   * @param column
   */
  public void addColumn(String column)
  {
    columns.add(column);
  }//end addColumn()

  /**
   * Permet d'enlever une colonne de columns
   * @param column
   */
  public void removeColumn(String column)
  {
    columns.remove(column);
  }//end removeColumn()

  /**
   * reseters les columns
   */
  public void resetColumns()
  {
    // A new set is created rather than cleared, so a set obtained earlier from getColumns keeps
    // its old content.
    columns = new HashSet();
  }//end resetColumns()

  /**
   * Return les columns
   * @return columns
   */
  public HashSet getColumns()
  {
    return columns;
  }//end getColumns

  /**
   * Retourne un arraylist des SimpleTreeElements qui contient les TreeElements
   * correspondant à l'affichage.
   * Permet de faire l'arbre
   * @param options
   * @return ArrayList<SimpleTreeElement>
   * @exception Exception
   */
  public ArrayList parseTree(SaveOptions options)
    throws Exception
  {
    ArrayList list = new ArrayList();

    // visibleCategories must hold a value for this id, or the unboxing throws
    // NullPointerException; loadTree with first set to true fills ids 1 to 8, so it must run
    // before this method.
    if ((type.equals("all") || type.equals("trainee")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(1))).booleanValue() 
	&& options.showTreeCategory1)
    {
      // The category header is added even when its tree is closed, at depth 0 with kind 2; leaves
      // use kind 0 and branches kind 1 in parseParticipants.
      list.add(new SimpleTreeElement(createElementCategory("trainee"), 0, 2, false, openTrainees));
      // The getter may call the server here. A null tree, or a closed header, adds only the
      // header.
      if ((null != getTreeTrainees()) && openTrainees)
      {
        parseCategory(getTreeTrainees(), list);
      }
    }

    if ((type.equals("all") || type.equals("instructor")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(2))).booleanValue() 
	&& options.showTreeCategory2) 
    {
      list.add(new SimpleTreeElement(createElementCategory("instructor"), 0, 2, false,openInstructors)); 
      if ((null != getTreeInstructors()) && openInstructors)
      {
        parseCategory(getTreeInstructors(), list);
      }
    }
 
    if ((type.equals("all") || type.equals("room")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(3))).booleanValue() 
	&& options.showTreeCategory3)
    {
      list.add(new SimpleTreeElement(createElementCategory("room"), 0, 2, false,openRooms));
      if ((null != getTreeRooms()) && openRooms)
      {
        parseCategory(getTreeRooms(), list);
      }
    }
    
    if ((type.equals("all") || type.equals("resource")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(4))).booleanValue() 
	&& options.showTreeCategory4)
    {
      list.add(new SimpleTreeElement(createElementCategory("resource"), 0, 2, false,openResources));
      if ((null != getTreeResources()) && openResources)
      {
        parseCategory(getTreeResources(), list);
      }
    }
    
    if ((type.equals("all") || type.equals("category5")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(5))).booleanValue() 
	&& options.showTreeCategory5)
    {
      list.add(new SimpleTreeElement(createElementCategory("category5"), 0, 2, false,openCategory5));
      if ((null != getTreeCategory5()) && openCategory5)
      {
        parseCategory(getTreeCategory5(), list);
      }
    }
    
    if ((type.equals("all") || type.equals("category6")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(6))).booleanValue() 
	&& options.showTreeCategory6)
    {
      list.add(new SimpleTreeElement(createElementCategory("category6"), 0, 2, false,openCategory6));
      if ((null != getTreeCategory6()) && openCategory6)
      {
        parseCategory(getTreeCategory6(), list);
      }
    }
    
    if ((type.equals("all") || type.equals("category7")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(7))).booleanValue() 
	&& options.showTreeCategory7)
    {
      list.add(new SimpleTreeElement(createElementCategory("category7"), 0, 2, false,openCategory7));
      if ((null != getTreeCategory7()) && openCategory7)
      {
        parseCategory(getTreeCategory7(), list);
      }
    }
    
    if ((type.equals("all") || type.equals("category8")) 
	&& ((Boolean) visibleCategories.get(Integer.valueOf(8))).booleanValue() 
	&& options.showTreeCategory8)
    {
      list.add(new SimpleTreeElement(createElementCategory("category8"), 0, 2, false,openCategory8));
      if ((null != getTreeCategory8()) && openCategory8)
      {
        parseCategory(getTreeCategory8(), list);
      }
    }
    
    return list;
  }//end parseTree()

  /**
   * crée une element en fonction de '{participantType}'
   * @param participantType
   * @return element
   */
  private Element createElementCategory(String participantType)
  {
    Element e = new Element("category");
    e.addAttribute("participantType", participantType);
    return e;
  }//end createElementCategory()

  /**
   * Remplie une ArrayList avec des ElementTree tirés de la clef "category"
   * de '{category}'
   * @param category
   * @param list
   * @exception Exception
   */
  private void parseCategory(Element category, ArrayList list)
    throws Exception
  {
    // Expects the fetched tree to wrap its content in a "category" child; without one, getChild
    // returns null and the next line fails.
    category = category.getChild("category");
    Element[] array = category.getChildrenArray();
    // Siblings are shown sorted by their name attribute, at every level.
    Arrays.sort(array, COMPARATOR);
    parseParticipants(list, array, 1);
  }//end parseCategory()

  /**
   * Parcourt l'arbre avec une profondeur représentée par depth
   * qui s'incrémente pour chaque branch ouverte.
   * @param ArrayList recup les données
   * @param Element[]
   * @param int depth à définir la hiérarchie des branch mais aussi des leaf
   * @exception DataConversionException
   */
  private void parseParticipants(ArrayList list, Element[] array, int depth)
    throws DataConversionException
  {
    AdeList openedBranches = new AdeList();
    for (int i = 0; i < array.length; i++)
    {
      Element e = array[i];
      String tag = e.getName();
      if (tag.equals("leaf"))
      {
        int id = e.getAttribute("id").getIntValue();
        // openedBranches collects leaf ids but is never read.
        openedBranches.add(id);
        list.add(new SimpleTreeElement(e, depth, 0, selectIds.contains(id), false));
      }
      else if (tag.equals("branch"))
      {
        int id = e.getAttribute("id").getIntValue();
        // expandAll overrides openIds for every branch, and closeAll does not reset it, so after
        // expandAll branches stay open.
        boolean open = (expandAll || openIds.contains(id));
        list.add(new SimpleTreeElement(e, depth, 1,  selectIds.contains(id), open));
        // Children of a closed branch are not visited, so the list holds only the rows to display,
        // in depth-first order.
        if (open)
        {
          Element[] sub = e.getChildrenArray();
          Arrays.sort(sub, COMPARATOR);
          parseParticipants(list, sub, depth + 1);
        }
      }
    }
  }//end parseParticipants()

  /**
   * Permet de charger l'arbre à partir des informations de user
   * @param AdeApi
   * @param boolean 
   * @param FiltersResources
   * @param int
   * @exception Exception
   */
  public void loadTree(AdeApi ade, boolean first,FiltersResources filters, int detail)
    throws Exception
  {
	  loadTree(ade, first,filters, detail, "all");
  }


  public void loadTree(AdeApi ade, boolean first,FiltersResources filters, int detail, String treeType)
		    throws Exception
  {
    // When first is false, nothing happens: ade, filters, detail, type and the category rights are
    // kept from the earlier call.
    if (first) {
      this.ade = ade;
      this.filters = filters;
      this.detail = detail;
      this.type = treeType;
      
      // Category read rights are fetched through a separate AdeApi6 that shares the session of
      // ade.
      AdeApi6 api6 = new AdeApi6();
      api6.setSessionId(ade.getSessionId());
      Element getCategoriesInfos = api6.getCategoriesRights();
      
      for (Element category : getCategoriesInfos.getChildrenArray()) {
        // A category listed twice keeps the rights of its last occurrence.
        this.visibleCategories.put(Integer.valueOf(category.getInt("id")), Boolean.valueOf(category.getBoolean("canRead")));
      }
      
      // Categories missing from the server reply are recorded as not readable, so parseTree always
      // finds a Boolean for ids 1 to 8. This assumes the reply lists consecutive ids starting at
      // 1; a reply with 5 children fills only 6, 7 and 8.
      if (getCategoriesInfos.getChildren().size() < 8) {
        for (int j = getCategoriesInfos.getChildren().size() + 1; j <= 8; j++) {
          this.visibleCategories.put(Integer.valueOf(j), Boolean.valueOf(false));
        }
      }
      // Only trees already fetched (non-null) are reloaded here; trees never fetched stay null and
      // are fetched lazily, with the new filters and detail, by their getter.
      if (((type.equals("all")) || (type.equals("trainee"))) && (null != this.treeTrainees)) {
        this.treeTrainees = ade.getTreeCategory(filters, "trainee", detail);
      }
      if (((type.equals("all")) || (type.equals("instructor"))) && (null != this.treeInstructors)) {
        this.treeInstructors = ade.getTreeCategory(filters, "instructor", detail);
      }
      if (((type.equals("all")) || (type.equals("room"))) && (null != this.treeRooms)) {
        this.treeRooms = ade.getTreeCategory(filters, "room", detail);
      }
      if (((type.equals("all")) || (type.equals("resource"))) && (null != this.treeResources)) {
        this.treeResources = ade.getTreeCategory(filters, "resource", detail);
      }
      if (((type.equals("all")) || (type.equals("category5"))) && (null != this.tree5)) {
        this.tree5 = ade.getTreeCategory(filters, "category5", detail);
      }
      if (((type.equals("all")) || (type.equals("category6"))) && (null != this.tree6)) {
        this.tree6 = ade.getTreeCategory(filters, "category6", detail);
      }
      if (((type.equals("all")) || (type.equals("category7"))) && (null != this.tree7)) {
        this.tree7 = ade.getTreeCategory(filters, "category7", detail);
      }
      if (((type.equals("all")) || (type.equals("category8"))) && (null != this.tree8)) {
        this.tree8 = ade.getTreeCategory(filters, "category8", detail);
      }
    }//end if first

  }//end loadTree().
  
  /**
   * envoie les branches sélectionnées.
   * @return AdeList selectBranchIds
   */
  public AdeList getSelectedBranches()
  {
    return selectBranchIds;
  }//end getSelectedBranches()

  /**
   * Permet de récupérer le string des branches séléctionnées
   * @return String ids des branches séparés par des virgules
   */
  public String getStringBranchSelected()
  {
    return getStringSelected(selectBranchIds);
  }//end getStringBranchSelected()

  /**
   * Créé une arborescence simple des leafs sélectionné
   * @param Iterator categories
   * @param AdeList
   * @param boolean selected
   * @param Comparator comparator
   * @exception Exception
   */
  private void parseTree(Iterator categories, AdeList list, boolean selected, Comparator comparator)
    throws Exception
  {
    while (categories.hasNext())
    {
      Element category = (Element) categories.next();
      String tag = category.getName();

      if (tag.equals("category"))
      {
        String param = category.getAttributeValue("category");
        List l = category.getChildren();
        List l2 = new ArrayList(l);
        Collections.sort(l2, comparator);
        Iterator liste = l2.iterator();

        // A selected category marks every leaf under it as selected, through the selected flag
        // passed down the recursion.
        if ((param.equals("trainee") && selectTrainees)
            || (param.equals("instructor") && selectInstructors)
            || (param.equals("room") && selectRooms)
            || (param.equals("resource") && selectResources)
            || (param.equals("category5") && selectCategory5)
            || (param.equals("category6") && selectCategory6)
            || (param.equals("category7") && selectCategory7)
            || (param.equals("category8") && selectCategory8))
        {
          parseTree(liste, list, true, comparator);
        }
        else
        {
          parseTree(liste, list, false, comparator);
        }
      }
      else if (tag.equals("branch"))
      {
        int id = category.getAttribute("id").getIntValue();
        List l = category.getChildren();
        List l2 = new ArrayList(l);
        Collections.sort(l2, comparator);
        Iterator liste = l2.iterator();

        // Selection is inherited downward: once a branch or category is selected, every descendant
        // leaf is added whatever its own state.
        if (selected || selectBranchIds.contains(id))
        {
          parseTree(liste, list, true, comparator);
        }
        else
        {
          parseTree(liste, list, false, comparator);
        }
      }
      else if (tag.equals("leaf"))
      {
        int id = category.getAttribute("id").getIntValue();
        // A leaf reached twice, for instance selected alone and through its branch, is still added
        // once per occurrence in the tree, so duplicates are possible only if the tree itself
        // repeats an id.
        if (selected || selectIds.contains(id))
        {
          list.add(id);
        }
      }
    }
  }//end parseTree()

  /**
   * Ajoute à allLeavesSelected les feuilles sélectionnées de l'arbre.
   * @param element
   */
  private void parseTree(Element element)
    throws Exception
  {
    // A null tree, such as one the server did not return, adds nothing.
    if (null != element)
    {
      List l = element.getChildren();
      // The search starts unselected; only category flags, selectBranchIds and selectIds switch it
      // on below.
      parseTree(l.iterator(), allLeavesSelected, false, COMPARATOR);
    }
  }//end parseTree()

  /**
   * récupére les leaf sélectionné de l'arbre, de name 'leaf'
   * @return AdeList des leaf sélectionné
   * @exception Exception
   */
  public AdeList getAllLeavesSelected()
    throws Exception
  {
    // The leaf list is cached until a select call or unSelectAll clears selectionHasCompute.
    // Changing the trees through loadTree does not clear it, so the cached list can lag behind
    // reloaded trees.
    if (!selectionHasCompute)
    {
      // A fresh list is built because the private parseTree overloads append to allLeavesSelected
      // rather than replace it.
      allLeavesSelected = new AdeList();
      parseTree(getTreeTrainees());
      parseTree(getTreeInstructors());
      parseTree(getTreeRooms());
      parseTree(getTreeResources());
      parseTree(getTreeCategory5());
      parseTree(getTreeCategory6());
      parseTree(getTreeCategory7());
      parseTree(getTreeCategory8());

      selectionHasCompute = true;
    }
    return allLeavesSelected;
  }//end getAllLeavesSelected()

  /**
   * Retourne les ids de la liste séparés par des virgules.
   * @param AdeList
   * @return String
   */
  public String getStringSelected(AdeList adelist)
  {
    String s = "";
    boolean first = true;
    for (Iterator iter = adelist.iterator(); iter.hasNext();)
    {
      int id = ((Integer) iter.next()).intValue();
      if (!first)
        s += ",";
      s += id;
      first = false;
    }//end for
    return s;
  }//end getStringSelected()

  /**
   * Retourne les ids de toutes les feuilles sélectionnées séparés par des virgules.
   * @return String
   */
  public String getAllLeavesStringSelected()
    throws Exception
  {
    return getStringSelected(getAllLeavesSelected());
  }//end getAllLeavesStringSelected()

  /**
   * Clos toutes les listes
   */
  public void closeAll()
  {
    // Closing does not reset expandAll, so branches still show open after closeAll if expandAll
    // was called.
    openIds = new AdeList();
    openTrainees = false;
    openInstructors = false;
    openRooms = false;
    openResources = false;
    openCategory5 = false;
    openCategory6 = false;
    openCategory7 = false;
    openCategory8 = false;
  }

  /**
   * Déselectionne tout les leafs et branch sélectionné.
   */
  public void unSelectAll()
  {
    // New lists are created, so lists obtained earlier from getSelected or getSelectedBranches
    // keep the old ids.
    selectIds = new AdeList();
    selectBranchIds = new AdeList();
    allLeavesSelected = new AdeList();
    selectTrainees = false;
    selectInstructors = false;
    selectRooms = false;
    selectResources = false;
    selectCategory5 = false;
    selectCategory6 = false;
    selectCategory7 = false;
    selectCategory8 = false;
    selectionHasCompute = false;
  }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
  public boolean isSelectTrainee()
  {
    return selectTrainees;
  }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
  public boolean isSelectInstructor()
  {
    return selectInstructors;
  }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
  public boolean isSelectRoom()
  {
    return selectRooms;
  }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
  public boolean isSelectResource()
  {
    return selectResources;
  }

  /**
    * Permet de savoir si la category 
    * (Sert à annoter la branche) 
    * est selectionné
    * @return boolean si true sinon false
    */
   public boolean isSelectCategory5()
   {
     return selectCategory5;
   }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
   public boolean isSelectCategory6()
   {
     return selectCategory6;
   }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
   public boolean isSelectCategory7()
   {
     return selectCategory7;
   }

  /**
     * Permet de savoir si la category 
     * (Sert à annoter la branche) 
     * est selectionné
     * @return boolean si true sinon false
     */
   public boolean isSelectCategory8()
   {
     return selectCategory8;
   }


  /**
   * Permet d'avoir les informations de filtrages
   * @return FiltersResources
   */
  public FiltersResources getFilters()
  {
    return filters;
  }


  /*-------------------------------------------
   |         VARIABLES STATIQUES
   |
   +------------------------------------------*/
  private static final Comparator COMPARATOR = new Comparator() {
    // Elements whose name cannot be read compare as equal, so sorting never throws. Arrays.sort
    // and Collections.sort are stable, so those elements keep the server order among themselves.
    public int compare(Object o1, Object o2) {
      try {
        return 
          ((Element) o1).getString("name").compareTo(((Element)o2).getString("name"));
      } catch(Throwable t) {
        return 0;
      }
    }
  };
}
