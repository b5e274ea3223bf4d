package com.zalmelin.beans;

import com.zalmelin.beans.data.Collectable;
import com.zalmelin.beans.data.TreeData2;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Cette classe est un encapsulateur neutre de l'arbre de dérouline utilisé pour
 * naviguer dans les données.
 */
public class Tree2 extends Collectable {

  /**
   * The api, filters and detail level last given to loadTree are kept so that the tree can be
   * reloaded after clear.
   */
  private AdeApi               ade;
  private FiltersResources     filters;
  private volatile TreeData2    data;
  /** Niveau d'information */
  protected int                detailed;


  /**
   * Same lazy double-checked initialisation as in Tree. The new instance is loaded with the kept
   * filters and published only once its load has succeeded.
   */
  private TreeData2 getData() {
    // Initialiser la donnée si besoin est.
    TreeData2 loaded = data;
    if (null == loaded) {
      synchronized (this) {
        loaded = data;
        if (null == loaded) {
          loaded = new TreeData2();

          if (null != ade) {
            try {
              loaded.loadTree(ade, true, filters, detailed);
            } catch (Throwable e) {             
              // data stays null, so the next access tries the load again.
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
  public Tree2() {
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
      FiltersResources filter, int detailed, String category) throws Exception {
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
      FiltersResources filter, int detailed) throws Exception {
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
   *          si vrai, ajoute le filtre d'accès USE
   * @throws Exception
   */
  public void loadTree(AdeApi api, HttpServletRequest request,
      FiltersResources filters, int detailed, boolean defaultValue)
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
   *          si vrai, ajoute le filtre d'accès USE
   * @throws Exception
   */
  public void loadTree(AdeApi ade, HttpServletRequest request,
      FiltersResources filters, int detailed, String category,
      boolean defaultValue) throws Exception {
    // The api, filters and detail level are kept so that getData can reload after clear.
    this.ade = ade;
    this.filters = filters;
    this.detailed = detailed;
    boolean changeProject = true;

    // A "reload" parameter overrides the default of true. Boolean.valueOf gives true only for
    // "true" in any case, so any other value turns the project change off. The request must not be
    // null.
    if (null != request.getParameter("reload")) {
      changeProject = Boolean.valueOf(request.getParameter("reload"));
    }
    
    // The USE access filter is added to the caller's filters object itself, so repeated loads with
    // the same object add it again.
    if (defaultValue) {
      filters.addFilterAccess("USE");
    }
    
    getData().loadTree(ade, changeProject, filters, detailed, category);
  }


  // fonction de getTree
  public Element getTreeTrainees() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeTrainees();
  }


  public Element getTreeInstructors() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeInstructors();
  }


  public Element getTreeRooms() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeRooms();
  }


  public Element getTreeResources() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeResources();
  }


  public Element getTreeCategory5() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeCategory5();
  }


  public Element getTreeCategory6() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeCategory6();
  }


  public Element getTreeCategory7() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeCategory7();
  }


  public Element getTreeCategory8() throws RemoteException,
      ProjectNotFoundException {
    return getData().getTreeCategory8();
  }


  /**
   * Ouvre ou ferme une branche par son identifiant.
   * 
   * @param id identifiant de la branche
   */
  public void openOrCloseId(int id) {
    getData().openOrCloseId(id);
  }


  /**
   * Ouvre une branche par son identifiant.
   * 
   * @param id identifiant de la branche
   */
  public void openId(int id) {
    getData().openId(id);
  }


  /**
   * Déplier toutes les branches
   */
  public void expandAll() {
    getData().expandAll();
  }


  /**
   * Ouvre une catégorie
   * 
   * @param category
   *          catégorie à ouvrir
   * @throws Exception
   */
  public void openCategory(String category) throws Exception {
    getData().openCategory(category);
  }


  /**
   * Ouvre ou ferme une catégorie par son nom.
   * 
   * @param category
   *          nom de la catégorie
   */
  public void openOrCloseCategory(String category) throws Exception {
    getData().openOrCloseCategory(category);
  }


  /**
   * Sélectionne une feuille par son identifiant.
   * 
   * @param id identifiant de la feuille
   * @param select sélectionner ou désélectionner la feuille
   */
  public void select(int id, boolean select) {
    getData().select(id, select, true);
  }


  /**
   * Sélectionne une feuille par son identifiant.
   * 
   * @param id identifiant de la feuille
   * @param select sélectionner ou désélectionner la feuille
   * @param selectUnderLeaves transmis à la sélection
   */
  public void select(int id, boolean select, boolean selectUnderLeaves) {
    getData().select(id, select, selectUnderLeaves);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id identifiant de la branche
   * @param select sélectionner ou désélectionner la branche
   */
  public void selectBranch(int id, boolean select) {
    getData().selectBranch(id, select, true);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id identifiant de la branche
   * @param select sélectionner ou désélectionner la branche
   * @param selectUnderBranches transmis à la sélection
   */
  public void selectBranch(int id, boolean select, boolean selectUnderBranches) {
    getData().selectBranch(id, select, selectUnderBranches);
  }


  /**
   * Sélectionne une categorie à l'aide de son nom.
   * 
   * @param category nom de la category
   * @param select sélectionner ou désélectionner la catégorie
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
   * @return liste des identifiants.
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
   * Analyse la sélection par rapport à un arbre sauvegarder au prélable.
   * 
   * @param save arbre sauvegarder.
   * @return des node modifier.
   * @throws Exception
   */
  public ArrayList parseTree(SaveOptions save) throws Exception {
    return getData().parseTree(save);
  }


  /**
   * Indique si la catégorie des stagiaires est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectTrainee() {
    return getData().isSelectTrainee();
  }


  /**
   * Indique si la catégorie des formateurs est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectInstructor() {
    return getData().isSelectInstructor();
  }


  /**
   * Indique si la catégorie des salles est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectRoom() {
    return getData().isSelectRoom();
  }


  /**
   * Indique si la catégorie des ressources est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectResource() {
    return getData().isSelectResource();
  }


  /**
   * Indique si la catégorie 5 est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectCategory5() {
    return getData().isSelectCategory5();
  }


  /**
   * Indique si la catégorie 6 est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectCategory6() {
    return getData().isSelectCategory6();
  }


  /**
   * Indique si la catégorie 7 est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectCategory7() {
    return getData().isSelectCategory7();
  }


  /**
   * Indique si la catégorie 8 est sélectionnée
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectCategory8() {
    return getData().isSelectCategory8();
  }


  /**
   * Indique si une catégorie est sélectionnée à partir de son nom
   * 
   * @return si la catégorie est sélectionnée
   */
  public boolean isSelectCategory(String category) {
    if (category.equals("trainee")) {
      return getData().isSelectTrainee();
    } else if (category.equals("instructor")) {
      return getData().isSelectInstructor();
    } else if (category.equals("room")) {
      return getData().isSelectRoom();
    } else if (category.equals("resource")) {
      return getData().isSelectResource();
    } else if (category.equals("category5")) {
      return getData().isSelectCategory5();
    } else if (category.equals("category6")) {
      return getData().isSelectCategory6();
    } else if (category.equals("category7")) {
      return getData().isSelectCategory7();
    } else {
      return getData().isSelectCategory8();
    }
  }


  /**
   * Mettre à jour en fonction des paramètres HTTP locaux
   * 
   * @param request
   *        requête HTTP
   * @throws Exception
   */
  public void updateTree(HttpServletRequest request) throws Exception {
    // Each parameter is handled on its own, in this order, so one request can toggle a branch,
    // toggle a category and change selections together. A non-numeric id throws
    // NumberFormatException.
    if (null != request.getParameter("branchId")) {
      openOrCloseId(Integer.parseInt(request.getParameter("branchId")));
    }
    if (null != request.getParameter("category")) {
      openOrCloseCategory(request.getParameter("category"));
    }
    if (null != request.getParameter("selectId")) {
      // Toggles the leaf, passing false for selectUnderLeaves.
      select(Integer.parseInt(request.getParameter("selectId")), false, false);
    }
    if (null != request.getParameter("selectBranchId")) {
      int id = Integer.parseInt(request.getParameter("selectBranchId"));
      // The branch is toggled first, and its new state is read from the selected branches to
      // decide whether its descendants are to be selected or cleared.
      selectBranch(id, false, false);
      boolean select = false;
      if (getSelectedBranches().contains(new Integer(id))) {
        select = true;
      }
      // A copy of the current filters, narrowed to this group, so the shared filters are not
      // changed.
      FiltersResources filters = new FiltersResources(getFilters());
      AdeList selectBranchIds = new AdeList();
      selectBranchIds.add(id);
      filters.addFilterGroups(selectBranchIds);

      // Walks the returned tree starting outside the branch (inTree false); items are only changed
      // once the walk reaches the branch with this id.
      parseResources(ade.getTree(filters, 4).getChildren().iterator(), id,
          false, select);
    }
    if (null != request.getParameter("selectCategory")) {
      String categorie = request.getParameter("selectCategory");
      // Toggles the category, then reads its resulting state to align everything under it.
      this.selectCategory(categorie, false);
      boolean select = false;
      if (this.isSelectCategory(categorie)) {
        select = true;
      }
      // Starts with inTree true and branchId -1, so every leaf and branch under the category is
      // aligned.
      parseResources(ade.getTreeCategory(getFilters(), categorie, 4)
          .getChildren().iterator(), -1, true, select);
    }
  }


  /**
   * Parser les ressources
   * 
   * @param it
   *          Iterator
   * @param branchId
   *          identifiant de la branche
   * @param inTree
   *          si l'élément est dans l'arbre
   * @param selectBranch
   *          si sélectionner ou désélectionner la category et les chlidren
   * @throws NotFoundException
   * @throws ProjectNotFoundException
   * @throws RemoteException
   */
  private void parseResources(Iterator it, int branchId, boolean inTree,
      boolean selectBranch) throws NotFoundException, RemoteException,
      ProjectNotFoundException {
    // Brings each leaf and branch at or below branchId to the state in selectBranch. select and
    // selectBranch are used as toggles and called only when the current state differs, so items
    // already in the wanted state are left alone.
    while (it.hasNext()) {
      Element element = (Element) it.next();
      // A leaf is considered only once the walk is inside the target branch.
      if (element.getName().equals("leaf") && inTree) {
        int idFeuille = element.getAttribute("id").getIntValue();
        if (((selectBranch) && (!getSelected().contains(new Integer(idFeuille))))
            || (!selectBranch) && (getSelected().contains(new Integer(idFeuille)))) {
          select(idFeuille, false, false);
        }
      } else if (element.getName().equals("branch")) {
        int idBranch = element.getAttribute("id").getIntValue();
        // Only the target branch and what lies below it are changed, not its later siblings.
        boolean inBranch = inTree;
        if (branchId == idBranch) {
          inBranch = true;
        }
        if (inBranch) {
          if (((selectBranch) && (!getSelectedBranches()
              .contains(new Integer(idBranch))))
              || (!selectBranch)
              && (getSelectedBranches().contains(new Integer(idBranch)))) {
            selectBranch(idBranch, false, false);
          }
        }
        // Children are always walked, even outside the target, because the target branch may lie
        // deeper.
        parseResources(element.getChildren().iterator(), branchId, inBranch,
            selectBranch);
      } else if (element.getName().equals("category")) {
        // Category elements are only passed through and are never selected themselves.
        parseResources(element.getChildren().iterator(), branchId, inTree,
            selectBranch);
      }

    }

  }


  /**
   * Selectionner une liste de ressources et ouvrir l'arbre
   * 
   * @param list AdeList à sélectionner
   * @throws Exception
   */
  public void selectAndOpenTree(AdeList list) throws Exception {
    FiltersResources filters = new FiltersResources();
    filters.addFilterIds(list);

    // Requests the tree at depth 1 filtered to the given ids, and opens every category and nested
    // branch that contains results so that they become visible.
    for (Element category : (List<Element>) (List) ade.getTree(filters, 1)
        .getChildren()) {
      if (category.hasChildren()) {
        // Ouvrir la catégorie
        this.openCategory(category.getAttributeValue("category"));
        // Parser les enfant
        this.parseBranches(category);
      }
    }

    // Sélectionnner
    for (Integer id : (Iterable<Integer>) list) {
      this.select(id, false, false);
      this.selectBranch(id, false, false);
    }

  }


  /**
   * Parser les branches et les ouvrir
   * 
   * @param category
   *          élément dont les branches sont parcourues
   */
  private void parseBranches(Element category) {
    // Uses openId, so a branch that is already open stays open.
    for (Iterator it = category.getChildren().iterator(); it.hasNext();) {
      Element de = (Element) it.next();
      if (de.getName().equals("branch")) {
        if (de.hasChildren()) {
          // Ouvrir la branche
          this.openId(de.getAttribute("id").getIntValue());
          // Parser les enfants
          this.parseBranches(de);
        }
      }
    }
  }


  /**
   * Renvoyer les filtres
   * 
   * @return les filtres
   */
  public FiltersResources getFilters() {
    // Goes through getData, so it also refreshes the last-use time and may create the data.
    return getData().getFilters();
  }


}
