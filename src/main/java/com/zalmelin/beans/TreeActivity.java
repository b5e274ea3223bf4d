package com.zalmelin.beans;

import com.zalmelin.beans.data.Collectable;
import com.zalmelin.beans.data.TreeDataActivity;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Cette classe est un encapsulateur neutre de l'arbre de dérouline utilisé pour
 * naviguer dans les données.
 */
public class TreeActivity extends Collectable {

  private AdeApi               ade;
  private FiltersActivities    filters;
  private volatile TreeDataActivity    data;
  /** Niveau d'information */
  protected int                detailed;


  /**
   * Same lazy double-checked initialisation as in Tree2, with the filters last given to loadTree;
   * the tree is published only once loaded.
   */
  private TreeDataActivity getData() {
    // Initialiser la donnée si besoin est.
    TreeDataActivity loaded = data;
    if (null == loaded) {
      synchronized (this) {
        loaded = data;
        if (null == loaded) {
          loaded = new TreeDataActivity();

          if (null != ade) {
            try {
              loaded.loadTree(ade, true, filters, detailed);
            } catch (Throwable e) {             
              // The cause is kept, and data stays null so the next access retries.
              throw new RuntimeException("Impossible to reset the tree", e);
            }
          }
          data = loaded;
        }
      }
    }

    // Mise à jour de la date d'utilisation
    updateLastCollectTime();

    return loaded;
  }

  /**
   * Setting data to null forces the next access to rebuild and reload the tree.
   */
  @Override
  protected synchronized void clear() {
    data = null;
  }


  /**
   * Constructeur
   */
  public TreeActivity() {
    super();
  }


  /**
   * charger l'arbre
   * 
   * @param api
   *          bean distant.
   * @param request
   *          requête HTTP
   * @param filter
   *          filtre de donnée.
   * @param detailed
   *          niveau d'information
   * @param category
   *          catégorie à charger
   * @throws Exception
   */
  public void loadTree(AdeApi api, HttpServletRequest request,
      FiltersActivities filter, int detailed, String category) throws Exception {
    // Forwards with defaultValue false; the six-argument overload does not read that flag.
    loadTree(api, request, filter, detailed, category, false);
  }


  /**
   * charger l'arbre
   * 
   * @param api
   *          bean distant.
   * @param request
   *          requête HTTP
   * @param filter
   *          filtre de donnée.
   * @param detailed
   *          niveau d'information
   * @throws Exception
   */
  public void loadTree(AdeApi api, HttpServletRequest request,
      FiltersActivities filter, int detailed) throws Exception {
    loadTree(api, request, filter, detailed, "all", false);
  }


  /**
   * charger l'arbre
   * 
   * @param api
   *          bean distant.
   * @param request
   *          requête HTTP
   * @param filters
   *          filtres de donnée.
   * @param detailed
   *          niveau d'information
   * @param defaultValue
   *          valeur transmise au chargement complet
   * @throws Exception
   */
  public void loadTree(AdeApi api, HttpServletRequest request,
      FiltersActivities filters, int detailed, boolean defaultValue)
      throws Exception {
    loadTree(api, request, filters, detailed, "all", defaultValue);
  }


  /**
   * charger l'arbre
   * 
   * @param ade
   *          bean distant.
   * @param request
   *          requête HTTP
   * @param filters
   *          filtres de donnée.
   * @param detailed
   *          niveau d'information
   * @param category
   *          catégorie à charger
   * @param defaultValue
   *          non utilisé
   * @throws Exception
   */
  public void loadTree(AdeApi ade, HttpServletRequest request,
      FiltersActivities filters, int detailed, String category,
      boolean defaultValue) throws Exception {
    // Here defaultValue is ignored: no access filter is added, unlike Tree2.
    this.ade = ade;
    this.filters = filters;
    this.detailed = detailed;
    boolean changeProject = true;

    // Any value other than "true", in any case, disables the project change.
    if (null != request.getParameter("reload")) {
      changeProject = Boolean.valueOf(request.getParameter("reload"));
    }
    
    getData().loadTree(ade, changeProject, filters, detailed, category);
  }


  /**
   * Ouvre ou ferme une branche par son identifiant.
   * 
   * @param id identifiant du dossier
   */
  public void openOrCloseId(int id) {
    getData().openOrCloseId(id);
  }


  /**
   * Déplier toutes les branches
   */
  public void expandAll() {
    getData().expandAll();
  }
  
  
  /**
   * Reset les expandAll
   */
  public void resetExpandAll() {
    getData().resetExpandAll();
  }
  
  

  /**
   * Sélectionne une activité par son identifiant.
   * 
   * @param id identifiant de l'activité
   * @param select
   *          sélectionner ou désélectionner
   */
  public void select(int id, boolean select) {
    getData().select(id, select, true);
  }


  /**
   * Sélectionne une activité par son identifiant.
   * 
   * @param id identifiant de l'activité
   * @param select
   *          sélectionner ou désélectionner
   * @param selectUnderLeaves
   *          transmis à la sélection
   */
  public void select(int id, boolean select, boolean selectUnderLeaves) {
    getData().select(id, select, selectUnderLeaves);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id identifiant du dossier
   * @param select
   *          sélectionner ou désélectionner la branche
   */
  public void selectBranch(int id, boolean select) {
    getData().selectBranch(id, select, true);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id identifiant du dossier
   * @param select
   *          sélectionner ou désélectionner la branche
   * @param selectUnderBranches
   *          transmis à la sélection
   */
  public void selectBranch(int id, boolean select, boolean selectUnderBranches) {
    getData().selectBranch(id, select, selectUnderBranches);
  }


  /**
   * Sélectionne une catégorie à l'aide de son nom.
   * 
   * @param category
   *          nom de la category
   * @param select
   *          sélectionner ou désélectionner la catégorie
   */
  public void selectCategory(String category, boolean select) {
    getData().selectCategory(category, select);
  }


  /**
   * Enlever les sélections
   */
  public void unSelectAll() {
    getData().unSelectAll();
  }


  /**
   * Renvoie la liste des identifiants des feuilles et des branches
   * sélectionnées.
   * 
   * @return liste des identifiants
   */
  public AdeList getSelected() {
    return getData().getSelected();
  }


  /**
   * Renvoie la liste des feuilles et des branches sélectionnées d'une manière
   * textuelle : 1,2,3,4 ...
   * 
   * @return une chaine de caractères.
   */
  public String getStringSelected() {
    return getData().getStringSelected();
  }


  /**
   * Renvoie une chaine de caractères contenant tous les identifiants des
   * branches sélectionnées de l'arborescence. L'ordre d'insertion est celui de
   * la sélection, et les identificateurs sont séparer par une virgule.
   * 
   * @return une chaine de caractères.
   */
  public String getStringBranchSelected() {
    return getData().getStringBranchSelected();
  }


  /**
   * Renvoie une liste des branches sélectionnées.
   * 
   * @return une liste d'identifiant.
   */
  public AdeList getSelectedBranches() {
    return getData().getSelectedBranches();
  }


  /**
   * Renvoie une liste de tous les identifiants de feuilles sélectionner
   * (parcours récursif des branches).
   * 
   * @return une liste d'identifiant.
   */
  public AdeList getAllLeavesSelected() throws Exception {
    return getData().getAllLeavesSelected();
  }


  /**
   * Renvoie une chaine de caractères de tous les identifiants de feuilles
   * sélectionner (parcours récursif des branches).
   * 
   * @return chaine de caractère des identifiants.
   */
  public String getAllLeavesStringSelected() throws Exception {
    return getData().getAllLeavesStringSelected();
  }


  /**
   * Fermer les nodes
   */
  public void closeAll() {
    getData().closeAll();
  }


  /**
   * Ajouter une colonne à afficher dans l'arbre
   * 
   * @param column
   *          colonne à afficher
   */
  public void addColumn(String column) {
    getData().addColumn(column);
  }


  /**
   * Supprime une colonne à l'affichage de l'arbre
   * 
   * @param column
   *          colonne à ne pas afficher
   */
  public void removeColumn(String column) {
    getData().removeColumn(column);
  }


  /**
   * Reset les colonnes
   */
  public void resetColumns() {
    getData().resetColumns();
  }


  /**
   * Renvoie la liste des colonnes affichées dans l'arbre.
   * 
   * @return liste des colonnes.
   */
  public HashSet getColumns() {
    return getData().getColumns();
  }


  /**
   * Mettre à jour en fonction des paramètres HTTP
   * 
   * @param request
   *          requête HTTP
   * @throws Exception
   */
  public void updateTree(HttpServletRequest request) throws Exception {
    // Handles the branch toggle, leaf toggle and folder selection in this order; non-numeric ids
    // throw NumberFormatException.
    if (null != request.getParameter("branchId")) {
      openOrCloseId(Integer.parseInt(request.getParameter("branchId")));
    }
    if (null != request.getParameter("selectId")) {
      select(Integer.parseInt(request.getParameter("selectId")), false, false);
    }
    if (null != request.getParameter("selectBranchId")) {
      int id = Integer.parseInt(request.getParameter("selectBranchId"));
      selectBranch(id, false, false);
      boolean select = false;
      if (getSelectedBranches().contains(new Integer(id))) {
        select = true;
      }
      // New, empty filters restricted to the folder. The current filters are not applied, unlike
      // in Tree2.
      FiltersActivities filters = new FiltersActivities();
      AdeList selectBranchIds = new AdeList();
      selectBranchIds.add(id);
      filters.addFilterFolders(selectBranchIds);

      // Starts outside the folder, so only items at or below the folder with this id are aligned
      // with its new state.
      parseActivities(ade.getTreeActivities(filters, 4).getChildren()
          .iterator(), id, false, select);
    }
  }


  /**
   * Parser les activités
   * 
   * @param it
   *          Iterator
   * @param branchId
   *          identifiant de la branche à parser
   * @param inTree
   *          si l'élément est dans l'arbre
   * @param selectBranch
   *          si sélectionner ou désélectionner la category et les feuilles
   * @throws NotFoundException
   * @throws ProjectNotFoundException
   * @throws RemoteException
   */
  private void parseActivities(Iterator it, int branchId, boolean inTree,
      boolean selectBranch) throws NotFoundException, RemoteException,
      ProjectNotFoundException {
    // Same walk as parseResources in Tree2, over folders and activities: only items whose state
    // differs are toggled, only within the target folder.
    while (it.hasNext()) {
      Element element = (Element) it.next();
      if (element.getName().equals("activity") && inTree) {
        int idActivity = element.getAttribute("id").getIntValue();
        if (((selectBranch) && (!getSelected().contains(new Integer(idActivity))))
            || (!selectBranch)
            && (getSelected().contains(new Integer(idActivity)))) {
          select(idActivity, false, false);
        }
      } else if (element.getName().equals("folder")) {
        int idBranch = element.getAttribute("id").getIntValue();
        boolean inFolder = inTree;
        if (branchId == idBranch) {
          inFolder = true;
        }
        if (inFolder) {
          if (((selectBranch) && (!getSelectedBranches()
              .contains(new Integer(idBranch))))
              || (!selectBranch)
              && (getSelectedBranches().contains(new Integer(idBranch)))) {
            selectBranch(idBranch, false, false);
          }
        }
        parseActivities(element.getChildren().iterator(), branchId, inFolder,
            selectBranch);
      } else if (element.getName().equals("category")) {
        parseActivities(element.getChildren().iterator(), branchId, inTree,
            selectBranch);
      }

    }

  }


  /**
   * Analyse la sélection par rapport à un arbre sauvegarder au prélable.
   * 
   * @return des node modifier.
   * @throws Exception
   */
  public ArrayList parseTree() throws Exception {
    return getData().parseTree();
  }


  /**
   * Renvoyer les filtres
   * 
   * @return les filtres
   */
  public FiltersActivities getFilters() {
    return getData().getFilters();
  }



}
