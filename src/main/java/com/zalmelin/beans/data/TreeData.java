/*
 * Holds the state of a participant tree view built from eight category trees: trainees,
 * instructors, rooms, resources and categories 5 to 8. Each tree is a JDOM element fetched from
 * the AdeBean the first time it is opened or selected, then kept. loadTree must run with update
 * set to true first, because it stores the bean, filters, detail and type and reads which
 * categories may be seen. Selection lives at three levels (leaf ids, branch ids, whole-category
 * flags); getAllLeavesSelected turns them into one cached list of leaf ids, which the select
 * methods compare with a size limit and roll back when it is passed. parseTree(SaveOptions,
 * boolean[]) flattens the open parts of the visible trees into rows for display, with siblings
 * sorted by name.
 */
package com.zalmelin.beans.data;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.AdeBean;
import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.SaveOptions;
import com.zalmelin.beans.SimpleTreeElement;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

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

/**
 * <p><b>Remarques</b></p>
 * 
 * <ul>
 * <li>L'objet peut gerer plusieurs identifiants selectionnés.</li>
 * </ul>
 * 
 */
public final class TreeData
{
    /////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTS
    /////////////////////////////////////////////////////////////////////////////
    private AdeBean ade;
    /**
     * Either "all" or a single category name; loadTree replaces it, and it limits which trees
     * loadTree refreshes and which headers parseTree(SaveOptions, boolean[]) emits.
     */
    private String type="all";
	/**
	 * Root element of each category tree as returned by the bean, null until openCategory,
	 * openOrCloseCategory or selectCategory fetches it; parseCategory and
	 * getMainBranchesOfSelectedCategory read its "category" child.
	 */
	private Element treeTrainees;
    private Element treeInstructors;
    private Element treeRooms;
    private Element treeResources;
    private Element treeCategory5;
    private Element treeCategory6;
    private Element treeCategory7;
    private Element treeCategory8;
    /**
     * Stored by loadTree and passed to every later tree fetch, so trees loaded on demand use the
     * same filters and detail level as those refreshed.
     */
    private FiltersParticipants filters;
    private int detail;
	/** selection grace aux checkBox */
	private AdeList selectIds = new AdeList(); 	
    /** selection grace aux checkBox */
	private AdeList selectBranchIds = new AdeList(); 
    /** feuilles selectionnees, calculees a partir des selections */
	private AdeList allLeavesSelected = new AdeList();
	/** checkBox de la Categorie selectionnee */
	private boolean selectTrainees = false, selectInstructors = false, selectRooms=false, selectResources=false, selectCategory5 = false, selectCategory6 = false, selectCategory7=false, selectCategory8=false; 
    
    /** Indique si allLeavesSelected a deja ete calcule */
    private boolean selectionHasCompute = false;

    
    /**
     * Ids of expanded branches; openOrCloseId toggles entries, parseParticipants adds every walked
     * branch while expandAll is set, selectAndOpenTree adds ancestors, and closeAll empties it.
     */
    private AdeList openIds = new AdeList();
    /** Branches ouvertes */
	private boolean openTrainees = false, openInstructors = false, openRooms=false, openResources=false, openCategory5 = false, openCategory6 = false, openCategory7=false, openCategory8=false;
	
	/**
	 * Column names kept as a raw set; the methods in this class only add, remove, reset or return
	 * it.
	 */
	private HashSet columns = new HashSet();
	/**
	 * One-shot flag: while true, parseParticipants opens every branch it meets;
	 * parseTree(SaveOptions, boolean[]) clears it at the end of the walk.
	 */
	private boolean expandAll;
	/**
	 * One-shot flag like expandAll: the next display parse clears the selection first, then adds
	 * every leaf it walks to selectIds.
	 */
	private boolean selectAllLeaves = false;
	/**
	 * Maps category number 1 to 8 to its read right; loadTree fills it and parseTree(SaveOptions,
	 * boolean[]) looks up keys 1 to 8 to decide whether a header is shown.
	 */
	private HashMap<Integer, Boolean> visibleCategories =new HashMap<Integer, Boolean>();
	/**
	 * Read from server configuration when the object is built; used whenever a selection method
	 * receives -1 as its maxSize.
	 */
	private int defaultMaxSelectionSize = ConfigManager.getInstance().getIntProperty(ServerProperty.WEB_MAX_SELECTION_SIZE);
	/////////////////////////////////////////////////////////////////////////////
	
    /////////////////////////////////////////////////////////////////////////////
    // GETTERS
    /////////////////////////////////////////////////////////////////////////////
    
	private Element getTreeElementById(Element root, int id) throws Exception{
		// A tree that is not loaded yields null instead of a search, so isGroup can probe all
		// eight trees in turn.
		Element res = null;
		if(null!=root)
			res = getTreeElementById(id, root.getChildren().iterator(), false, COMPARATOR);
		return res;
	}
	
	/**
	 * Rebuilds only when a selection change has cleared selectionHasCompute: it walks all eight
	 * trees into a fresh list, and null trees are skipped. A leaf is kept when its own id is
	 * selected, its category flag is set, or any branch above it is selected. The returned list is
	 * the cached field itself, not a copy.
	 */
	public AdeList getAllLeavesSelected() throws Exception{
		if(!selectionHasCompute){
			allLeavesSelected=new AdeList();
			parseTree(treeTrainees);
			parseTree(treeInstructors);
			parseTree(treeRooms);
			parseTree(treeResources);
			parseTree(treeCategory5);
			parseTree(treeCategory6);
			parseTree(treeCategory7);
			parseTree(treeCategory8);
			selectionHasCompute = true;
		}
		
		return allLeavesSelected;
	}

	/**
	 * Joins the ids with commas and no spaces; the counter only stops a comma before the first
	 * value. Example: ids 3, 7, 9 give "3,7,9", and an empty list gives "".
	 */
	public String getStringSelected(AdeList selected){
		String res ="";
		int i=0;
        for(int val : (Iterable<Integer>) selected){
        	if(i!=0)
        		res+=",";
        	res+=val;
        	i++;
        }
        return res;
	}

	/**
	 * Triggers the lazy rebuild when needed, so it can call the bean and throw.
	 */
	public String getAllLeavesStringSelected() throws Exception{
		return getStringSelected(getAllLeavesSelected());
	}
	
    public Element getTreeTrainees(){ return treeTrainees;}
    public Element getTreeInstructors(){ return treeInstructors;}
    public Element getTreeRooms(){ return treeRooms;}
	public Element getTreeResources(){ return treeResources;}
	public Element getTreeCategory5(){ return treeCategory5;}
    public Element getTreeCategory6(){ return treeCategory6;}
    public Element getTreeCategory7(){ return treeCategory7;}
	public Element getTreeCategory8(){ return treeCategory8;}

	/**
	 * Pure toggle of one branch id: an open id is closed and a closed one opened; the id is not
	 * checked against any tree.
	 */
	public void openOrCloseId(int idBranch){
		if(openIds.contains(idBranch)){
			openIds.removeInt(idBranch);
		}else{
			openIds.add(idBranch);
		}
	}
	
	/**
	 * Opens every category at once; branch ids enter openIds only during the next display parse,
	 * for branches inside open category trees.
	 */
	public void expandAll(){
		expandAll=true;
		openTrainees = true;
		openInstructors = true;
		openRooms=true;
		openResources=true;
		openCategory5 = true;
		openCategory6 = true;
		openCategory7=true;
		openCategory8=true;
	}
	
	/**
	 * Opens a category and never closes it; "classroom" and "equipment" are accepted as aliases
	 * for rooms and resources. The tree is fetched only on the first call and reused afterwards.
	 * An unknown name changes nothing. Called on each display pass for open categories and with
	 * server-given participant types from selectAndOpenTree.
	 */
	public void openCategory(String category) throws Exception{
		if( category.equals("trainee")){
			openTrainees = true;
			if(null== treeTrainees){
            	treeTrainees= ade.getTreeTrainees(filters, detail);
            }
		}else if( category.equals("instructor")){
			openInstructors = true;
			if(null== treeInstructors){
            	treeInstructors= ade.getTreeInstructors (filters, detail);
            }
		}else if( category.equals("classroom")||category.equals("room")){
			openRooms=true;
			if(null== treeRooms){
            	treeRooms= ade.getTreeRooms(filters, detail);
            }
		}else if( category.equals("resource")|| category.equals("equipment")){ 
			openResources = true;
			if(null== treeResources){
            	treeResources= ade.getTreeResources(filters, detail);
            }
		}else if( category.equals("category5")){
			openCategory5 = true;
			if(null== treeCategory5){
            	treeCategory5= ade.getTreeCategory(filters, "category5", detail);
            }
		}else if( category.equals("category6")){
			openCategory6 = true;
			if(null== treeCategory6){
            	treeCategory6= ade.getTreeCategory(filters, "category6", detail);
            }
		}else if( category.equals("category7")){
			openCategory7=true;
			if(null== treeCategory7){
            	treeCategory7= ade.getTreeCategory(filters, "category7", detail);
            }	
		}else if( category.equals("category8")){
			openCategory8=true;
			if(null== treeCategory8){
            	treeCategory8= ade.getTreeCategory(filters, "category8", detail);
            }	
		}
	}
	/**
	 * Retourne les branches principales contenues dans la category selectionnee
	 * @return String : ex: "6845898,6845891,6846956"
	 */
	public String getMainBranchesOfSelectedCategory() {

				
		// Flags are tested in a fixed order, so with several categories selected only the first
		// one in this order is used; with none selected children stays null and the result is "".
		Element[] children = null;
		
	
		if(isSelectTrainee()){ 
			children=getTreeTrainees().getChild("category").getChildrenArray();
			
		} else if(isSelectInstructor()){ 
			children=getTreeInstructors().getChild("category").getChildrenArray();
			
		}else if(isSelectRoom()){ 
			children=getTreeRooms().getChild("category").getChildrenArray();
			
		} else if(isSelectResource()){ 
			children=getTreeResources().getChild("category").getChildrenArray();
			
		}else if(isSelectCategory5()){ 
			children=getTreeCategory5().getChild("category").getChildrenArray();
		} else if(isSelectCategory6()){ 
			children=getTreeCategory6().getChild("category").getChildrenArray();
		}else if(isSelectCategory7()){ 
			children=getTreeCategory7().getChild("category").getChildrenArray();
		} else if(isSelectCategory8()){ 
			children=getTreeCategory8().getChild("category").getChildrenArray();
		}
		
			
		
			
		// Example: a selected trainee tree whose category node has children with ids 12, 40 and 7
		// gives "12,40,7", in document order since nothing sorts them here.
		String result="";
		
		if(null!=children){
		
			for(int i=0; i<children.length;i++){
				
				if(i!=0) result+=",";
				result+=children[i].getInt("id");
			}
		}
		
		return result;
		
		
		
	}
	
	/**
	 * Flips the open flag; a tree is fetched only when turning a category open while it is still
	 * null. Closing keeps the loaded tree cached. Only "room" and "resource" are accepted here,
	 * without the aliases openCategory takes.
	 */
	public void openOrCloseCategory(String category) throws Exception{
		if( category.equals("trainee")){
			openTrainees =! openTrainees;
			if(openTrainees && null== treeTrainees){
            	treeTrainees= ade.getTreeTrainees(filters, detail);
            }
		}else if( category.equals("instructor")){
			openInstructors =! openInstructors;
			if(openInstructors && null== treeInstructors){
            	treeInstructors= ade.getTreeInstructors (filters, detail);
            }
		}else if( category.equals("room")){
			openRooms=! openRooms;
			if(openRooms && null== treeRooms){
            	treeRooms= ade.getTreeRooms(filters,detail);
            }
		}else if( category.equals("resource")){ 
			openResources = ! openResources;
			if(openResources && null== treeResources){
            	treeResources= ade.getTreeResources(filters,detail);
            }
		}else if( category.equals("category5")){
			openCategory5 =! openCategory5;
			if(openCategory5 && null== treeCategory5){
            	treeCategory5= ade.getTreeCategory(filters, "category5", detail);
            }
		}else if( category.equals("category6")){
			openCategory6 =! openCategory6;
			if(openCategory6 && null== treeCategory6){
            	treeCategory6= ade.getTreeCategory(filters, "category6", detail);
            }
		}else if( category.equals("category7")){
			openCategory7=! openCategory7;
			if(openCategory7 && null== treeCategory7){
            	treeCategory7= ade.getTreeCategory(filters, "category7", detail);
            }	
		}else if( category.equals("category8")){
			openCategory8=! openCategory8;
			if(openCategory8 && null== treeCategory8){
            	treeCategory8= ade.getTreeCategory(filters, "category8", detail);
            }	
		}	
	}

	/**
	 * Selectionne un identifiant
	 * @param id l'identifiant
	 * @param selectExclusive si vrai, seul l'identifiant est selectionne
	 * @param cantUnselectLast si vrai, empeche d'avoir zero identifiant selectionne(ateste seulement si id est deja selectionne)
	 * @param maxSize maximum de selection (-1 : valeur par defaut)
	 * @return false si activité limite taille selection atteinte
	 * @throws Exception 
	 */
	public boolean select(int id, boolean selectExclusive, boolean cantUnselectLast, int maxSize) throws Exception{
        // Only -1 means the configured default; any other value, 0 included, is used as the limit
        // as given.
        if(-1==maxSize){
            maxSize = defaultMaxSelectionSize;
        }
		 
		// Snapshot of both id lists and all eight category flags, taken before unSelectAll or the
		// change, so a rejected change restores the whole previous selection, including what
		// selectExclusive cleared.
		AdeList saveSelectIds = new AdeList(selectIds);
		AdeList saveSelectBranchIds = new AdeList(selectBranchIds);
		boolean saveSelectTrainees = selectTrainees; 
		boolean saveSelectInstructors = selectInstructors;
		boolean saveSelectRooms = selectRooms;
		boolean saveSelectResources = selectResources;
		boolean saveSelectCategory5 = selectCategory5;
		boolean saveSelectCategory6 = selectCategory6;
		boolean saveSelectCategory7 = selectCategory7;
		boolean saveSelectCategory8 = selectCategory8;
		// Marks the cache stale so the limit check below recomputes with the new id included.
		selectionHasCompute=false;
		
		if(selectExclusive)
			unSelectAll();

		if (!selectIds.contains(id)){
			selectIds.add(id);
			// limite depassee : on restaure la liste des identifiants ainsi que les flags
			if(getAllLeavesSelected().size()>maxSize){ 
				selectIds=saveSelectIds;
				selectBranchIds=saveSelectBranchIds;
				selectTrainees = saveSelectTrainees; 
				selectInstructors = saveSelectInstructors;
				selectRooms = saveSelectRooms;
				selectResources = saveSelectResources;
				selectCategory5 = saveSelectCategory5;
				selectCategory6 = saveSelectCategory6;
				selectCategory7 = saveSelectCategory7;
				selectCategory8 = saveSelectCategory8;
				// The failed check cached leaves computed from the rejected state, so the cache is
				// marked stale again.
				selectionHasCompute=false;
				return false;
			}
		}else{
			// Deselection needs no limit check. The id is kept only when it is the last one and
			// cantUnselectLast is true: with [5] it stays, with [5, 6] it is removed.
			if(selectIds.size()>1 || !cantUnselectLast)
				selectIds.removeInt(id);
		}
		return true;
	}
	
	/**
	 * Same snapshot, apply and roll-back protocol as select, but on branch ids; every leaf below
	 * the branch counts toward the limit.
	 */
	public boolean selectBranch(int idBranch, boolean selectExclusive, boolean cantUnselectLast, int maxSize) throws Exception{
		 if(-1==maxSize){
	            maxSize = defaultMaxSelectionSize;
	        }
			 
			AdeList saveSelectIds = new AdeList(selectIds);
			AdeList saveSelectBranchIds = new AdeList(selectBranchIds);
			boolean saveSelectTrainees = selectTrainees; 
			boolean saveSelectInstructors = selectInstructors;
			boolean saveSelectRooms = selectRooms;
			boolean saveSelectResources = selectResources;
			boolean saveSelectCategory5 = selectCategory5;
			boolean saveSelectCategory6 = selectCategory6;
			boolean saveSelectCategory7 = selectCategory7;
			boolean saveSelectCategory8 = selectCategory8;
			selectionHasCompute=false;
			
		if(selectExclusive)
			unSelectAll();
		// A new branch id is added and tested against the limit; an id already present takes the
		// removal path below.
		if (!selectBranchIds.contains(idBranch)){
			selectBranchIds.add(idBranch);
			
			if(getAllLeavesSelected().size()>maxSize){
				
				
				selectIds=saveSelectIds;
				selectBranchIds=saveSelectBranchIds;
				selectTrainees = saveSelectTrainees; 
				selectInstructors = saveSelectInstructors;
				selectRooms = saveSelectRooms;
				selectResources = saveSelectResources;
				selectCategory5 = saveSelectCategory5;
				selectCategory6 = saveSelectCategory6;
				selectCategory7 = saveSelectCategory7;
				selectCategory8 = saveSelectCategory8;
				selectionHasCompute=false;
				return false;
				
			}					
		}else{
			if(selectBranchIds.size()>=1 || !cantUnselectLast)
				selectBranchIds.removeInt(idBranch);
		}
		
		return true;
	}

	
	/**
	 * Selectionne si la categorie n'est pas deja selectionne, deselectionne sinon.
	 * @param category nom de la categorie (trainee, instructor, room, resource, category5 a category8)
	 * @param selectExclusive deselectionne tout avant si vrai
	 * @param maxSize taille maximale de selection (-1 : valeur par defaut)
	 * @return false si activité limite taillesélection atteinte
	 * @throws Exception 
	 */
	public boolean selectCategory(String category, boolean selectExclusive, int maxSize) throws Exception{
		 // Toggles a whole category, so every leaf of that tree counts toward the limit.
		 if(-1==maxSize){
	            maxSize = defaultMaxSelectionSize;
	        }
			 
		AdeList saveSelectIds = new AdeList(selectIds);
		AdeList saveSelectBranchIds = new AdeList(selectBranchIds);
		boolean saveSelectTrainees = selectTrainees; 
		boolean saveSelectInstructors = selectInstructors;
		boolean saveSelectRooms = selectRooms;
		boolean saveSelectResources = selectResources;
		boolean saveSelectCategory5 = selectCategory5;
		boolean saveSelectCategory6 = selectCategory6;
		boolean saveSelectCategory7 = selectCategory7;
		boolean saveSelectCategory8 = selectCategory8;
		selectionHasCompute=false;
		
		if(selectExclusive){
			unSelectAll();
		}
		// The tree is fetched here if missing because parseTree(Element) skips null trees; without
		// the fetch the limit check would count no leaves for the new category. An unknown name
		// toggles nothing, though selectExclusive has already cleared the selection.
		if( category.equals("trainee")){
			selectTrainees = ! selectTrainees;
            if(null== treeTrainees){
            	treeTrainees= ade.getTreeTrainees(filters, detail);
            }      
		}else if( category.equals("instructor")){
			selectInstructors =! selectInstructors;
            if(null== treeInstructors){
            	treeInstructors= ade.getTreeInstructors (filters, detail);
            }
		}else if(category.equals("room")){
			selectRooms =! selectRooms;
            if(null== treeRooms){
            	treeRooms= ade.getTreeRooms(filters, detail);
            }
		}else if( category.equals("resource")){ 
			selectResources = ! selectResources;
            if(null== treeResources){
            	treeResources= ade.getTreeResources(filters, detail);
            }
		}else if( category.equals("category5")){
			selectCategory5 =! selectCategory5;
            if(null== treeCategory5){
            	treeCategory5= ade.getTreeCategory(filters, "category5", detail);
            }
		}else if( category.equals("category6")){
			selectCategory6 =! selectCategory6;
            if(null== treeCategory6){
            	treeCategory6= ade.getTreeCategory(filters, "category6", detail);
            }
		}else if( category.equals("category7")){
			selectCategory7 =! selectCategory7;
            if(null== treeCategory7){
            	treeCategory7= ade.getTreeCategory(filters, "category7", detail);
            }	
		}else if( category.equals("category8")){
			selectCategory8 =! selectCategory8;
            if(null== treeCategory8){
            	treeCategory8= ade.getTreeCategory(filters, "category8", detail);
            }	
		}
		
		
		// Unlike select, this check also runs after a toggle off. Example: maxSize 500 and a
		// trainee tree of 800 leaves: the flag is restored, false is returned, and the fetched
		// tree stays cached.
		if(getAllLeavesSelected().size()>maxSize){
			selectIds=saveSelectIds;
			selectBranchIds=saveSelectBranchIds;
			selectTrainees = saveSelectTrainees; 
			selectInstructors = saveSelectInstructors;
			selectRooms = saveSelectRooms;
			selectResources = saveSelectResources;
			selectCategory5 = saveSelectCategory5;
			selectCategory6 = saveSelectCategory6;
			selectCategory7 = saveSelectCategory7;
			selectCategory8 = saveSelectCategory8;
			selectionHasCompute=false;
			return false;
		}					
		
		return true;

	}
	
    public AdeList getSelected(){ return selectIds;}

	   /**
	    * Same comma-joined form as getStringSelected(AdeList), applied to the selected leaf ids.
	    */
	   public String getStringSelected(){
        String res ="";
        int i=0;
        for(int val : (Iterable<Integer>) selectIds){
            if(i!=0)
                res+=",";
            res+=val;
            i++;
        }
        return res;
    }

    public void addColumn(String column){ columns.add(column);}
	
    public void removeColumn(String column){ columns.remove(column);}
	
    /**
     * Replaces the set rather than clearing it, so a set returned earlier by getColumns keeps its
     * old content.
     */
    public void resetColumns(){ columns = new HashSet(); }
	
    public HashSet getColumns(){ return columns;}
    
    
    
    /**
	 * Parse un arbre dans le but d'en materialiser les properietes <i>name</i>, <i>id</i>, <i>category</i> et <i>Selected</i>.
	 * @param options
	 * @param category
	 * @return ArrayList
	 * @throws java.lang.Exception
	 */
	public ArrayList parseTree(SaveOptions options, boolean[] category)throws Exception{
		// Pending select-all starts from an empty selection; parseParticipants then adds the
		// leaves it walks.
		if (selectAllLeaves){
			unSelectAll();
		}
		// Rows in display order. The third SimpleTreeElement argument is 2 for category headers, 1
		// for branches and 0 for leaves; the second is depth, 0 for headers and 1 upward below
		// them.
		ArrayList list = new ArrayList();
		
		
		// A header appears only when the type allows it, its flag in category is set, the right
		// for category 1 is readable and the options show it. The category array is indexed 0 to 7
		// for categories 1 to 8.
		if(type.equals("all") || type.equals("trainee") ){
				 if( category[0] && visibleCategories.get(1) && options.showTreeCategory1){
						
			// The header wraps an element made by createElementCategory rather than the tree root;
			// its selected argument is always false.
			list.add( new SimpleTreeElement(createElementCategory("trainee"), 0, 2, false, openTrainees));
				// Ensures the tree is loaded when the open flag was set without a fetch, as
				// expandAll does.
				if (openTrainees){
					openCategory("trainee");
				}
				
				if(null!=treeTrainees && openTrainees){
					parseCategory( treeTrainees, list);
				}
			}
		}
		
		if(type.equals("all") || type.equals("instructor") ){
			if(category[1]&& visibleCategories.get(2) && options.showTreeCategory2){
			
			list.add(new SimpleTreeElement( createElementCategory( "instructor"), 0, 2, false, openInstructors));
			if(openInstructors){
				openCategory("instructor");
			}
			if(null!=treeInstructors && openInstructors){
				
				parseCategory( treeInstructors, list);
			}
		}
		}
		
		
		if(type.equals("all") || type.equals("room") ){
			if(category[2]&& visibleCategories.get(3) && options.showTreeCategory3){
			
			list.add(new SimpleTreeElement( createElementCategory("room"), 0, 2, false, openRooms));
			if(openRooms){
				openCategory("room");
			}
			if(null!=treeRooms && openRooms){
				parseCategory( treeRooms, list);
			}
		}
		}
		
		
		if(type.equals("all") || type.equals("resource") ){
			if(category[3]&& visibleCategories.get(4) && options.showTreeCategory4){
		
			list.add(new SimpleTreeElement( createElementCategory( "resource"), 0, 2,false, openResources));
		
			if(openResources){
				openCategory("resource");
			}
		
			if(null!=treeResources && openResources){
				parseCategory( treeResources, list);
			}
			}
		}
		
		

		if(type.equals("all") || type.equals("category5") ){
			if(category[4] && visibleCategories.get(5) &&options.showTreeCategory5){
				list.add(new SimpleTreeElement( createElementCategory( "category5"), 0, 2, false, openCategory5));
				if(openCategory5){
					openCategory("category5");
				}
				if(null!=treeCategory5 && openCategory5){
					parseCategory( treeCategory5, list);
				}
			}
		}
		

		if(type.equals("all") || type.equals("category6") ){
			if(category[5]&& visibleCategories.get(6) && options.showTreeCategory6){
				list.add(new SimpleTreeElement( createElementCategory( "category6"), 0, 2, false, openCategory6));
				if(openCategory6){
					openCategory("category6");
				}
				if(null!=treeCategory6 && openCategory6){
					parseCategory( treeCategory6, list);
				}
			}
		}
		

		if(type.equals("all") || type.equals("category7") ){
			if(category[6] && visibleCategories.get( 7) && options.showTreeCategory7){
				list.add(new SimpleTreeElement( createElementCategory( "category7"), 0, 2, false, openCategory7));
				if(openCategory7){
					openCategory("category7");
				}
				if(null!=treeCategory7 && openCategory7){
					parseCategory( treeCategory7, list);
				}
			}
		}
		
		

		if(type.equals("all") || type.equals("category8") ){
			if(category[7]&& visibleCategories.get( 8) && options.showTreeCategory8){
				list.add(new SimpleTreeElement( createElementCategory( "category8"), 0, 2, false, openCategory8));
				if(openCategory8){
					openCategory("category8");
				}
				if(null!=treeCategory8 && openCategory8){
					parseCategory( treeCategory8, list);
				}
			}
		}
	
		// Clearing both one-shot flags here makes them apply to exactly one full display pass.
		expandAll=false;
		selectAllLeaves=false;
		
		return list;
	}
    
    /**
	 * Creer une categorie
	 * @param participantType
	 * @return 
	 */
	private Element createElementCategory(String participantType){
		// Carries only participantType, the same attribute the selection walk reads on category
		// nodes.
		Element category = new Element("category");
		category.addAttribute("participantType",participantType);
		return category;
	}
    
    /**
	 * Parse une "category" et ajoute a la liste les objets de type "SimpleTreeElement" correspondants.
	 * @param tree L'arbre sous forme d'element
	 * @param list Liste des éléments
	 * @throws java.lang.Exception
	 */
	private void parseCategory(Element tree, ArrayList list)throws Exception{
		// Children of the root's "category" node become depth-1 rows, sorted by name first.
		Element[] children = tree.getChild("category").getChildrenArray();
        java.util.Arrays.sort(children, COMPARATOR);
		parseParticipants( list,  children, 1);
	}
	
	/**
     * Comparateur de participants.
     */
    private static final Comparator COMPARATOR= new Comparator() {
        // Compares the "name" values with String.compareTo, so case counts: "Zeta" sorts before
        // "alpha". Any failure, such as a missing name, counts as equal, so sorting never fails
        // through this comparator.
        public int compare(Object o1, Object o2) {
            try {
                Element c1=(Element) o1;
                Element c2=(Element) o2;
                return c1.getString("name").compareTo(c2.getString("name"));
            } catch (Throwable t) {
                return 0;
            }
        }
        
    };
    
    
    
    
    /**
	 * Parse une branche de la Category.
	 * @param list Liste des éléments
	 * @param children Les elements feuille ou branche
	 * @param sons La couche
	 * @throws org.jdom.DataConversionException
	 */
	private void parseParticipants( ArrayList list,Element[] children, int sons)throws DataConversionException{
        AdeList allLeavesLocal = new AdeList();
		for (int i=0; i < children.length; i++){
			Element child = children[i];
			String nodeName = child.getName();
			if (nodeName.equals("leaf")){
				// A leaf without an integer id attribute makes getIntValue throw
				// DataConversionException, which ends the whole parse.
				int id= child.getAttribute("id").getIntValue();
                allLeavesLocal.add(id);
				// Only leaves reached by the walk are added, so leaves inside closed branches stay
				// unselected during a select-all.
				if (selectAllLeaves && !selectIds.contains(id)){
					selectIds.add(id);
				}
				list.add(new SimpleTreeElement( child, sons, 0, selectIds.contains(id), false));
			} else if (nodeName.equals("branch")){
				int idBranch= child.getAttribute("id").getIntValue();
				// Adding the id during an expand-all makes the row render open and the recursion
				// below descend into it.
				if(expandAll && !openIds.contains(idBranch)){
					openIds.add(idBranch);
				}
				list.add(new SimpleTreeElement( child, sons, 1, selectIds.contains(idBranch), openIds.contains(idBranch)));
				// Only open branches are descended; their children are sorted by name and emitted
				// one level deeper, so a depth-1 branch shows its children at depth 2.
				if(openIds.contains(idBranch)){
					Element[] sousChildren = child.getChildrenArray();
					java.util.Arrays.sort(sousChildren, COMPARATOR);
					parseParticipants(list, sousChildren, sons+1);
				}
			}
		}
	}

    
	/**
	   * Lance la recuperation des arbres. (necessaire pour le parse a plat)
	   * @throws java.lang.Exception
	   */
	public void loadTree(AdeBean ade, boolean update, FiltersParticipants filters, int detail)throws Exception{
		// Defaults the type to "all", so every loaded tree is refreshed.
		loadTree(ade,update,filters,detail,"all");

	}
	/**
	   * Lance la recuperation des arbres. (necessaire pour le parse a plat)
	   * @throws java.lang.Exception
	   */
	public void loadTree(AdeBean ade, boolean update, FiltersParticipants filters, int detail, String type)throws Exception{

 
		// With update false nothing changes and earlier settings remain; until a call with true
		// the bean field stays null and no tree can be fetched.
		if(update){ 
			this.ade = ade;
			this.filters=filters;
			this.detail=detail;
			this.type=type;
			selectionHasCompute=false;
		
			// A fresh AdeApi6 reuses the bean's session id to ask for category rights; each
			// returned element's id and canRead value fill visibleCategories.
			AdeApi6 api6 =new AdeApi6();
			api6.setSessionId(ade.getSessionId());
			Element rights = api6.getCategoriesRights();
			for(Element category : rights.getChildrenArray()){
				visibleCategories.put(category.getInt("id"), category.getBoolean("canRead"));
			}
			
			// Pads missing numbers with false: with five rights entries, keys 6, 7 and 8 become
			// false so later lookups for them find a value.
			if(rights.getChildren().size()<8){
				for(int i=rights.getChildren().size()+1;i<=8;i++){
					visibleCategories.put(i, false);
				}
			}
			
	
		// Only trees already loaded are refetched with the new filters and detail; unloaded trees
		// stay null and are fetched lazily later with the same settings. Each inner if belongs to
		// the type test above it.
		if(type.equals("all") || type.equals("trainee") )
			if(null!=treeTrainees){
	            treeTrainees= ade.getTreeTrainees(filters,detail);
	        }
		
		if(type.equals("all") || type.equals("instructor") )
	        if(null!=treeInstructors){
	            treeInstructors= ade.getTreeInstructors (filters,detail);
	        }
		
		if(type.equals("all") || type.equals("room") )
			if(null!=treeRooms){
	            treeRooms= ade.getTreeRooms(filters,detail);
	        }
		
		
		
		if(type.equals("all") || type.equals("resource") )
	        if(null!=treeResources){
	            treeResources= ade.getTreeResources(filters,detail);
	        }
		
		
		if(type.equals("all") || type.equals("category5") )
	        if(null!=treeCategory5){
	            treeCategory5= ade.getTreeCategory(filters,"category5",detail);
	        }
		
		if(type.equals("all") || type.equals("category6") )
	        if(null!=treeCategory6){
	            treeCategory6= ade.getTreeCategory(filters,"category6",detail);
	        }
		
		if(type.equals("all") || type.equals("category7") )
	        if(null!=treeCategory7){
	            treeCategory7= ade.getTreeCategory(filters,"category7",detail);
	        }
		if(type.equals("all") || type.equals("category8") )
	        if(null!=treeCategory8){
	            treeCategory8= ade.getTreeCategory(filters,"category8",detail);
	        }
		}
	}	
	
	
	
	 /////////////////////////////////////////////////////////////////////////////
    // FONCTION SELECTION BRANCHES
    /////////////////////////////////////////////////////////////////////////////
	
    public AdeList getSelectedBranches(){ return selectBranchIds;}
	
	/**
	 * Comma-joined branch ids, in the same format as the leaf selection string.
	 */
	public String getStringBranchSelected(){
		return getStringSelected(selectBranchIds);
	}

	
	

	/**
	 * Ajoute dans allLeaves les identifiants des feuilles parcourues et selectionnees.
	 * @param iter itérateur sur l'arbre
	 * @param allLeaves.
	 * @param parentSelected boolean, vrai si un parent est selectionne : toutes les feuilles sont alors retenues
	 * @throws Exception 
	 */
	private void parseTree(Iterator iter, AdeList allLeaves, boolean parentSelected, Comparator comparator)throws Exception{
        // Recursive walk where parentSelected passes down: once a category or branch is selected,
        // every leaf below it is added. Children are sorted by name before descending, so ids are
        // appended in name order at each level.
        while(iter.hasNext()){
            Element c = (Element )iter.next();
            String nodeName = c.getName();
            if (nodeName.equals("category")){
            	// A category node starts its subtree as selected when the flag matching its
            	// participantType is set.
            	String category = c.getAttributeValue("participantType");
            	ArrayList liste = new ArrayList(c.getChildren());
            	Collections.sort( liste, comparator);
            	Iterator iter3 = liste.iterator();  
        		if(category.equals("trainee")&& selectTrainees ||
        			category.equals("instructor") && selectInstructors ||
        			category.equals("room") && selectRooms ||
        			category.equals("resource") && selectResources ||
        			category.equals("category5") && selectCategory5 ||
        			category.equals("category6") && selectCategory6 ||
        			category.equals("category7") && selectCategory7 ||
        			category.equals("category8") && selectCategory8){
        			parseTree(iter3, allLeaves, true, comparator);
        		}else{
        			parseTree(iter3, allLeaves, false, comparator);
        		}
        	} else if (nodeName.equals("branch")){
        		int id = c.getAttribute("id").getIntValue(); 
        		ArrayList liste = new ArrayList(c.getChildren());
            	Collections.sort( liste, comparator);
            	Iterator iter3 = liste.iterator();         		
        		// A branch passes selection down when an ancestor was selected or its own id is in
        		// selectBranchIds.
        		if( !parentSelected && !selectBranchIds.contains(id) ){ 
        			parseTree(iter3, allLeaves, false, comparator);
        		}else{
        			parseTree(iter3, allLeaves, true, comparator);
        		}
        	} else if (nodeName.equals("leaf")){
        		int id = c.getAttribute("id").getIntValue();
        		// Example: branch 10 selected with leaves 11 and 12, plus leaf 20 selected on its
        		// own elsewhere, adds 11, 12 and 20 in walk order.
        		if( parentSelected || selectIds.contains(id) ){
        			allLeaves.add(id);
        		} 	
        	}
        }
    }
	

	
	
	
	/**
	 * Depth-first search by id over sorted children. The first category node ends the search at
	 * this level, since its subtree's result is returned directly, found or not.
	 */
	private Element getTreeElementById(int id, Iterator iter, boolean parentSelected, Comparator comparator)throws Exception{
        Element result;
		while(iter.hasNext()){
            Element c = (Element )iter.next();
            String nodeName = c.getName();
            if (nodeName.equals("category")){
            	String category = c.getAttributeValue("participantType");
            	ArrayList liste = new ArrayList(c.getChildren());
            	Collections.sort( liste, comparator);
            	Iterator iter3 = liste.iterator();  
        		if(category.equals("trainee")&& selectTrainees ||
        			category.equals("instructor") && selectInstructors ||
        			category.equals("room") && selectRooms ||
        			category.equals("resource") && selectResources ||
        			category.equals("category5") && selectCategory5 ||
        			category.equals("category6") && selectCategory6 ||
        			category.equals("category7") && selectCategory7 ||
        			category.equals("category8") && selectCategory8){
        			return getTreeElementById(id, iter3, true, comparator);
        		}else{
        			return getTreeElementById(id, iter3, false, comparator);
        		}
        	} else if (nodeName.equals("branch")){
        		int currId = c.getAttribute("id").getIntValue(); 
        		ArrayList liste = new ArrayList(c.getChildren());
            	Collections.sort( liste, comparator);
            	Iterator iter3 = liste.iterator();         		
        		// A matching branch is returned at once without looking inside it; otherwise its
        		// sorted children are searched and the first hit is returned.
        		if( parentSelected || id == currId){
        			return c;
        		} else {
               		result = getTreeElementById(id, iter3, false, comparator);
            		if(null!=result)
            			return result;
            	}
        	} else if (nodeName.equals("leaf")){
        		int currId = c.getAttribute("id").getIntValue();
        		if( id == currId ){
        			return c;
        		}
        	}
        }
        // Reached when nothing at this level or below matches.
        return null;
    }


	
	/**
	 * Ajoute dans allLeavesSelected les feuilles selectionnees de l'arbre donne.
	 */
	private void parseTree(Element tree)throws Exception{
		// An unloaded tree adds no leaves, which is why selectCategory fetches the tree before its
		// limit check.
		if(null!=tree)
			parseTree(tree.getChildren().iterator(), allLeavesSelected, false, COMPARATOR);
	}	

	
	/**
	 * Ferme toutes les branches ouvertes. Reinitialise garde en memoire les selection. </br></br>
	 */
	public void closeAll(){
		// Only the open state is reset; selections and cached trees stay as they are.
		openIds = new AdeList();
		openTrainees = false;
        openInstructors = false;
        openRooms = false;
        openResources = false;
        openCategory5 = false;
        openCategory6 = false;
        openCategory7=false;
        openCategory8=false;
	}
	
	
	/**
	 * Deselectionne toutes les branches selectionnees. Reinitialise de garde en memoire pas les branches ouvertes. </br></br>
	 */
	public void unSelectAll(){
		// Only the selection is reset and the cache marked stale; open branches, open categories
		// and cached trees stay.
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
		selectCategory8=false;
		selectionHasCompute = false;
	}
	
	
	/**
	 * Selectionne toutes les feuilles lors du prochain parse de l'arbre. </br></br>
	 */
	public void selectAllLeaves(){
		// Only sets the flag; leaves are selected during the next parseTree(SaveOptions,
		// boolean[]) call, and only those that walk reaches.
		this.selectAllLeaves = true;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	// GETTERS
	///////////////////////////////////////////////////////////////////////////// 
	
	 
	public boolean isSelectTrainee(){ return selectTrainees;}
    public boolean isSelectInstructor(){ return selectInstructors;}
    public boolean isSelectRoom(){ return selectRooms;}
    public boolean isSelectResource(){ return selectResources;}
	public boolean isSelectCategory5(){ return selectCategory5;}
    public boolean isSelectCategory6(){ return selectCategory6;}
    public boolean isSelectCategory7(){ return selectCategory7;}
	public boolean isSelectCategory8(){ return selectCategory8;}
		
	
	/**
	 * Probes the trees in a fixed order and the first one containing the id decides. True only for
	 * a branch; a leaf, or an id in no loaded tree, gives false.
	 */
	private boolean isGroup(int id)throws Exception{
		boolean out =false;
		Element e = getTreeElementById(treeTrainees, id);
		if(null==e)
			e = getTreeElementById(treeInstructors, id);
		if(null==e)
			e = getTreeElementById(treeRooms, id);
		if(null==e)
			e = getTreeElementById(treeResources, id);
		if(null==e)
			e = getTreeElementById(treeCategory5, id);
		if(null==e)
			e = getTreeElementById(treeCategory6, id);
		if(null==e)
			e = getTreeElementById(treeCategory7, id);
		if(null==e)
			e = getTreeElementById(treeCategory8, id);

		if(null!=e){
			out = e.getName().equals("branch");
		}
		return out;
	}
	

	/**
	 * selectionne et ouvre l'arbre pour les Ids donnes
	 * @param ids
	 * @param maxSize taille maximale de selection (-1 : valeur par defaut)
	 * @throws Exception 
	 */
	public void selectAndOpenTree(AdeList ids, int maxSize) throws Exception{
		// Opens the ancestors of each given id, then selects each id as a branch or as a leaf
		// under the given limit.
		if(-1==maxSize){
           maxSize = defaultMaxSelectionSize;
       }
		// This local filter shadows the field; it asks the bean for a tree at detail 1 limited to
		// the given ids, used only to learn which categories and branches to open.
		FiltersResources filters = new FiltersResources();
		filters.addFilterIds(ids);
		Element parents = ade.getTree(filters, 1);
		for(Element category : (List<Element>) (List) parents.getChildren()){
		   if(category.hasChildren()){
		      // openCategory also loads the full tree, which isGroup needs below to find each id.
		      openCategory(category.getAttributeValue("participantType"));
		      parseBranches(category);
		   }
		}
		
		
		// Each call is non-exclusive and its result is ignored: an id that would pass the limit is
		// rolled back and the loop goes on, and an id that is already selected is deselected by
		// the toggle.
		for(int id : (Iterable<Integer>) ids){
			if(isGroup(id)){
				selectBranch(id, false, false, maxSize);
			}else{
				select(id, false, false, maxSize);
			}
		}
	}

   /**
    * Walks the tree returned for the ids and opens every branch that has children, depth first;
    * leaves and empty branches are passed over.
    */
   private void parseBranches(Element category){
      for(Element branch : (List<Element>) (List) category.getChildren()){
         if(branch.getName().equals("branch") && branch.hasChildren()){
            // A branch already open stays open.
            if(!openIds.contains(branch.getInt("id"))){
               openOrCloseId(branch.getInt("id"));
            }
            // The walk goes down even under a branch that was already open, so deeper branches on
            // the path are opened as well.
            parseBranches(branch);
         }
      }
	}
	
	
	
	
	
}
