package com.zalmelin.beans;

import com.zalmelin.beans.data.Collectable;
import com.zalmelin.beans.data.TreeData;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.jdom.Element;

/**
 * Cette classe est un encapsulateur neutre de l'arbre de dérouline utilisé pour
 * naviguer dans les données.
 */
public class Tree extends Collectable {

  private AdeBean               ade;
  private volatile TreeData     data;
  private FiltersParticipants   filters;
  /** Niveau d'information */
  protected int                 detailed;


  /**
   * Lazily builds the tree data with double-checked locking on this instance; the field is
   * volatile so a thread that sees it non-null also sees a fully constructed object. When ade was
   * set by an earlier loadTree, the rebuilt data is reloaded with the stored filters and detail
   * level, always with changeProject true.
   */
  private TreeData getData() {
    // Initialiser la donnée si besoin est.
    TreeData loaded = data;
    if (null == loaded) {
      synchronized (this) {
        loaded = data;
        if (null == loaded) {
          // The field is assigned only after loadTree has run, so a thread passing the unlocked
          // null check never gets an instance that is still loading.
          loaded = new TreeData();

          if (null != ade) {
            try {
              loaded.loadTree(ade, true, filters, detailed);
            } catch (Throwable e) {             
              // Any failure, including errors, becomes an unchecked exception with its cause,
              // and data stays null so the next access reloads it.
              throw new RuntimeException("Impossible to reset the tree", e);
            }
          }
          data = loaded;
        }
      }
    }

    // Mise à jour de la date d'utilisation
    updateLastCollectTime();

    // Every access through this method refreshes the last-use time kept by Collectable, so any
    // call here counts as use.
    return loaded;
  }

  /**
   * Dropping the data lets it be rebuilt on the next access; synchronized on the same lock as the
   * initialisation in getData.
   */
  @Override
  public synchronized void clear() {
    data = null;
  }


  /**
   * Constructeur
   */
  public Tree() {
    super();
  }


  /**
   * charger l'arbre
   * 
   * @param bean
   *          bean distant.
   * @param filter
   *          filtre de donnée.
   * @param detailed
   *          niveau d'information
   * @param category
   *          catégorie à charger
   * @throws Exception
   */
  public void loadTree(AdeBean bean, boolean changeProject,
      FiltersParticipants filter, int detailed, String category)
      throws Exception {
    // Forwards with defaultValue false; the six-argument overload does not read that flag.
    loadTree(bean, changeProject, filter, detailed, category, false);
  }


  /**
   * charger l'arbre
   * 
   * @param bean
   *          bean distant.
   * @param filter
   *          filtre de donnée.
   * @param detailed
   *          niveau d'information
   * @throws Exception
   */
  public void loadTree(AdeBean bean, boolean changeProject,
      FiltersParticipants filter, int detailed) throws Exception {
    // The category "all" is passed when none is given.
    loadTree(bean, changeProject, filter, detailed, "all", false);
  }


  /**
   * charger l'arbre
   * 
   * @param bean
   *          bean distant.
   * @param filters
   *          filtres de donnée.
   * @param detailed
   *          niveau d'information
   * @param defaultValue
   *          valeur transmise au chargement complet
   * @throws Exception
   */
  public void loadTree(AdeBean bean, boolean changeProject,
      FiltersParticipants filters, int detailed, boolean defaultValue)
      throws Exception {
    loadTree(bean, changeProject, filters, detailed, "all", defaultValue);
  }


  /**
   * charger l'arbre
   * 
   * @param ade
   *          bean distant.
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
  public void loadTree(AdeBean ade, boolean changeProject,
      FiltersParticipants filters, int detailed, String category,
      boolean defaultValue) throws Exception {
    // The bean, filters and detail level are stored first so that getData can reload the same tree
    // by itself after clear.
    this.ade = ade;
    this.filters = filters;
    this.detailed = detailed;

    // If data was null, getData already loaded it once with changeProject true and the
    // category-less load, so the tree is then loaded a second time here with the caller's values.
    getData().loadTree(ade, changeProject, filters, detailed, category);
  }



  // fonction de getTree
  public Element getTreeTrainees() {
    return getData().getTreeTrainees();
  }


  public Element getTreeInstructors() {
    return getData().getTreeInstructors();
  }


  public Element getTreeRooms() {
    return getData().getTreeRooms();
  }


  public Element getTreeResources() {
    return getData().getTreeResources();
  }


  public Element getTreeCategory5() {
    return getData().getTreeCategory5();
  }


  public Element getTreeCategory6() {
    return getData().getTreeCategory6();
  }


  public Element getTreeCategory7() {
    return getData().getTreeCategory7();
  }


  public Element getTreeCategory8() {
    return getData().getTreeCategory8();
  }


  /**
   * Ouvre ou Ferme une branche par son identifiant.
   * 
   * @param id
   *          Identifiant de la branche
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
   * @param id
   *          Identifiant de la feuille
   * @param select
   *          sélectionner ou désélectionner
   * @param idFilter
   *          identifiant du filtre.
   * @return Vrai si la feuille vient d'être sélectionnée, sinon faux de son
   *         désélectionnement.
   * @throws Exception
   */
  public boolean select(int id, boolean select, int idFilter) throws Exception {
    // This overload always passes withError as true.
    return getData().select(id, select, true, idFilter);
  }


  /**
   * Sélectionne une feuille par son identifiant.
   * 
   * @param id
   *          Identifiant de la feuille
   * @param select
   *          sélectionner ou désélectionner
   * @return Vrai si la feuille vient d'être sélectionnée, sinon faux de son
   *         désélectionnement.
   * @throws Exception
   */
  public boolean select(int id, boolean select) throws Exception {
    // An idFilter of -1 is passed when no filter identifier is given.
    return getData().select(id, select, true, -1);
  }


  /**
   * Sélectionne une feuille par son identifiant.
   * 
   * @param id
   *          Identifiant de la feuille
   * @param select
   *          sélectionner ou désélectionner
   * @param withError
   *          transmis à la sélection
   * @return Vrai si la feuille vient d'être sélectionnée, sinon faux de son
   *         désélectionnement.
   * @throws Exception
   */
  public boolean select(int id, boolean select, boolean withError)
      throws Exception {
    return getData().select(id, select, withError, -1);
  }


  /**
   * Sélectionne une feuille par son identifiant.
   * 
   * @param id
   *          Identifiant de la feuille
   * @param select
   *          sélectionner ou désélectionner
   * @param withError
   *          transmis à la sélection
   * @param idFilter
   *          identifiant du filtre
   * @return Vrai si la feuille vient d'être sélectionnée, sinon faux de son
   *         désélectionnement.
   * @throws Exception
   */
  public boolean select(int id, boolean select, boolean withError, int idFilter)
      throws Exception {
    return getData().select(id, select, withError, idFilter);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id
   *          Identifiant de la branche
   * @param select
   *          sélectionner ou désélectionner
   * @param idFilter
   *          identifiant du filtre
   * @return vraie si la branche vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws Exception
   */
  public boolean selectBranch(int id, boolean select, int idFilter)
      throws Exception {
    // This overload always passes withError as true.
    return getData().selectBranch(id, select, true, idFilter);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id
   *          Identifiant de la branche
   * @param select
   *          sélectionner ou désélectionner
   * @return vraie si la branche vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws Exception
   */
  public boolean selectBranch(int id, boolean select) throws Exception {
    // Both defaults apply here: withError true and idFilter -1.
    return getData().selectBranch(id, select, true, -1);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id
   *          Identifiant de la branche
   * @param select
   *          sélectionner ou désélectionner
   * @param withError
   *          transmis à la sélection
   * @return vraie si la branche vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws Exception
   */
  public boolean selectBranch(int id, boolean select, boolean withError)
      throws Exception {
    return getData().selectBranch(id, select, withError, -1);
  }


  /**
   * Sélectionne une branche à l'aide de son identifiant.
   * 
   * @param id
   *          Identifiant de la branche
   * @param select
   *          sélectionner ou désélectionner
   * @param withError
   *          transmis à la sélection
   * @param idFilter
   *          identifiant du filtre
   * @return vraie si la branche vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws Exception
   */
  public boolean selectBranch(int id, boolean select, boolean withError,
      int idFilter) throws Exception {
    return getData().selectBranch(id, select, withError, idFilter);
  }


  /**
   * Sélectionne une categorie à l'aide de son nom.
   * 
   * @param category
   *          nom de la category
   * @param idFilter
   *          identifiant du filtre
   * @return vraie si la catégorie vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws ProjectNotFoundException
   * @throws RemoteException
   */
  public boolean selectCategory(String category, boolean select, int idFilter)
      throws ProjectNotFoundException, RemoteException, Exception {
    return getData().selectCategory(category, select, idFilter);
  }


  /**
   * Sélectionne une categorie à l'aide de son nom.
   * 
   * @param category
   *          nom de la category
   * @return vraie si la catégorie vient d'être sélectionnée, faux dans le cas
   *         contraire.
   * @throws ProjectNotFoundException
   * @throws RemoteException
   */
  public boolean selectCategory(String category, boolean select)
      throws ProjectNotFoundException, RemoteException, Exception {
    // An idFilter of -1 is passed when no filter identifier is given.
    return getData().selectCategory(category, select, -1);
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
   * @param save
   *          arbre sauvegarder.
   * @param arraySave
   *          les éléménet de l'arbre.
   * @return des node modifier.
   * @throws Exception
   */
  public ArrayList parseTree(SaveOptions save, boolean[] arraySave)
      throws Exception {
    return getData().parseTree(save, arraySave);
  }


  /**
   * Analyse la sélection par rapport à un arbre sauvegarder au prélable.
   * 
   * @param save
   *          arbre sauvegarder.
   * @return des node modifier.
   * @throws Exception
   */
  public ArrayList parseTree(SaveOptions save) throws Exception {
    // Eight flags, one for each category exposed by this class (trainees, instructors, rooms,
    // resources, categories 5 to 8); all are set so that every category is parsed.
    boolean[] arraySave = new boolean[8];
    Arrays.fill(arraySave, true);

    return getData().parseTree(save, arraySave);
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
    // A null category throws NullPointerException. Any name not matched below, including
    // "category8" and mistyped names, falls through to category 8.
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
   * Selectionner une liste de participants et ouvrir l'arbre
   * 
   * @param list
   *          à sélectionner
   * @param category
   *          transmis à la sélection
   * @throws Exception
   */
  public void selectAndOpenTree(AdeList list, int category) throws Exception {
    getData().selectAndOpenTree(list, category);
  }


  /**
   * Selectionner une liste de participants et ouvrir l'arbre
   * 
   * @param list
   *          à sélectionner
   * @throws Exception
   */
  public void selectAndOpenTree(AdeList list) throws Exception {
    getData().selectAndOpenTree(list, -1);
  }


  /**
   * Renvoie l'identifiant de chaque branche composant de la category de la
   * branche
   * 
   * @return liste des identifiants
   */
  public String getMainBranchesOfSelectedCategory() {
    return getData().getMainBranchesOfSelectedCategory();
  }


  /**
   * Selectionner toutes les feuilles de l'arbre
   */
  public void selectAllLeaves() {
    getData().selectAllLeaves();
  }



}
