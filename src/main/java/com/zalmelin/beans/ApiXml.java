package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersFilters;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersPacAttendances;
import com.zalmelin.beans.filters.FiltersPacChecking;
import com.zalmelin.beans.filters.FiltersPacParticipants;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.filters.FiltersWorkflow;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.FilterSettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.beans.settings.GridSettings;
import com.zalmelin.beans.settings.GroupSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.beans.settings.PacAttendanceSettings;
import com.zalmelin.beans.settings.PacCheckingSettings;
import com.zalmelin.beans.settings.PacParticipantSettings;
import com.zalmelin.beans.settings.ParticipantSettings;
import com.zalmelin.beans.settings.ProfileSettings;
import com.zalmelin.beans.settings.ProjectSettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.beans.settings.WorkflowSettings;
import com.zalmelin.booking.CacheBookings;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EngineInitException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.XmlConflictException;
import com.zalmelin.security.EncryptedPassword;
import com.zalmelin.struct.AbstractProfile;
import com.zalmelin.struct.CategoryProfile;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.TabProfile;
import com.zalmelin.struct.ValueAndPeriods;
import com.zalmelin.struct.resources.ResourceChecker;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jdom.JDOMException;

/**
 * 
 * Cette classe crée toutes les méthodes qui seront utilisées par les applications Transmission pour accéder
 * aux structures XML ADE
 * 
 */
public interface ApiXml extends Remote {
	
	/**
	 * <code>getResourceChecker</code> <p>Renvoi une instance de ResourceChecker.
	 * Cette instance doit être couplé avec un <code>AdeEngine</code> pour calculer les disponibilités des ressources<p/>
	 * @param password - encrypted password
	 * @param ids - a two dimensionnables array of resources Ids.
	 */
	public ResourceChecker getResourceChecker(String password, int projectId, int[][] ids) throws RemoteException, AdeException, ProjectNotFoundException;
	
	
	/**
     * <code>getResourceChecker</code> <p>Renvoie une instance de ResourceChecker
     * couplée avec un AdeEngine initialisé avec certaines ressources.
     * Il ne manque que la date pour pouvoir réaliser des calculs.</p>
     * 
     * @param password - encrypted password
     * @param resourcesId
     * @param weight
     * @param duration
     * @throws RemoteException
     * @throws ProjectNotFoundException
     */
	public ResourceChecker getResourceChecker(String password, int projectId, int resourcesId[], int weight, int duration) throws RemoteException, AdeException, ProjectNotFoundException;
	
	
	/**
	 * <code>getResourceChecker</code> <p>Renvoi une instance de ResourceChecker.
	 * Cette instance doit être couplé avec un <code>AdeEngine</code> pour calculer les disponibilités des ressources<p/>
	 * @param password - encrypted password
	 */
	public ResourceChecker getResourceChecker(String password, int projectId) throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * <code>addCourseParticipant</code> <p>Méthode pour ajouter un intervenant à une activité.
	 * Le programme vérifie les conflits et les invalidités avant de les ajouter."</p>
	 * @param password - encrypted password
	 * @param projectId
	 * @throws RemoteException
	 */
	public XmlMessage addCourseParticipant(String password, int projectId, int courseId, int participantId, int quantity, int priority, boolean checkConflicts)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * <code>addCourseParticipant</code> <p>Méthode pour ajouter un intervenant à une activité.
	 * Le programme vérifie les conflits et les invalidités avant de les ajouter."</p>
	 * @param password - encrypted password
	 * @param projectId
	 * @throws RemoteException
	 */
	public XmlMessage addCourseParticipant(String password, int projectId, int courseId, int participantId, int quantity, int priority, boolean checkConflicts, boolean activityTime)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * <code>addCourseParticipant</code> <p>Méthode pour ajouter une liste d'intervenants à une activité.
	 * Le programme vérifie les conflits et les invalidités avant de les ajouter."</p>
	 * @param password - encrypted password
	 * @param projectId
	 * @throws RemoteException
	 */
	public XmlMessage addCourseParticipants(String password, int projectId, int courseId, List ressourcedIds,int participantTypeId, boolean checkConflicts)
		throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * <code>addCourseParticipants</code> <p>Méthode pour ajouter une liste d'intervenants à une activité.
	 * Le programme vérifie les conflits et les invalidités avant de les ajouter.</br>
	 * Les intervenants de même type sont ajoutés en une seule fois. Pour que
	 * l'opération soit valide et afin de gagner en temps de traitement, la liste des
	 * intervenants à ajouter ne doit contenir que des caractérisques d'un même groupe,
	 * et ceci, pour le même type d'éléments.</p>
	 * @param password - encrypted password
	 * @param projectId
	 * @throws RemoteException
	 */
	public XmlMessage addCourseParticipants(String password, int projectId, int courseId, List ressourcedIds,boolean checkConflicts)
		throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Adds the activity to the link, with the link and activity given by their ids inside one
	 * project. The link and the activity must both belong to projectId. No result comes back, so
	 * any failure reaches the caller only as one of the declared exceptions.
	 */
	public void addLinkCourse(String password, int projectId, int linkId, int courseId)
		throws RemoteException, ProjectNotFoundException, AdeException;
	

	 /**
     * <code>createCourse</code> <p>Méthode pour créer une activité.</p>
     * @param settings - un objet contenant toutes les informations relatives à l'activité.
     * @return (int) l'id de la nouvelle activité
     * @throws RemoteException
     */
	public int createCourse(String password, int projectId, ActivitySettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>createEntity</code> <p>Méthode pour créer une ressource.</p>
     * @param settings - un objet contenant toutes les informations relatives à la ressource.
     * @return (int) l'id de la nouvelle ressource
     * @throws RemoteException
     */
	public int createEntity(String password, int projectId, ParticipantSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>createLink</code> <p>Méthode pour créer un lien.</p>
     * @param projectId - l'id du projet où est contenu le lien.
     * @param settings - un objet contenant toutes les informations relatives au lien.
     * @return (int) l'id du nouveau lien
     * @throws RemoteException
     * @throws ProjectNotFoundException
     */
	public int createLink(String password, int projectId, LinkSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
     * <code>createUser</code> <p>Méthode pour créer un utilisateur.</p>
     * @param settings - un objet contenant toutes les informations relatives à l'utilisateur.
     * @return (int) l'id du nouvel utilisateur
     * @throws RemoteException
     */
	public int createUser(String password, UserSettings settings)
	throws RemoteException, AdeException;
	

	/**
	 * <code>duplicateCourse</code><p>Duplique une activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - la clé de l'activité à dupliquer
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public int duplicateCourse(String password, int projectId, int courseId)
		throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * <code>duplicateCourses</code><p>Duplique des activités</p>
	 * @param password
	 * @param projectId
	 * @param courseIds - les clés des activités à dupliquer
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public XmlMessage duplicateCourses(String password, int projectId, List<Integer> courseIds, boolean dupEvents, boolean dupRooms, boolean dupParticipants)
		throws ProjectNotFoundException, AdeException, RemoteException;

	
	/**
	 * <code>getIdentifier</code><p>Méthode pour connecter un utilisateur (et régénérer un "mot de passe")</p>
	 * @param login
	 * @param password
	 * @return
	 * @throws RemoteException
	 */
	public String getIdentifier(String login, EncryptedPassword password) throws RemoteException;
	
	
	/**
	 * <code>removeCourse</code><p>Supprime une activité</p>
	 * @param password
	 * @param courseId - la clé de l'activitée à supprimer.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void removeCourse(String password, int projectId, int courseId) throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
	 * <code>removeCourseParticipant</code><p>Supprime une intervenant d'une activité</p>
	 * @param participantId - la clé de l'intervenant à suppimer
	 * @throws RemoteException
	 */
	public void removeCourseParticipant(String password, int projectId, int courseId, int participantId)
		throws RemoteException, ProjectNotFoundException, AdeException;


	/**
	 * <code>removeCourseDynamicList</code><p>Supprime une liste dynamique d'une activité</p>
	 * @param listid - la clé de la liste à suppimer
	 * @throws RemoteException
	 */
	public void removeCourseDynamicList(String password, int projectId, int courseId, int listid)
		throws RemoteException, ProjectNotFoundException, AdeException;

	
	/**
     * <code>removeEntity</code><p>Supprime une ressource.</p>
     * @param password
     * @param entityId - la clé de la ressource à supprimer.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void removeEntity(String password, int projectId, int entityId) throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
	 * Takes no projectId, so the group is found by its id alone and not within a project. It still
	 * declares ProjectNotFoundException, so callers must handle it as they do for the
	 * project-scoped removals.
	 */
	public void removeGroup(String password, int groupId) throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * Removes a user by id without a project, like removeGroup. It declares the same three
	 * exceptions, so callers can use one handler for both.
	 */
	public void removeUser(String password, int userId) throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
     * <code>removeLinkCourse</code><p>Supprime une activité d'un lien.</p>
     * @param password
     * @param linkId - la clé du lien où se trouve l'activité.
     * @param courseId la clé de l'activité à supprimer.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void removeLinkCourse(String password, int projectId, int linkId, int courseId)
		throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>removeProject</code><p>Supprime un projet.</p>
     * @param password
     * @param projectId - la clé du projet à supprimer.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void removeProject(String password, int projectId) throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>setCalendar</code><p>Modifie le calendrier d'un projet.</p>
     * @param password
     * @param projectId - la clé du projet à modifier.
     * @param settings - un objet contenant toutes les informations relatives au calendrier.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void setCalendar(String password, int projectId, CalendarSettings settings) throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
     * <code>updateCourse</code><p>Modifie une activité.</p>
     * @param password
     * @param courseId - la clé de l'activité à modifier.
     * @param settings - un objet contenant toutes les informations de l'activité.
     * @return (boolean) true si l'opération s'est effectuée sans conflit
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public boolean updateCourse(String password, int projectId, int courseId, ActivitySettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>updateEntity</code><p>Modifie une ressource.</p>
     * @param password
     * @param entityId - la clé de la ressource à modifier.
     * @param settings - un objet contenant toutes les informations de la ressource.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void updateEntity(String password, int projectId, int entityId, ParticipantSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;
	
	
	/**
	 * <code>updateEvent</code><p>Modifie l'affectation d'un événement.</p>
	 * @param password
	 * @param eventId - la clé de l'affectation de l'événement.
	 * @param dateId - la nouvelle date de l'événement
	 * @param roomId - la nouvelle salle de l'événement
	 * @param nbWeeks - la nouvelle durée de l'événement
	 * @return (boolean) true si l'opération s'est effectuée sans conflit
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public boolean updateEvent(String password, int projectId, int eventId, int dateId, int roomId, int nbWeeks)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
     * <code>updateLink</code><p>Modifie un lien.</p>
     * @param password
     * @param linkId - la clé du lien où se trouve la ressource
     * @param settings - un objet contenant toutes les informations relatives au lien.
     * @return (int) l'id du lien
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public int updateLink(String password, int projectId, int linkId, LinkSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
     * <code>updateUser</code><p>Modifie un utilisateur.</p>
     * @param password
     * @param userId - la clé de l'utilsateur à modifier.
     * @param settings - un objet contenant toutes les informations relatives à l'utilisateur.
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws AdeException
     */
	public void updateUser(String password, int userId, UserSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
     * <code>changePassword</code><p>Change le mot de passe d'un utilisateur.</p>
     * @param password
     * @param userId - la clé de l'utilisateur à modifier.
     * @param oldPassword - le mot de passe en clair.
     * @param newPassword - le nouveau mot de passe en clair.
     * @throws RemoteException
     * @throws AdeException
     * @throws SQLException 
     */
	public void changePassword(String password, int userId, String oldPassword, String newPassword)
	throws RemoteException, AdeException, SQLException;
	
	
	/**
	 * <code>duplicateEntity</code><p>Duplique une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource à dupliquer
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public int duplicateEntity(String password, int projectId, int entityId)
		throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * <code>duplicateProject</code><p>Duplique un projet</p>
	 * @param password
	 * @param projectId
	 * @return - l'id du nouveau projet
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public int duplicateProject(String password, int projectId)
		throws RemoteException, ProjectNotFoundException, AdeException;

	
	/**
	 * <code>exportXMLFile</code><p>Exportation d'une data dans un fichier</p>
	 * @param password
	 * @param projectId
	 * @param pathFile
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void exportXMLFile(String password, int projectId, String pathFile)
		throws ProjectNotFoundException, RemoteException, AdeException, IOException;
	
	
	/**
	 * <code>getCalendar</code> <p>Méthode pour obtenir le XML des plannings" </p>
	 * @param password
	 * @param projectId
	 * @return
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getCalendar(String password, int projectId, TimeZone timeZone)
	throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>getCourseById</code><p>Retourne le XML d'une activité associée à son id</p>
	 * @param password
	 * @param projectId
	 * @param courseId - id de l'activité
	 * @param withDetails - true si le XML renvoyé contient tous les champs de l'activité
	 * @return le XML de l'activité
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getCourseById(String password, int projectId, int courseId, int nodeId, boolean withDetails)
		throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * Availabilities of an activity, returned as XML. Unlike getEntityDispos, there is no
	 * "specific" flag here. NotFoundException covers a courseId that does not resolve in the
	 * project.
	 */
	public XmlMessage getCourseDispos(String password, int projectId, int courseId)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	/**
	 * <code>getCourses</code><p>Retourne le XML de toutes les activités ayant certains critères</p>
	 * @param password
	 * @param projectId
	 * @param filters - les critères de recherche pour les activités
	 * @param withDetails - true si le XML renvoyé contient tous les champs des activités
	 * @return le XML des activités ayant les critères choisis
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getCourses(String password, int projectId, FiltersActivities filters, int option, boolean withDetails)
		throws RemoteException, ProjectNotFoundException;
	

	/**
	 * Returns the project's current date as XML rather than as a java.util.Date. For a Date value,
	 * use getDate(password, projectId, week, day, slot).
	 */
	public XmlMessage getCurrentDate(String password, int projectId)
		throws RemoteException, ProjectNotFoundException;
	/**
	 * Maps a Date onto the project's slot numbering and returns the slot index as an int. It
	 * declares no AdeException, so failures other than an unknown project or a transport error
	 * cannot reach the caller as checked exceptions.
	 */
	public int getCurrentSlot(String password, int projectId, Date date)
	throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>getDate</code><p>Retourne la Date associé à la semaine, au jour et au créneau spécifié</p>
	 * @param password
	 * @param projectId
	 * @param week - la semaine recherchée (0 signifie la première semaine du projet)
	 * @param day - la journée recherchée (0 signifie le premier jour de la semaine spécifiée)
	 * @param slot - le créneau recherché (0 signifie le premier créneau de la journée spécifiée)
	 * @return la date trouvée
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 * @throws RemoteException
	 */
	public Date getDate(String password, int projectId, int week, int day, int slot)
		throws ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * <code>getDate</code><p>Retourne le XML de la Date spécifiée</p>
	 * @param password
	 * @param projectId
	 * @param date - la date recherchée
	 * @return le XML de la Date spécifiée
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 * @throws RemoteException
	 */
	public XmlMessage getDate(String password, int projectId, Date date)
		throws ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * Same lookup as getDate(password, projectId, date), with a withDetails flag that controls how
	 * much the returned XML holds. The three-argument form does not take this flag.
	 */
	public XmlMessage getDate(String password, int projectId, Date date, boolean withDetails)
		throws ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * <code>getDayHours</code><p>Retourne le XML de toutes les heures de cette plage journalière (période + créneau)</p>
	 * @param password
	 * @param projectId
	 * @return le XML contenant tous les créneaux horaires possibles
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getDayHours(String password, int projectId)
		throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>getDayNames</code><p>Retourne le XML des jours relatifs à ce projet</p>
	 * @param password
	 * @param projectId
	 * @return le XML des jours du projet spécifié
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getDayNames(String password, int projectId)
		throws RemoteException, ProjectNotFoundException;
	
	
	/**
     * <code>getEntityById</code><p>Retourne le XML d'une ressource associée à son id</p>
     * @param password
     * @param entityId - id de la ressource
     * @param typeId - type de ressource(intervenant/ressource/équipement/activeUser)
     * @param withDetails - true si le XML renvoyé doit contenir tous les champs de la ressource
     * @return le XML de la ressource
     * @throws RemoteException
     * @throws ProjectNotFoundException
     * @throws NotFoundException
     */
	public XmlMessage getEntityById(String password, int projectId, int entityId, int typeId, boolean withDetails)
		throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * <code>getEntityDispos</code><p>Retourne le XML des disponibilités d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - clé de la ressource
	 * @return le XML des disponibilités de cette ressource
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getEntityDispos(String password, int projectId, int entityId, boolean specific)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	
	/**
     * <code>getEntityEventAvailabilities</code><p>Retourne le XML décrivant les informations de l'événement intervenant dans les créneaux spécifiés.</p>
     * @param password - password
     * @param projectId - la clé du projet où se trouve la ressource et l'événement
     * @param entityId - la clé de la ressource concernée par les disponibilités
     * @param eventId - la clé de l'événement dont on veut connaître les disponibilités
     * @param startSlot - le créneau de déabut dont on veut connaître les disponibilités
     * @param endSlot - le créneau de fin dont on veut connaître les disponibilités
     * @return le XML contenant les informations de l'activité intervenant dans les créneaux spécifiés.
     * @throws ProjectNotFoundException
     * @throws RemoteException
     * @throws NotFoundException
     * @throws EntityGroupError
     */
	public XmlMessage getEntityEventAvailabilities(String password, int projectId, int entityId, int eventId, int startWeek, int startDay, int startSlot, int endWeek, int endSlot)
		throws ProjectNotFoundException, RemoteException, NotFoundException, EntityGroupError, AdeException;
	
	/**
     * <code>getEventAvailabilities</code><p>Retourne le XML décrivant la disponibilité d'un événement dans une plage horaire spécifiée.</p>
     * @param password - password
     * @param projectId - la clé du projet où se trouve la ressource et l'événement
     * @param entityId - la clé de la ressource concernée par les disponibilités
     * @param eventId - la clé de l'événement dont on veut connaître les disponibilités
     * @param startWeek - la semaine de début
     * @param startDay  - le jour de début
     * @param startSlot - le créneau de déabut dont on veut connaître les disponibilités
     * @param endSlot - le créneau de fin dont on veut connaître les disponibilités
     * @return le XML contenant les disponibilités de l'événement
     * @throws ProjectNotFoundException
     * @throws RemoteException
     */
	public XmlMessage getEventAvailabilities(String password, int projectId, int entityId, int eventId, int startWeek, int startDay, int startSlot, int endSlot)
		throws ProjectNotFoundException, RemoteException;
	
	
	
	/**
	 * Takes only the password and no projectId, so groups are returned globally and not per
	 * project. Only RemoteException is declared.
	 */
	public XmlMessage getGroups(String password) throws RemoteException;
	
	/**
	 * Tree form of getGroups. Unlike getGroups, it declares SQLException and AdeException, so
	 * database errors reach the caller unwrapped.
	 */
	public XmlMessage getTreeGroups(String password) throws RemoteException, SQLException, AdeException;
	
	/**
	 * <code>getIntervenant</code><p>Retourne le XML d'un intervenant associé à son id</p>
	 * @param password
	 * @param projectId
	 * @param participantId - id de l'intervenant
	 * @param withDetails - true si le XML renvoyé doit contenir tous les champs de l'intervenant
	 * @return le XML de l'intervenant
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getIntervenant(String password, int projectId, int participantId, boolean withDetails)
		throws ProjectNotFoundException, RemoteException;
	

	/**
	 * <code>getIntervenant</code><p>Retourne le XML de tous les intervenants remplissant certains critères</p>
	 * @param password
	 * @param projectId
	 * @param filters - les critère de recherche pour les intervenants
	 * @param withDetails - true si le XML renvoyé contient tous les champs des intervenants
	 * @return le XML des intervenant corespondant aux critères
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getIntervenant(String password, int projectId, FiltersParticipants filters, int option, boolean withDetails)
		throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * <code>getLinkById</code><p>Retourne le XML correspondant à un lien d'id spécifié</p>
	 * @param password
	 * @param projectId
	 * @param linkId - l'id du lien
	 * @return le XMl correspondant au lien d'id spécifié
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getLinkById(String password, int projectId, int linkId, int nodeId)
		throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * <code>getLunchTimes</code><p>Retourne le XML des temps de déjeuners de toutes les semaines d'un participant</p>
	 * @param password
	 * @param projectId
	 * @param entityId - id du participant
	 * @return le XML des temps de déjeuner de toutes les semaines d'un participant
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws NotFoundException
	 */
	public XmlMessage getLunchTimes(String password, int projectId, int entityId)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	
	/**
	 * Planning of one entity over the whole project. The overload below limits it to a date range.
	 * withException is passed through to the XML builder.
	 */
	public XmlMessage getPlanning(String password, int projectId, int entityId, boolean withException)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	
	/**
	 * Same as the previous overload, limited to [startDate, endDate]. Whether the bounds are
	 * inclusive is not fixed by this signature. Callers should not assume either way.
	 */
	public XmlMessage getPlanning(String password, int projectId, int entityId, Date startDate, Date endDate, boolean withException)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	
	/**
	 * <code>getProjectInfo</code><p>Renvoi les informations relatives au projet</p>
	 * @param password
	 * @param id - l'id du projet 
	 * @return un <code>XmlMessage</code> contenant ces informations
	 */
	public XmlMessage getProjectInfo(String password, int id) 
	throws RemoteException, ProjectNotFoundException, SQLException, AdeException;
	
	
	/**
	 * <code>getProjects</code> <p>Méthode pour obtenir le XML des projets</p>
	 * @param password 
	 * @param userId
	 * @return 
	 * @throws RemoteException
	 * @throws SQLException
	 * @throws AdeException
	 */
	public XmlMessage getProjects(String password, int userId)
	throws RemoteException, SQLException, AdeException;

	
	/**
	 * <code>getTrashEventsOfCourse</code><p>Retourne le xml des événements d'une activité se trouvant dans la corbeuille avec certains critères</p>
	 * @param password
	 * @param projectId
	 * @param courseId - l'id de l'activité dont les événements sont recherchés dans la corbeuille.
	 * @param withDetails - true si le XML renvoyé doit contenir tous les champs de l'activité
	 * @return un XML contenant les événements des salles de la corbeuille ayant les caractéristiques spécifiées.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getTrashEventsOfCourse(String password, int projectId,int courseId, int option, boolean withDetails)
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * <code>getTrashEventsOfEntity</code><p>Retourne le xml des événements d'une ressource se trouvant dans la corbeuille avec certains critères</p>
	 * @param password
	 * @param projectId
	 * @param entityId - l'id de la ressource dont les événements sont recherchés dans la corbeuille.
	 * @param withDetails - true si le XML renvoyé doit contenir tous les champs de l'activité
	 * @return un XML contenant les événements des salles de la corbeuille ayant les caractéristiques spécifiées.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getTrashEventsOfEntity(String password, int projectId, int entityId, int option, boolean withDetails)
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
/**
 * <B> getTreeCategory </B></br>
 * Cache Document Substitution Constructed where used
 * Returns a tag decription of a block (category) of an
 * XML tree.
 * @param password
 * @param projectId
 * @param filters
 * @param categoryName
 * @param option
 * @param withDetails
 * @return
 * @throws RemoteException
 * @throws ProjectNotFoundException
 */	
	public XmlMessage getTreeCategory(String password, int projectId, FiltersParticipants filters,
				String categoryName, int option, boolean withDetails)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * <code>getTypes</code><p>Retourne le XML de tous les types d'un projet</p>
	 * @param password
	 * @param projectId
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getTypes(String password, int projectId)
		throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>getActivitiesTypes</code><p>Retourne le XML de tous les types d'activité d'un projet</p>
	 * @param password
	 * @param projectId
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getActivitiesTypes(String password, int projectId)
	throws RemoteException, ProjectNotFoundException;

	
	/**
	 * <code>getParticipantsTypes</code><p>Retourne le XML de tous les types  d'intervenant d'un projet</p>
	 * @param password
	 * @param projectId
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getParticipantsTypes(String password, int projectId)
	throws RemoteException, ProjectNotFoundException;
	

	
	/**
	 * <code>getUsers</code> <p>Méthode pour obtenir le XML des utilisateurs</p>
	 * @param password
	 * @param groupId
	 * @throws RemoteException
	 * @throws SQLException
	 */
	public XmlMessage getUsers(String password, int groupId)
	throws RemoteException, SQLException, AdeException;

	/**
	 * Overload of getUsers(password, groupId) that adds an option int. The two-argument form has
	 * no option, so the two may return different detail for the same group.
	 */
	public XmlMessage getUsers(String password, int groupId, int option)
	throws RemoteException, SQLException, AdeException;
	
	/**
	 * Tree of users with no group and no project argument. The option int selects the variant.
	 */
	public XmlMessage getTreeUsers(String password, int option)
	throws RemoteException, SQLException, AdeException;
	
/**
 * <B>getWeekNames />	
 * @param password
 * @param projectId
 * @return
 * @throws RemoteException
 * @throws ProjectNotFoundException
 */
	public XmlMessage getWeekNames(String password, int projectId)
	throws RemoteException, ProjectNotFoundException;
	
	/**
	 * <code>getFolderById</code><p>Retourne le XML d'un dossier associé à son id</p>
	 * @param password
	 * @param projectId
	 * @param folderId - id du dossier
	 * @return le XML du dossier associé à l'id spécifié
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getFolderById(String password, int projectId, int folderId, int option)
		throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * <code>getFolderByNameAndFatherId</code><p>Retourne le XML d'un dossier associé à son nom et à l'id de son père</p>
	 * @param password
	 * @param projectId
	 * @param folderName - le nom du dossier
	 * @param folderFatherId - id du dossier père
	 * @return le XML du dossier associé au nom et à l'id du dossier père spécifié
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 */
	public XmlMessage getFolderByNameAndFatherId(String password, int projectId, String folderName, int folderFatherId, int nodeId)
		throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * <code>getFolders</code><p>Retourne le XML des dossiers à partir des id des dossiers ou des nom des dossiers</p>
	 * @param password
	 * @param projectId
	 * @param filters - critères de recherche des dossiers
	 * @return le XML des dossiers
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getFolders(String password, int projectId, FiltersFolders filters)
			throws ProjectNotFoundException, RemoteException;

	
	/**
	 * <code>importXMLFile</code><p>Importation d'une data depuis un fichier</p>
	 * @param password
	 * @param pathFile
	 * @return
	 * @throws RemoteException
	 * @throws AdeException
	 * @throws InvalidFile
	 */
	public int importXMLFile(String password, String pathFile)
		throws RemoteException, AdeException, InvalidFile;

	
	/**
	 * <code>importXMLFileDistant</code><p>Importation d'une data dans un fichier</p>
	 * @param password
	 * @param url
	 * @return
	 * @throws RemoteException
	 * @throws AdeException
	 * @throws InvalidFile
	 */
	public int importXMLFileDistant(String password, String url)
		throws RemoteException, AdeException, InvalidFile;
	
	/**
	 * <code>removeCost</code><p>Suppression d'un coût.</p>
	 * @param password
	 * @param projectId -  le projet contenant le coût à supprimer.
	 * @param costID - l'id du coût à supprimer.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void removeCost(String password, int projectId, int costID)
		throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>removeEvent</code><p>Suppression d'un événement.</p>
	 * @param password
	 * @param projectId - le projet contenant l'affectation de l'événement à supprimer.
	 * @param eventId - l'id de l'affectation de l'événement à supprimer.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void removeEvent(String password, int projectId, int eventId, int dateId, int roomId, int excludeId)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>removeLink</code><p>Supression d'un lien.</p>
	 * @param password
	 * @param projectId - le projet où se trouve le lien à supprimer.
	 * @param linkId - l'id du lien à supprimer.
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void removeLink(String password, int projectId, int linkId)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setLunchDuration</code><p>Specifie la duree du repas (LunchTime) pour un ensemble de semaine de cours
	 * a un participant.</p>
	 * @param password
	 * @param projectId - le projet où se trouve le participant
	 * @param entityId - l'id du participant
	 * @param slot
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 * @throws EntityGroupError 
	 */
	public void setLunchDuration(String password, int projectId, int entityId, int slot)
	throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError;
	    
	
	
	/**
	 * <code>testPlaceEvent</code><p>Test si l'ajout d'un événement est possible</p>
	 * @param password
	 * @param projectId
	 * @param courseId - l'id de l'activité associée à cet ajout
	 * @param start - le créneau d'afficciation de l'activité
	 * @param nbSlot - le nombre de créneau de l'activité
	 * @param nbWeek - le nombre de semaine de l'activité
	 * @param roomId - le Id des salles ou l'activité sera affectée
	 * @return vrai si on peut ajouter un événement comme décrit, faux autrement
	 * @throws EntityGroupError
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 * @throws RemoteException
	 */
	public boolean testPlaceEvent(String password, int projectId, int courseId, int start, int nbSlot, int nbWeek, int roomId, int excludeId, int startSlot, int space)
	throws EntityGroupError, ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * <code>testPlaceEvent</code><p>Test si l'ajout d'un événement est possible</p>
	 * @param password
	 * @param projectId
	 * @param courseId - l'id de l'activité associée à cet ajout
	 * @param start - le créneau d'afficciation de l'activité (0 pour le premier créneau du jour)
	 * @param weight - le nombre de semaine de l'activité
	 * @param roomId - la clé de la salle ou l'activité sera affectée
	 * @param date - la date de l'événement
	 * @return vrai si on peut ajouter un événement comme décrit, faux autrement
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 * @throws SQLException
	 * @throws RemoteException
	 */
	public boolean testPlaceEvent(String password, int projectId, int courseId, int weight, int roomId, int start, Date date)
	throws ProjectNotFoundException, SQLException, AdeException, RemoteException;
	
	
	/**
	 * <code>unloadProject</code><p>Décharge un planning</p>
	 * @param password
	 * @param projectId - id du projet planning à décharger
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void unloadProject(String password, int projectId)
		throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>updateActivityParticipantLoad</code><p>Modifie la part de l'intervenant sur l'activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - activité que l'on veut
	 * @param participantId - intervenant sur cette activité
	 * @param load - la pars de l'intervenant sur l'activité
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public void updateActivityParticipantLoad(String password, int projectId, int courseId, int participantId, double load)
		throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>duplicateEntity</code><p>Duplique une résource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource à dupliquer
	 * @param dupEvent - si vrai les événements associés à la ressource seront dupliqués
	 * @param dupActs - si vrai les activités associées à la ressource seront dupliqués
	 * @param dupSusp - si vrai les suspensions associées à la ressource seront dupliqués
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public int duplicateEntity(String password, int projectId, int entityId, boolean dupEvent, boolean dupActs, boolean dupSusp)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/* ************************************************************************************
     * METHODS FOR LOCKING
     * ************************************************************************************ */
	public void lockEventDate(String password, int projectId, int eventId, int dateId, int roomId)
		throws ProjectNotFoundException, RemoteException, NotFoundException;

	/**
	 * Locks the participants of the event occurrence identified by the triple (eventId, dateId,
	 * roomId). The same triple identifies the occurrence in every lock and unlock method here, so
	 * callers must pass the same values to undo a lock.
	 */
	public void lockEventParticipants(String password, int projectId, int eventId, int dateId, int roomId)
		throws ProjectNotFoundException, RemoteException, NotFoundException;

	/**
	 * Reverses lockEventDate. Only this unlock declares AdeException, so callers that share a
	 * handler with the other lock methods must also catch it.
	 */
	public void unlockEventDate(String password, int projectId, int eventId, int dateId, int roomId)
		throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException;

	/**
	 * Reverses lockEventParticipants for the same (eventId, dateId, roomId) triple.
	 */
	public void unlockEventParticipants(String password, int projectId, int eventId, int dateId, int roomId)
		throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	/**
	 * Soft lock on the occurrence's resources. The keep flag chooses between the two states, so
	 * one method both sets and clears this lock. Callers need no separate unlock call.
	 */
	public void lockEventSoftKeepResources(String password, int projectId, int eventId, int dateId, int roomId, boolean keep)
		throws RemoteException, ProjectNotFoundException, NotFoundException;

/* ************************************************************************************
 * METHODS FOR CREATION
 * ************************************************************************************ */
	
	/**
     * <code>createCost</code><p>Création d'un coût</p>
     * @param password
     * @param projectId - le projet dans lequel sera ajouté le coat
     * @param settings - l'objet par définit le coût à ajouter
     * @throws ProjectNotFoundException
     * @throws RemoteException
     * @throws AdeException
     */
	public int createCost(String password, int projectId, CostSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>createGroup</code><p>Création d'un groupe</p>
	 * @param password
	 * @param settings - l'objet par définit le groupe à ajouter
	 * @return
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public int createGroup(String password, GroupSettings settings)
	throws RemoteException, AdeException;
	
	
	/**
	 * Creates a project and returns its new id. It declares ProjectNotFoundException even though
	 * no projectId is passed, so callers must still handle it.
	 */
	public int createProject(String password, ProjectSettings project)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/* ******************************************************************************
	 * METHODS FOR MULTIPLE ORDERS
	 * **************************************************************************** */
	public XmlMessage getEvents(String password, int projectId, List eventsId, int option, boolean withDetails)
	throws ProjectNotFoundException, RemoteException;


	/**
	 * Lists links that match the filters. It declares NotFoundException, unlike getCourses and
	 * getIntervenant, so an empty or unresolved filter may surface as an exception rather than as
	 * empty XML.
	 */
	public XmlMessage getLinks(String password, int projectId, FiltersLinks filters, int option)
	throws RemoteException, ProjectNotFoundException, NotFoundException;


	/**
	 * Same parameters as getTreeCategory, but the exceptions are declared in a different order.
	 * The two may differ in output shape. Use the tree form when a block of an XML tree is wanted.
	 */
	public XmlMessage getCategory(String password, int projectId, FiltersParticipants filters,
			String categoryName, int option, boolean withDetails)
	throws RemoteException, ProjectNotFoundException;
	
	
	/**
	 * <code>getNumberEvents</code><p>Renvoi le nombre d'événements comprit dans une liste d'identifiants d'affectations</p>
	 * @param password
	 * @param projectId
	 * @param eventIds - la liste des identifiants d'affectations des événements recherchées
	 * @return le nombre d'affectation correspondant aux critères et comprit dans la liste spécifiée
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public int getNumberEvents(String password, int projectId, List eventIds)
	throws ProjectNotFoundException, RemoteException;
	
	
	/* ******************************************************************************
	 * METHODS TO ADD PROPERTIES AND DISPONIBILITIES ON ENTITIES OR ACTIVITIES
	 * **************************************************************************** */
	
	/**
	 * <code>setCourseDispos</code><p>Modifie les disponibilités d'une semaine d'une activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - la clé de l'activité dont on veut modifier les disponibilités
	 * @param week - la semaine dont on veut modifier les disponibilités
	 * @param fullWeek - si vrai toute la semaine est modifiée, sinon se sont juste les jours ouvrés
	 * @param deleteEvents - si vrai les événements intervenant dans les disponibilités modifiées seront supprimées
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public void setCourseDispos(String password, int projectId, int courseId, int week,
							boolean fullWeek, boolean deleteEvents)
	throws ProjectNotFoundException, NotFoundException, RemoteException, AdeException;
	
	/**
	 * <code>setCourseDispos</code><p>Modifie les disponibilités d'un créneau d'une journée d'une activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - la clé de l'activité dont on veut modifier les disponibilités
	 * @param week - la semaine dont on veut modifier les disponibilités (0 pour la première semaine du planning)
	 * @param day - le jour dont on veut modifier les disponibilités (0 pour le premier jour de la build)
	 * @param startSlot - le créneau de début des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param endSlot - le créneau de fin des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void setCourseDispos(String password, int projectId, int courseId, int week, int day,
							int startSlot, int endSlot, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setCourseDispos</code><p>Modifie les disponibilités d'un créneau d'une journée d'une activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - la clé de l'activité dont on veut modifier les disponibilités
	 * @param startDate - date de début des disponibilités à modifier.
	 * @param endDate - date de fin des disponibilités à modifier. 
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setCourseDispos(String password, int projectId, int courseId, Date startDate, Date endDate,
							String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultAvailabilities</code><p>Modifie les disponibilités d'un créneau d'une journée d'une ressource définit</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier les disponibilités
	 * @param week - la semaine dont on veut modifier les disponibilités(0 pour la première semaine du planning)
	 * @param day - le jour dont on veut modifier les disponibilités (0 pour le premier jour de la build)
	 * @param startSlot - le créneau de début des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param endSlot - le créneau de fin des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setDefaultAvailabilities(String password, int projectId, int entityId, int week,
			 					int day, int startSlot, int endSlot, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultAvailabilities</code><p>Modifie les disponibilités d'un créneau d'une journée d'une ressource définit</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier les disponibilités
	 * @param startDate - la date de début des disponibilités à modifier.
	 * @param endDate - la date de fin des disponibilités à modifier.
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public void setDefaultAvailabilities(String password, int projectId, int entityId, Date startDate,
							 	Date endDate, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultLunchTime</code><p>Modifie le temps de déjeuner sur un créneau d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier le temps de déjeuné
	 * @param day - le jour dont on veut modifier le temps de déjeuné (0 pour le premier jour de la build)
	 * @param week - la semaine dont on veut modifier le temps de déjeuné (0 pour la première semaine du planning)
	 * @param startSlot - le créneau de début du déjeuner à modifier (0 pour le premier créneau dbjournée)
	 * @param displayedDispos - une String contenant "-" si le créneau n'est ps un jeuner, "D" si c'est un jeuner
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setDefaultLunchTime(String password, int projectId, int entityId, int startSlot,
								int day, int week, String displayedDispos)
    throws  ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultLunchTime</code><p>Modifie le temps de déjeuner sur un créneau d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param startDate - date de début du déjeuner.
	 * @param endDate - date de fin du déjeuner.
	 * @param displayedDispos - une String contenant "-" si le créneau n'est ps un jeuner, "D" si c'est un jeuner
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setDefaultLunchTime(String password, int projectId, Date startDate,
								Date endDate, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultLunchTime</code><p>Modifie le temps de déjeuner sur un créneau d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier le temps de déjeuné
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setDefaultLunchTime(String password, int projectId, int entityId)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setDefaultRights</code><p></p>
	 * @param password
	 * @param groupLogin
	 * @param userLogin
	 * @param projectLabel
	 * @param startDate
	 * @param endDate
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void setDefaultRights(String password, String groupLogin, String userLogin, String projectLabel, int startDate, int endDate)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
	 * <code>setEntityDispos</code><p>Modifie les disponibilités d'une semaine d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier les disponibilités
	 * @param weekNb - la semaine dont on veut modifier les disponibilités
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public void setEntityDispos(String password, int projectId, int entityId, int weekNb)
	throws ProjectNotFoundException, NotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setEntityDispos</code><p>Modifie les disponibilités d'un créneau d'une journée d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier les disponibilités
	 * @param weekNb - la semaine dont on veut modifier les disponibilités (0 pour la première semaine du planning)
	 * @param dayNb - le jour dont on veut modifier les disponibilités (0 pour le premier jour de la build)
	 * @param startSlot - le créneau de début des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param endSlot - le créneau de fin des disponibilités à modifier (0 pour le premier créneau dbjournée)
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public boolean setEntityDispos(String password, int projectId, int entityId, int weekNb,
							int dayNb, int startSlot, int endSlot, String displayedDispos, boolean specific)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setEntityDispos</code><p>Modifie les disponibilités d'un créneau d'une journée d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier les disponibilités
	 * @param startDate - Date de début de la période des disponibilités que l'on veut modifier
	 * @param endDate - Date de fin de la période des disponibilités que l'on veut modifier
	 * @param displayedDispos - une String contenant "-" si le créneau est indisponible, L si il n'y a qu'un seul
	 *                          cours sur ce créneau, "M" si il y plusieurs cours sur ce créneau
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public boolean setEntityDispos(String password, int projectId, int entityId, Date startDate,
							Date endDate, String displayedDispos, boolean specific)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setEventParticipants</code><p>Modifie les participants d'un événement</p>
	 * @param password
	 * @param projectId
	 * @param settings - un objet décrivant l'événement et ses participants
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public boolean setEventParticipants(String password, int projectId, EventSettings settings)
	throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException, EntityGroupError;
	
	
	/**
	 * <code>setLunchTimes</code><p>Modifie le temps de déjeuner sur un créneau d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier le temps de déjeuné
	 * @param weekNb - la semaine dont on veut modifier les temps de déjeuné
	 * @param dayNb - le jour dont on veut modifier le temps de déjeuné (0 pour le premier jour de la build)
	 * @param startSlot - le créneau de début du déjeuner à modifier (0 pour le premier créneau dbjournée)
	 * @param endSlot - le créneau de fin du déjeuner à modifier (0 pour le premier créneau dbjournée)
	 * @param displayedDispos - une String contenant "-" si le créneau n'est ps un jeuner, "D" si c'est un jeuner
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setLunchTimes(String password, int projectId, int entityId, int weekNb,
					      	  int dayNb, int startSlot, int endSlot, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * <code>setLunchTimes</code><p>Modifie le temps de déjeuner sur un créneau d'une ressource</p>
	 * @param password
	 * @param projectId
	 * @param entityId - la clé de la ressource dont on veut modifier le temps de déjeuné
	 * @param startDate - Date de début de la période des temps de déjeuné que l'on veut modifier
	 * @param endDate - Date de fin de la période des temps de déjeuné que l'on veut modifier
	 * @param displayedDispos - une String contenant "-" si le créneau n'est ps un jeuner, "D" si c'est un jeuner
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void setLunchTimes(String password, int projectId, int entityId, Date startDate,
	                              Date endDate, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;

	
	/**
	 * <code>setRightsCourse</code><p>Modifie les droits de l'utilisateur sur une activité</p>
	 * @param password
	 * @param projectId
	 * @param courseId - la clé de l'activité dont on veut modifier les droits de l'utilisateur
	 * @param groupLogin
	 * @param userLogin - l'utilisateur dont on veut modifier les droits
	 * @param profileLabel - le profil à associé à l'utilisateur pour cette activité
	 * @param startDate - la date de début de validité du droit de l'utilisateur pour l'activité
	 * @param endDate - la date de fin de validité du droit de l'utilisateur pour l'activité
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void setRightsCourse(String password, int projectId, int courseId, String groupLogin, String userLogin, String profileLabel, int startDate, int endDate)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
	 * Although its siblings take a course or project id, this method takes a userId in the
	 * target-id position, next to separate groupLogin and userLogin. Callers must keep the
	 * argument order exactly as declared. Dates are ints, as in setRightsCourse.
	 */
	public void setRightsEntity(String password, int projectId, int userId, String groupLogin, String userLogin, String profileLabel, int startDate, int endDate)
	throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * <code>setRightsProject</code><p>Modifie les droits de l'utilisateur sur un projet</p>
	 * @param password
	 * @param projectId
	 * @param groupLogin
	 * @param userLogin - l'utilisateur dont on veut modifier les droits
	 * @param profileLabel - le profil à associé à l'utilisateur pour ce projet
	 * @param startDate - la date de début de validité du droit de l'utilisateur pour le projet
	 * @param endDate - la date de fin de validité du droit de l'utilisateur pour le pojet
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void setRightsProject(String password, int projectId, String groupLogin, String userLogin, String profileLabel, int startDate, int endDate)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	// ***********************************************************************************
	//						METHODS FOR UPDATING
	// ***********************************************************************************

	public void updateActivityParticipantCost(String password, int projectId, int courseId,
							int participantId, int costId, CostSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * <code>updateCost</code><p>Modifie un cout d'un projet</p>
	 * @param password
	 * @param projectId
	 * @param costId - l'id du cout à modifier
	 * @param settings - l'objet Cout à modifier
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void updateCost(String password, int projectId, int costId, CostSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * Updates one cost on one entity. It also declares EntityGroupError, which updateCost does
	 * not, so targeting an entity can fail for group-related reasons.
	 */
	public void updateEntityCost(String password, int projectId, int entityId, int costId, CostSettings settings)
	throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError;
	
	/**
	 * <code>updateGroup</code><p>Modifie un groupe d'un projet</p>
	 * @param password
	 * @param groupId - l'id du groupe à modifier
	 * @param settings - l'objet Groupe à modifier
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void updateGroup(String password, int groupId, GroupSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;


	/**
	 * <code>updateProject</code><p>Modifie un projet</p>
	 * @param password
	 * @param projectId - l'id du projet à modifier
	 * @param project - l'objet Projet à modifier
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public void updateProject(String password, int projectId, ProjectSettings project)
	throws ProjectNotFoundException, RemoteException, AdeException;


	/* **********************************************************************************
	 * METHODS FOR PLACING EVENTS AND MOVE BACK/FORWARD
	 * ********************************************************************************** */

	/**
	 * <code>updateDynamicList</code><p>Propage les ressources d'une liste enregistr?.<br/>
	 * - "goUp" à vrai implique la propagation des ressources impactées par cet événement à travers<br/>
	 *   l'arbre des listes qui le contient.
	 * - "goDown" à vrai implique de réinjecter les ressources nouvellement affectées par l'événement<br/>
     *   dans les groupes de participants auquel il a été affecté.
     * @param password
     * @param listId - l'id de la liste à propager
	 * @return vrai
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public boolean updateDynamicList(String password, int projectId, int listId, FilterSettings settings)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * <code>placeEvent</code><p>Affecte un événement dans le planning</p>
	 * @param password
	 * @param eventId - l'id de l'événement à affecter
	 * @param roomId - l'id de la salle à affecter l'événement
	 * @param flags - 0x1: événement England - 0x8: Optimisation:consolidate planning de la density
	 * @return Une <code>String</code> au format XML indiquant que l'opération s'est bien réalisé ou contenant un warning
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public XmlMessage placeEvent(String password, int projectId, int eventId, int startWeek, int startDay, int startSlot,
						 int endSlot, int roomId, int flags, AdeList filters,
						 boolean move, EngineSettings settings, boolean checkDispos, boolean checkCapacity)
	throws ProjectNotFoundException, RemoteException, AdeException;



	/**
	 * <code>placeEvent</code><p>Affecte un événement dans le planning.</p>
	 * @param password
	 * @param courseId - l'id de l'activité à affecter
	 * @param startWeek - la semaine de début de l'affectation (0 pour la première semaine du projet)
	 * @param fullWeek - si la valeur est "true" l'activité sera affectée sur une semaine complète (lundi dimanche),
	 *                   si elle est à "false" l'activité sera affectée sur les jours ouvrés du planning
	 * @param startSlot - le créneau minimum de l'affectation (0 pour le premier créneau de la journée)
	 * @param nbSlot - le nombre de créneaux sur lesquels l'affectation est effectué
	 * @param roomId - l'id de la salle à affecter l'événement
	 * @param flags - 1: événement England
	 * @param checkConflicts - si vrai des vérifications sont effectuées, sinon l'affectation est réalisé quoi qu'il en coûte
	 * @return Une <code>String</code> au format XML indiquant que l'opération s'est bien réalisé ou contenant un warning
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public XmlMessage placeEvent(String password, int projectId, int courseId, int startWeek,
							 	int fullWeek, int startSlot, int nbSlot, int roomId, int excludeId, int flags,
							 	boolean move, EngineSettings settings, boolean checkConflicts, boolean checkConflicts2)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * Date-based placement of an activity on an entity. Position comes from date and slotNb rather
	 * than from week, day and slot, and unitNb gives the length. Both conflict flags are
	 * forwarded.
	 */
	public XmlMessage placeEvent(String password, int projectId, int courseId, int entityId, int slotNb, 
			int unitNb, Date date, int flags, boolean ignoreUnavailabilities, 
			EngineSettings settings, boolean checkConflicts, boolean checkConflicts2)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	
	
	
	/**
	 * Same shape as the Date-based placeEvent, but it takes an eventId rather than a courseId and
	 * has only one checkConflicts flag.
	 */
	public XmlMessage placeEventThrowDeepConflicts(String password, int projectId, int eventId, int resourcedId, int slotNb, 
	int unitNb, Date date, int flags, boolean ignoreUnavailabilities, 
	EngineSettings settings, boolean checkConflicts)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	
	/**
	 * Fetches one event occurrence, keyed by eventId and roomId rather than by the full triple
	 * with dateId. withDepConflicts and postPlace6 are ints, not booleans, so they are passed
	 * through as given.
	 */
	public XmlMessage getEventById(String password, int projectId, int eventId, int roomId, 
			int withDepConflicts, int postPlace6, int nodeId, boolean withDetails)
	throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	/**
	 * Sets the permission given by permissionId on the project from the values string. The
	 * overload at setProjectPermission(password, permissionId, projectId, eventId) swaps the first
	 * two int positions. Both are (int, int) after the password, so mixing them up compiles
	 * without error.
	 */
	public void setProjectPermission(String password, int projectId, int permissionId, String values)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Project-wide general permission set from the values string. Reverse it with
	 * removeGeneralPermission(password, projectId, values).
	 */
	public void setGeneralPermission(String password, int projectId, String values)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Reverses setProjectPermission with the same argument order and the same values string.
	 */
	public void removeProjectPermission(String password, int projectId, int permissionId, String values)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Reverses setGeneralPermission. The three-int overload further down has a different argument
	 * meaning despite the same name.
	 */
	public void removeGeneralPermission(String password, int projectId, String values)
	throws ProjectNotFoundException, RemoteException, AdeException;

	
	/**
	 * Filters participants. It is close to getIntervenant with filters, but it also declares
	 * NotFoundException.
	 */
	public XmlMessage getParticipants(String password, int projectId, FiltersParticipants filters, int option, boolean withDetails)
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * Adds a user to a group. Group comes first, then user. Swapping them compiles because both
	 * are int.
	 */
	public void addUserGroup(String password, int groupId, int userId)
	throws RemoteException, AdeException;
	
	/**
	 * Reverses addUserGroup, with the same (groupId, userId) order.
	 */
	public void removeUserGroup(String password, int groupId, int userId)
	throws RemoteException, AdeException;
	
	/**
	 * Lists all costs of the project. withDetails controls the amount of XML, as in the other
	 * getters.
	 */
	public XmlMessage getCosts(String password, int projectId, boolean withDetails)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Participants of one activity as XML. syntax1 selects the output format and must match what
	 * the caller parses.
	 */
	public XmlMessage getCourseParticipants(String password, int projectId,
				int courseId, boolean syntax1)
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	
	/**
	 * Replaces the participants of an activity from a string of ids, not from a List. It declares
	 * JDOMException, so the string is parsed as XML. Malformed input therefore surfaces as that
	 * exception, and syntax1 must match the format sent.
	 */
	public XmlMessage setCourseParticipants(String password, int projectId,int courseId,
					String participantIds, boolean syntax1)
	throws ProjectNotFoundException, JDOMException, RemoteException, AdeException;

	
	/**
	 * Sets the quantity of one participant on one activity. actId and partId are both ints, so
	 * their order must be kept.
	 */
	public void setActivityParticipantQuantity(String password, int projectId,
					int actId, int  partId, int  quantity)
	throws  AdeException,ProjectNotFoundException, RemoteException;

	
	/**
	 * Sets the activityTime flag for one participant on one activity. It is the same flag that the
	 * eight-argument addCourseParticipant accepts at creation.
	 */
	public void setActivityOrContinuous(String password, int projectId,int actId,
				int  partId, boolean activityTime)
	throws  AdeException, ProjectNotFoundException, RemoteException;
	/**
	 * Returns whether the identifier is still accepted. Only RemoteException is declared, so an
	 * invalid identifier comes back as false rather than as an exception.
	 */
	public boolean checkIdentifier(String password)
	throws RemoteException;
	/**
	 * One user in the context of a project. It declares SQLException, so database errors reach the
	 * caller unwrapped.
	 */
	public XmlMessage getUser(String password, int projectId, int userId)
	throws SQLException, RemoteException, ProjectNotFoundException, AdeException;

	
	/**
	 * Creates a characteristic in the project and returns its new id.
	 */
	public int createCaracteristic(String password, int projectId, CaracteristicSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * The parameter Id is the characteristic id returned by createCaracteristic.
	 */
	public void updateCaracteristic(String password, int projectId, int Id, CaracteristicSettings settings)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Availabilities of several participants over the given weeks and days lists. The overload
	 * below adds displayDate.
	 */
	public XmlMessage getParticipantsAvailabilities(String password, int projectId,
			List resourcedIds, List weeksList, List daysList)
	throws ProjectNotFoundException, RemoteException, NotFoundException;

	/**
	 * Same as the previous method, plus displayDate to switch the XML output. The lists are sent
	 * as serialized copies over RMI, so changes made on the server are not seen by the caller.
	 */
	public XmlMessage getParticipantsAvailabilities(String password, int projectId,
					List resourcesId, List weeks, List days, boolean displayDate)
		throws ProjectNotFoundException, RemoteException, NotFoundException;

	
	
	/**
	 * Takes only the password and returns a String. Only RemoteException is declared.
	 */
	public String getProperty(String password)
	throws RemoteException;
	
	/**
	 * All characteristics of the project. syntax1 selects the XML format.
	 */
	public XmlMessage getCaracteristic(String password, int projectId, boolean syntax1)
	throws ProjectNotFoundException, RemoteException;
	
	  
	/**
	 * Sets a single numeric value of a characteristic on a participant. The overload below takes a
	 * ValueAndPeriods instead, for values that vary by period.
	 */
	public void addParticipantCaracteristic(String password, int projectId, int participantId,
			                                 int caracId, double value)
	throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;
	
	
	/**
	 * Period-aware form of addParticipantCaracteristic. The ValueAndPeriods argument is serialized
	 * by RMI, so later changes on the caller side are not sent.
	 */
	public void addParticipantCaracteristic(String password, int projectId, int participantId,
			int caracId, ValueAndPeriods value)
	throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;
	
	
	/**
	 * Characteristics of one participant as XML. getParticipantCharacteristics returns them as a
	 * List of strings instead.
	 */
	public XmlMessage getParticipantCharacteristicsXml(String password, int projectId,
						int participantId)
		throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;
	
	/**
	 * The first argument is named login here, while the XML sibling names it password. Both are
	 * passed in the same first position.
	 */
	public List<String> getParticipantCharacteristics (String login, int projectId, int participantId)
		throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;


	/**
	 * Returns one characteristic's periods for a participant, starting from startDate. startDate
	 * is an int, not a Date.
	 */
	public String getResourceCharacteristicPeriodsWithoutPeriodIndex (String login, int projectId,
			int participantId, int characteristicId, int startDate)
	throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;
	
	
	/**
	 * Removes a characteristic from the project by the id that createCaracteristic returned.
	 */
	public void removeCaracteristic(String password, int projectId, int Id)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	
	/**
	 * Removes one characteristic from one participant. It reverses addParticipantCaracteristic.
	 */
	public void removeParticipantCaracteristic(String password, int projectId, int participantId,
			int caracId)
	throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError;
	
	
	
	/**
	 * Returns the cost as a double. NotFoundException covers an unknown course, participant or
	 * cost.
	 */
	public double getActivityParticipantCost(String password, int projectId, int courseId,
			int participantId, int costId)
	throws ProjectNotFoundException, RemoteException, NotFoundException;
	
	
	/**
	 * Removes a participant node from an activity. The argument order is (nodeId, courseId), which
	 * is the reverse of most course methods here.
	 */
	public void removeCourseParticipantNode(String password, int projectId, int nodeId, int courseId)
	throws ProjectNotFoundException, AdeException, RemoteException;

	
	/**
	 * Starts an engine and returns an engineId. Every engine control method below takes only this
	 * id and no password or project, so the id is the only handle to the run.
	 */
	public int launchEngine(String password, int projectId, EngineSettings settings)
	throws ProjectNotFoundException, AdeException, RemoteException, AccesException, EngineInitException;
	
	
	/**
	 * Stops the engine given by engineId. Only RemoteException is declared, so an unknown id
	 * cannot be reported as a checked exception.
	 */
	public void stopEngine(int engineId)
	throws RemoteException;
	
	
	/**
	 * Waits for the engine for at most maxWaitingTime. The unit is set on the server side. It
	 * returns void, so callers must query getEngineInfo to learn the state.
	 */
	public void waitEngine(int engineId, int maxWaitingTime)
	throws RemoteException;
	
	
	/**
	 * Current state of an engine as XML, queried by id alone.
	 */
	public XmlMessage getEngineInfo(int engineId)
	throws RemoteException;
	
	
	/**
	 * Pauses the engine. Call resumeEngine with the same id to continue.
	 */
	public void pauseEngine(int engineId)
	throws RemoteException;


	/**
	 * Counterpart of pauseEngine.
	 */
	public void resumeEngine(int engineId)
	throws RemoteException;
	
	
	/**
	 * Fuller form of getEngineInfo. Unlike getEngineInfo, it declares AdeException.
	 */
	public XmlMessage getEngineAllInfo(int engineId)
	throws AdeException, RemoteException;


	/**
	 * Unloads the engine after use. Later calls with the same engineId should not be expected to
	 * work.
	 */
	public void unloadEngine(int engineId)
	throws RemoteException;
	
	/**
	 * Trash events for a list of event ids. The option and withDetails flags work as in getEvents.
	 */
	public XmlMessage getTrashEvents(String password,int projectId,List eventsId,int option,boolean withDetails)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Takes no password and no project. The two flags select the content.
	 */
	public XmlMessage getAllPermissions(boolean option1, boolean option2) 
	throws RemoteException;
	
	/**
	 * Global form of the permission setters. The third int is named eventId.
	 */
	public void setGlobalPermission(String password, int permissionId, int eventId)
	throws RemoteException, AdeException;
	
	/**
	 * The argument order is (permissionId, projectId), which is swapped from the String-values
	 * overload above. Both ints compile in either order, so check which overload is being called.
	 */
	public void setProjectPermission(String password,int permissionId, int projectId, int eventId)
	throws RemoteException, AdeException, ProjectNotFoundException;
	
	/**
	 * Reverses the three-int setProjectPermission and keeps its (permissionId, projectId, eventId)
	 * order.
	 */
	public void removeProjectPermission(String password,int permissionId, int projectId, int eventId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	/**
	 * Three-int overload of removeGeneralPermission. It has no projectId even though it declares
	 * ProjectNotFoundException.
	 */
	public void removeGeneralPermission(String password,int permissionId, int eventId)
	throws ProjectNotFoundException, RemoteException, AdeException;

	/**
	 * Creates a folder in the project and returns its id.
	 */
	public int createFolder(String password, int projectId, FolderSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	/**
	 * Removes a folder by the id returned from createFolder.
	 */
	public void removeFolder(String password, int projectId, int folderId)
	throws RemoteException, ProjectNotFoundException, AdeException;
	/**
	 * Updates a folder and returns a boolean result, unlike most update methods here, which return
	 * void.
	 */
	public boolean updateFolder(String password, int projectId, int folderId, FolderSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * Sets the owner of a folder. ownerId is an int user id.
	 */
	public void setFolderOwner(String password, int projectId, int folderId, int ownerId)
	throws RemoteException, ProjectNotFoundException, AdeException;
	/**
	 * Assigns a profile to a folder.
	 */
	public void setFolderProfile(String password, int projectId, int folderId, int profilId)
	throws RemoteException, ProjectNotFoundException, AdeException;
	/**
	 * Activities as a tree. syntax1 and syntax2 together select the XML shape.
	 */
	public XmlMessage getCourseTree(String password, int projectId, FiltersActivities filters, int option, 
			boolean syntax1, boolean syntax2)
	throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * Moves a group of events, with the position given as week, day and slot. This overload lets
	 * the caller ignore unavailabilities but has no room.
	 */
	public XmlMessage moveGroupEvents(String password, int projectId, EventSettings settings, List resourcesId, int startWeek,
			int startDay, int startSlot, boolean ignoreUnavailabilities)
	throws RemoteException, ProjectNotFoundException, AdeException;

	
	/**
	 * Variant that also takes a roomId. Its boolean is named ignoreOtherEvents, not
	 * ignoreUnavailabilities, so the two overloads relax different checks.
	 */
	public XmlMessage moveGroupEvents(String password, int projectId, EventSettings settings, List resourcesId, int startWeek, int startDay, int startSlot, int roomId, boolean ignoreOtherEvents)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Date-based form of the first moveGroupEvents.
	 */
	public XmlMessage moveGroupEvents(String password, int projectId, EventSettings settings, List resourceIds, Date date, boolean ignoreUnavailabilities)
	throws RemoteException, ProjectNotFoundException, AdeException;
	/**
	 * Date-based form that takes a room, matching the week/day/slot form with roomId.
	 */
	public XmlMessage moveGroupEvents(String password, int projectId, EventSettings settings, List resourceIds, Date date, int roomId, boolean ignoreOtherEvents)
	throws ProjectNotFoundException, AdeException, RemoteException;
	/**
	 * Resizes an event to slotNb slots. checkDepConflicts also runs the dependency conflict check.
	 */
	public XmlMessage resizeEvent(String password, int projectId, EventSettings settings, int slotNb, boolean checkDepConflicts)
	throws ProjectNotFoundException, AdeException, RemoteException;

	
	/**
	 * Exports the events in iCalendar form using the given TimeZone. It returns void, so the
	 * output is not handed back to the caller.
	 */
	public void exportVCalendar(String password, int projectId, List eventsId, TimeZone timeZone)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	/**
	 * Single cost by id.
	 */
	public XmlMessage getCostById(String password, int projectId, int costId,
					       boolean withDetails)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * The id parameter is named costId but is used for a characteristic lookup. Callers pass the
	 * characteristic id.
	 */
	public XmlMessage getCaracteristicById(String password, int projectId, int costId,
	       boolean withDetails)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * <code>Get Id's For AllProjects</code><p>Renvoi le tableau d'id des projets d'après leurs dates de modification</p>
	 * @param timeStamp - date de modification dont on veut connaître les projets récents
	 * @return l'ensemble des projets ayant un TimeStamp plus récent que ce qui a été spécifié
	 */
	public int[] getIds(long timeStamp)
	throws RemoteException;
	
	
	/**
	 * Adds a setup time of nbSlots starting at startSlot. overwrite controls what happens to an
	 * existing setup time at that position.
	 */
	public void addParticipantSetupTime(String password, int projectId, int participantId,
					    int startSlot, int nbSlots,  boolean overwrite)
	throws AdeException, NotFoundException, ProjectNotFoundException, RemoteException,EntityGroupError;
	
	/**
	 * Removes the setup time that starts at startSlot, so the same start slot that was used to add
	 * it must be given.
	 */
	public void removeParticipantSetupTime(String password, int projectId, int participantId,
		    int startSlot)
	throws AdeException, NotFoundException, ProjectNotFoundException, RemoteException,EntityGroupError;
	
	
	/**
	 * Same parameters as addParticipantSetupTime, applied to an existing setup time.
	 */
	public void updateParticipantSetupTime(String password, int projectId, int participantId,
		    int startSlot, int nbSlots,  boolean overwrite)
	throws AdeException, NotFoundException, ProjectNotFoundException, RemoteException,EntityGroupError;
	
	
	/**
	 * Checks every event in the project. With fix set to true, problems are also corrected. The
	 * int return is a count from the check.
	 */
	public int verifyAllEvents(String password, int projectId, boolean fix)
	throws ProjectNotFoundException, RemoteException;

	
	/**
	 * Places a lunch on a given week and day, at offSet within the day, lasting duration slots.
	 * over allows overwriting.
	 */
	public XmlMessage placeLunch(String password, int projectId, int resourcedId, int week, int dayNumber, int numberSlot, int offSet, int duration,
			    boolean over)
	throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException;

	/**
	 * Date-based form: start and duration are slots on the given date.
	 */
	public XmlMessage placeLunch(String password, int projectId, int resourcedId, int start, int duration, Date date,
			    boolean over)
	throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException;


	/**
	 * Removes the lunch for one week and day, as placed by the week/day placeLunch.
	 */
	public void removeLunch(String password, int projectId, int resourcedId, int week, int day)
	throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException;
	
	/** methods pour le notifyByMail du service Mail */
	public boolean notifyByMail(String password, int projectId, int eventId, int dateId, int roomId, int resultType_Settings, String message)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	/**
	 * Sends one mail for a set of events, with the subject and body given explicitly. isMessage
	 * selects the mode.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, String subject, String bodyMessage, boolean isMessage)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	/**
	 * Adds from, to, a field separator and resource filters. The overloads differ only in type and
	 * arity, so check carefully which one a call binds to.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, String subject, String bodyMessage,String from, String to, 
			String fieldsSeparator,
		      FiltersResources filters, boolean isMessage) 
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * Takes CacheBookings in addition to the events. eventPerformed and separateFiles control the
	 * content and splitting of the mail.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, CacheBookings bookings, String subject, String bodyMessage,String from, String to, 
			FiltersResources filters, boolean eventPerformed, String separateFiles) 
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	/**
	 * Adds cc and keeps filters and separateFiles.
	 */
	public void notifyByMail(String password, int projectId,  ArrayList eventIds, String subject, String bodyMessage, String from, String to, String cc, 
			      FiltersResources filters, String separateFiles, boolean isMessage)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	

	/**
	 * Uses explicit resourceIds instead of FiltersResources.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, String subject, String bodyMessage, String from, String to, String cc, 
		      ArrayList resourceIds, boolean isMessage) 
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	/**
	 * Like the previous method without cc and with separateFiles. Note that separateFiles comes
	 * after isMessage here.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, String subject, String bodyMessage, String from, String to,  
		      ArrayList resourceIds, boolean isMessage, String separateFiles)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * Bookings form with cc and a field separator.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, CacheBookings bookings, String subject, String bodyMessage,String from, String to, String cc, 
			ArrayList resourceIds, String fieldsSeparator, boolean eventPerformed) 
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * Here cc comes after resourceIds, unlike the other overloads. Because both are Strings around
	 * a list, a wrong order still compiles.
	 */
	public void notifyByMail(String password, int projectId, ArrayList eventIds, CacheBookings bookings, String subject, String bodyMessage,String from, String to, 
			 ArrayList resourceIds, String cc, String separateFiles, boolean eventPerformed) 
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Duplicates the activities of a folder and returns an int.
	 */
	public int duplicateFolderActivity(String password, int projectId, int folderId, boolean dupEvent, boolean dupParticipants)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Finds the first availability of an event, searching from the given week and slot. fullWeek
	 * is an int here.
	 */
	public XmlMessage getEventFirstAvailability(String password, int projectId, int eventId, int startWeek, int fullWeek, int startSlot, int nbSlot, int roomId)
	throws RemoteException, NotFoundException, ProjectNotFoundException;


	/**
	 * Locks a participant's resources. Undo it with unlockParticipantResources.
	 */
	public void lockParticipantResources(String password, int projectId, int participantId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;


	/**
	 * Counterpart of lockParticipantResources.
	 */
	public void unlockParticipantResources(String password, int projectId, int participantId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;


	/**
	 * Locks a participant's dates. Undo it with unlockParticipantDates.
	 */
	public void lockParticipantDates(String password, int projectId, int participantId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;


	/**
	 * Counterpart of lockParticipantDates.
	 */
	public void unlockParticipantDates(String password, int projectId, int participantId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Month names of the project as XML, alongside getDayNames and getWeekNames.
	 */
	public XmlMessage getMonthNames(String password, int projectId)
	throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * Latest information about an engine, queried by id alone, like getEngineAllInfo.
	 */
	public XmlMessage getEngineLastInfos(int engineId)
	throws AdeException, RemoteException;
	
	
	/**
	 * Saved engine configurations of the project.
	 */
	public XmlMessage getEngineSavedConfigurations(String password, int projectId)
	throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * Engine costs of the project.
	 */
	public XmlMessage getEngineCosts(String password, int projectId)
	throws ProjectNotFoundException, RemoteException;
	
	
	/**
	 * The user linked to the identifier, in the context of the project.
	 */
	public XmlMessage getConnectedUser(String password, int projectId)
	throws SQLException, ProjectNotFoundException, AdeException, RemoteException;
	
	
	/**
	 * <code>getDefaultDispos</code> <p>Envoie les disponibilités par défaut pour une ressource.</p>
	 * @param password
	 * @param resourceId - la clé de la ressource dont on veut obtenir les disponibilités
	 * @return un XML contenant les disponibilités de la ressource
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getDefaultDispos(String password, int projectId, int resourceId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	
	/**
	 * <code>getAllDefaultDispos</code> <p> 
	 * returns all availabilities for resources in the specified project
	 * <p/>
	 * @param password
	 * @param projectId 
	 * @return un XML contenant les disponibilités pour les ressources
	 * @throws ProjectNotFoundException
	 * @throws NotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getAllDefaultDispos(String password, int projectId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	

	/**
	 * <code>getDefaultAvailabilities</code> <p>Envoie les disponibilités par défaut pour une ressource.</p> 
	 * @param password
	 * @param resourceId - la clé de la ressource dont on veut obtenir les disponibilités
	 * @param weeks - les semaines pour lesquelles on veut obtenir les disponibilités
	 * @param days - les jours pour lesquels on veut obtenir les disponibilités
	 */
	public XmlMessage getDefaultAvailabilities(String password, int projectId, int resourceId, List weeks, List days)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	
	/**
	 * Participants with their activities. limitActivities caps the number of activities returned
	 * per request. login is passed in addition to the password.
	 */
	public XmlMessage getParticipantsWithActivities(String password, String login, int projectId,
			FiltersParticipants participants, FiltersActivities activities, int option, int limitActivities)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Activities with their events. limitEvents caps the number of events.
	 */
	public XmlMessage getActivitiesWithEvents(String password, int projectId, FiltersActivities activityFilters, FiltersEvents eventFilters, int option, int limitEvents)
	throws AdeException, RemoteException, ProjectNotFoundException;

	/**
	 * Combines both filters and both limits: limitActivities applies to activities and limitEvents
	 * to events.
	 */
	public XmlMessage getParticipantsWithActivitiesWithEvents(String password, String login, int projectId, FiltersParticipants participants, FiltersActivities activities, FiltersEvents events, int option, int limitActivities, int limitEvents)
	throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException;

	/**
	 * Participants with their events. limitEvents caps the number of events.
	 */
	public XmlMessage getParticipantsWithEvents(String password, String login, int projectId,
			FiltersParticipants participants, FiltersEvents events, int option, int limitEvents)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * <code>getCharacteristicsByName</code> <p>Passing wildcards option is useless if there is only 1 or 2 objects.
	 * When wildcards are passed, function returns a XmlMessage that contains all objects that complies with name patterns, 
	 * and syntax defines details displayed.</p>
	 * @param password
	 * @param projectId
	 * @param nameCharacteristic : can juste be integralName or shortName or one of wildcards : "?" -> 1 characteristic or "*" -> many characteristics.
	 * @param syntax : 0 for full details, 2 for shortName only.
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getCharacteristicsByName(String password, int projectId, String nameCharacteristic, boolean syntax)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * <code>getCostsByName</code> <p>Passing wildcards option is useless if there is only 1 or 2 objects.
	 * When wildcards are passed, function returns a XmlMessage that contains all objects that complies with name patterns, 
	 * and syntax defines details displayed.</p>
	 * @param password
	 * @param projectId
	 * @param nameCost : can juste be integralName or shortName or one of wildcards : "?" -> 1 characteristic or "*" -> many characteristics. 
	 * @param syntax : 0 for full details, 2 for shortName only.
	 * @throws ProjectNotFoundException
	 */
	public XmlMessage getCostsByName(String password, int projectId, String nameCost, boolean syntax)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Adds a chosen participant to an activity and returns an int id.
	 */
	public int addCourseChoosenParticipant(String password, int projectId, int courseId,
			int participantId)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Creates a resource request on an activity. slots and days are Lists sent by copy. autoPlace
	 * and profilId are passed through.
	 */
	public int addCourseRequestResource(String password, int projectId, int courseId, int resourcedId
	, int quantity, int participantTypeId, String comment, String label, boolean isThereChoice, boolean activityTime, 
	List slots, List days, boolean autoPlace, int profilId)
	throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException;

	/**
	 * Dynamic list form of addCourseChoosenParticipant.
	 */
	public int addCourseChoosenDynamicList(String login, int projectId, int courseId,
			int listId)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Adds a dynamic list to an activity with a quantity and priority, like addCourseParticipant.
	 * Undo it with removeCourseDynamicList.
	 */
	public XmlMessage addCourseDynamicList(String password, int projectId, int courseId, int listId, int quantity, int priority, boolean checkConflicts)
	throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Adds a participant to one event given by settings. optional marks it as not required.
	 */
	public void addAdditionalParticipant(String password, int projectId, EventSettings settings, 
			int resourcedId, boolean optional, int participantTypeId)
	throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Reverses addAdditionalParticipant. Pass the same participantTypeId.
	 */
	public void removeAdditionalParticipant(String password, int projectId, EventSettings settings, 
			int resourcedId, int participantTypeId)
	throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Returns one boolean per id, in the same order as resourcedId.
	 */
	public boolean[] isParticipantsAvailable(String password, int projectId, EventSettings settings, 
			int[] resourcedId)
	throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Creates a filter and returns its id.
	 */
	public int createFilter(String login, int projectId, FilterSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * The String argument is named unused. The settings decide the content of the dynamic list.
	 */
	public int createDynamicList(String login, int projectId, String unused,FilterSettings settings)
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * One filter by id. nodeId is passed through.
	 */
	public XmlMessage getFilterById(String password, int projectId, int filterId, boolean withDetails, int nodeId) 
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	/**
	 * Removes a filter by the id from createFilter.
	 */
	public void removeFilter(String password, int projectId, int filterId) 
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * Updates a filter and returns a boolean.
	 */
	public boolean updateFilter(String password, int projectId, int filterId, FilterSettings settings) 
	throws RemoteException, ProjectNotFoundException, AdeException;
	
	/**
	 * Short form of getFilters. Its boolean is named unused.
	 */
	public XmlMessage getFilters(String password, int projectId, FiltersFilters beanFilters, 
			boolean unused, int nodeId) 
	throws RemoteException, ProjectNotFoundException, NotFoundException;	
	
	/**
	 * Full form with paging and limit, the fields to return, and a sort direction.
	 */
	public XmlMessage getFilters(String password, int projectId, FiltersFilters beanFilters, boolean syntax1, boolean syntax2, int paging, int limit, String fields, boolean direction, int option) 
	throws RemoteException, ProjectNotFoundException, NotFoundException;
	
	/**
	 * Display configurations that match the filters.
	 */
	public XmlMessage getDisplayConfiguration(String login, int projectId, 
		FiltersConfiguration filters) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * One display configuration by id.
	 */
	public XmlMessage getDisplayConfigurationById(String login, int projectId, int configurationId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Creates a display configuration from DisplaySettings. It declares PermissionException and
	 * SQLException rather than AdeException.
	 */
	public int createDisplayConfiguration(String login, int projectId,
											DisplaySettings settings)
	throws PermissionException, RemoteException, SQLException;

	/**
	 * Creates a display configuration from a label and a configuration string instead of
	 * DisplaySettings.
	 */
	public int createDisplayConfiguration(String login, int projectId, String label, 
			String configuration)
	throws PermissionException, RemoteException, SQLException;
	
	/**
	 * Removes a display configuration. It declares SQLException.
	 */
	public void removeDisplayConfiguration (String login, int projectId, int configurationId)
	throws RemoteException, ProjectNotFoundException, SQLException;
	
	/**
	 * Updates a display configuration. Only the project and remote exceptions are declared.
	 */
	public void updateDisplayConfiguration(String login, int projectId, int configurationId, 
			DisplaySettings settings) 
	throws RemoteException, ProjectNotFoundException;

	/**
	 * Search configurations that match the filters.
	 */
	public XmlMessage getSearchConfigurations(String login, int projectId, FiltersConfiguration beanSearchConfigurations) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Search configuration for resources.
	 */
	public XmlMessage getSearchResourcesConfiguration(String login, int projectId, 
			FiltersConfiguration beanSearchConfigurations) 
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Search configuration for activities.
	 */
	public XmlMessage getSearchActivitiesConfiguration(String password, int projectId, 
			FiltersConfiguration beanSearchConfigurations)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Search configuration for links.
	 */
	public XmlMessage getSearchLinksConfiguration(String password, int projectId, 
			FiltersConfiguration beanSearchConfigurations)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Engine configuration filtered through FiltersConfiguration. The overload with only login and
	 * projectId returns all of them.
	 */
	public XmlMessage getEngineConfiguration(String login, int projectId, 
			FiltersConfiguration beanSearchConfigurations)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Creates a profile and returns its id. No project is involved.
	 */
	public int createProfile(String login, ProfileSettings settings)
	throws RemoteException, AdeException;
	
	/**
	 * Updates the profile given by profileId.
	 */
	public void updateProfile(String login, int profileId, ProfileSettings settings)
	throws RemoteException, AdeException;
	
	/**
	 * One profile by id.
	 */
	public XmlMessage getProfileById(String login, int profileId)
	throws RemoteException, NotFoundException;

	/**
	 * Removes a grant from a profile. grantProfileId comes before profileId.
	 */
	public void removeGrantProfile(String login, int grantProfileId, int profileId)
	throws RemoteException, AdeException;

	/**
	 * Adds a grant to a profile and returns the grant id.
	 */
	public int addGrantProfile(String password, int profileId, GrantSettings settings)
	throws RemoteException, AdeException;
	
	/**
	 * Removes a profile.
	 */
	public void removeProfile(String password, int profileId)
	throws RemoteException, AdeException;
	
	/**
	 * Takes no password and returns raw key bytes.
	 */
	public byte[] getPublicKey() throws RemoteException;
	
	/**
	 * Creates a standard grid labelled label and returns its id.
	 */
	public int createStandardGrid(String login, int projectId, String label)
    throws PermissionException, RemoteException, SQLException, AdeException;
	
	/**
	 * Removes a standard grid and returns a boolean result.
	 */
	public boolean removeStandardGrid (String login, int projectId, int standardGridId)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Renames a standard grid and returns a boolean result.
	 */
	public boolean renameStandardGrid (String login, int projectId, int standardGridId, String label)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Project-level default availabilities, without a resource.
	 */
	public XmlMessage getDefaultDispos(String password, int projectId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;
	
	/**
	 * Project-level form of getDefaultAvailabilities, limited to the weeks and days lists.
	 */
	public XmlMessage getDefaultAvailabilities(String password, int projectId, 
			List weeks, List days)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Project-level setter using week, slot offset and slot count. fullWeek is an int here.
	 */
	public void setDefaultAvailabilities(String password, int projectId, 
			int startWeek, int fullWeek, int offSet, int nbSlots, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;

	/**
	 * Project-level setter over a date range.
	 */
	public void setDefaultAvailabilities(String password, int projectId, 
			Date startDate, Date endDate, String displayedDispos)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * <B>getNodeId<B/>   <i>This method returns the unique identifier for a participant within a project.</i>
	 * @param login
	 * @param projectId
	 * @param institutionId
	 * @param synch
	 */
	public int getNodeId(String login, int projectId,int  synch, int institutionId) 
	throws RemoteException, ProjectNotFoundException;

	/**
	 * <B>getNodeOrId<B/>   <i>This method returns the identifier of a participant within an Ade institution.</i>
	 * @param login
	 * @param projectId
	 * @param institutionId
	 * @param synch
	 */
	public int getNodeOrId(String login, int projectId, int  synch, int institutionId) 
	throws RemoteException, ProjectNotFoundException;
	
	/**
	 * <B>setProjectProfile<B/>   <i>This method assigns a profile to a project</i>
	 * @param login
	 * @param projectId
	 
	 */
	public void setProjectProfile(String login, int projectId,int profileId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	/**
	 * Assigns a profile to a link.
	 */
	public void setLinkProfile(String login, int projectId, int linkId,int profileId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	/**
	 * Assigns a profile to a resource.
	 */
	public void setResourceProfile(String login, int projectId, int resourcedId,int profileId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	/**
	 * Assigns a profile to an activity.
	 */
	public void setCourseProfile(String login, int projectId, int courseId,int profileId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * <code>getEngineConfigurationById</code> <p>Returns a String XML contains details of one engine configuration resource</p>
	 * @param login
	 * @param engineConfigurationId
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getEngineConfigurationById(String login, int projectId, int engineConfigurationId)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * <code>getEngineConfigurationByName</code> <p> 
	 * Returns a String XML contains details of one engine configuration resource.
	 * <p/>
	 * @param login
	 * @param name - the name of the engine    
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getEngineConfigurationByName(String login, int projectId, String name)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * <code>getEngineConfiguration</code> <p> 
	 * Returns a String XML contains details of all engine configurations for the user and the project specified. 
	 * <p/>
	 * @param login
	 * @throws ProjectNotFoundException
	 * @throws RemoteException
	 */
	public XmlMessage getEngineConfiguration(String login, int projectId)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * <code>createEngineConfiguration</code> <p> 
	 * Creates an engine configuration report for a specific user and project.
	 * <p/>
	 * @param login
	 * @param projectId
	 * @param settings 
	 * @throws RemoteException
	 */
	public int createEngineConfiguration(String login, int projectId,
			EngineSettings settings) 
	throws ProjectNotFoundException, RemoteException;

	
	/**
	 * <code>removeEngineConfiguration</code> <p> 
	 * Removes an engine configuration report for a specific user and project and engine configuration ID.
	 * <p/>
	 * @param login
	 * @param projectId
	 * @param engineConfigurationId
	 * @throws RemoteException
	 */
	public void removeEngineConfiguration(String login, int projectId,
			int engineConfigurationId)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * <code>updateEngineConfiguration</code> <p> 
	 * Updates an engine configuration report for a specific user and project.
	 * <p/>
	 * @param login
	 * @param projectId
	 * @param engineConfigurationId
	 * @param settings
	 * @throws RemoteException
	 */
	public void updateEngineConfiguration(String login, int projectId,
			int engineConfigurationId, EngineSettings settings)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * <code>getProfiles</code> <p>Returns the profile detailed xml.</p>
	 * @param login
	 * @throws NotFoundException 
	 * @throws RemoteException 
	 */
	public XmlMessage getProfiles(String login) 
	throws NotFoundException, RemoteException;
	
	/**
	 * Tree form of getProfiles. It declares SQLException and AdeException.
	 */
	public XmlMessage getTreeProfiles(String login) 
	throws RemoteException, SQLException, AdeException;

	/**
	 * Fields of an entity. There is no password and no project.
	 */
	public XmlMessage getFields(int entityId)
	throws NotFoundException, RemoteException;
	
	/**
	 * Category profile given by a single id.
	 */
	public CategoryProfile getCategoryProfile(String password, int projectId, int categoryId) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Category profile given by an array of identifiers.
	 */
	public CategoryProfile getCategoryProfile(String password, int projectId, int[] identifiers) 
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Tab profile given by id, with displayModes as a String.
	 */
	public TabProfile getTabProfile(String password, int projectId, int tabId, String displayModes) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Tab profile given by an array of identifiers.
	 */
	public TabProfile getTabProfile(String password, int projectId, int[] identifiers, String displayModes) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Whether the profile is visible in the project.
	 */
	public boolean isProfileVisible(String password, int projectId, AbstractProfile profile) 
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Whether the profile is enabled in the project.
	 */
	public boolean isProfileEnable(String password, int projectId, AbstractProfile profile) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Returns the timetable as bytes. The TimeZone argument is named unused.
	 */
	public byte[] getTimetable(String password, int projectId, TimetableUrl url, TimeZone unused) 
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Same as the previous method, with weekOffset applied.
	 */
	public byte[] getTimetable(String password, int projectId, TimetableUrl url, int weekOffset, TimeZone unused) 
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Creates a user folder under nodeParentId and returns its id.
	 */
	public int createUserFolder(String login, int projectId, String path, int nodeParentId)
	throws RemoteException, AdeException;

	/**
	 * Creates a group-user folder. The second String is named settings.
	 */
	public int createGroupUserFolder(String login, int projectId, String settings, int nodeParentId)
	throws RemoteException, AdeException;

	/**
	 * Creates a profile folder under nodeParentId.
	 */
	public int createProfileFolder(String login, int projectId, String settings, int nodeParentId)
	throws RemoteException, AdeException;

	/**
	 * Removes a user folder node.
	 */
	public void removeFolderUser(String login, int nodeId)
	throws AdeException, RemoteException;

	/**
	 * Removes a group folder node.
	 */
	public void removeFolderGroup(String login, int nodeId)
	throws AdeException, RemoteException;

	/**
	 * Removes a profile folder node.
	 */
	public void removeFolderProfile(String login, int nodeId)
	throws AdeException, RemoteException;

	/**
	 * Sent workflow messages, capped by limit. fields is a varargs list, so it may be empty. The
	 * TimeZone argument is named unused.
	 */
	public XmlMessage getWorkflowSentMessages(String login, int projectId, FiltersWorkflow filters, int limit, TimeZone unused, 
			boolean synch, Field... fields) 
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Received workflow messages, with the same parameters as the sent list.
	 */
	public XmlMessage getWorkflowReceivedMessages(String login, int projectId, FiltersWorkflow filters, int limit, 
			TimeZone unused, boolean synch, Field... fields) 
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Accepts the workflow entry given by droitId and returns a boolean.
	 */
	public boolean acceptWorkflow(String login, int projectId, int droitId, WorkflowSettings settings)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Rejects the workflow entry with a comment.
	 */
	public boolean rejectWorkflow(String login, int projectId, int droitId, String comment)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Marks the entry as read by the receiver.
	 */
	public void readWorkflow(String login, int projectId, int droitId)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Marks the entry as read on the sender side.
	 */
	public void readWorkflowSender(String login, int projectId, int droitId)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Whether unread workflow entries exist. option selects which ones.
	 */
	public boolean hasWorkflowUnread(String login, int projectId, int option)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Whether unread workflow entries exist, without choosing which ones.
	 */
	public boolean hasWorkflowUnread(String login, int projectId)
	throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * One workflow message given by droitId and partId.
	 */
	public XmlMessage getWorkflowMessageById(String login, int projectId, int droitId,
			int partId, TimeZone unused, boolean synch, Field... fields) 
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Sets a note on one event occurrence, given by the (eventId, dateId, roomId) triple. syntax
	 * selects the format.
	 */
	public void setEventNote(String login, int projectId, int eventId, int dateId, int roomId, 
			int syntax, String note) 
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Checks an action on a resource. It declares reflection exceptions, so callers must handle
	 * NoSuchFieldException and IllegalAccessException.
	 */
	public boolean checkActionResource(String identifier, int projectId, int resourcedId, String msg) 
	throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, 
	NoSuchFieldException, IllegalAccessException, RemoteException;
	
	/**
	 * Same check as the previous method, with consult added.
	 */
	public boolean checkActionResource(String identifier, int projectId, int resourcedId, String msg,boolean consult) 
	throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, 
	NoSuchFieldException, IllegalAccessException, RemoteException;

	/**
	 * Checks an action on an activity. It declares the same reflection exceptions.
	 */
	public boolean checkActionActivity(String password, int projectId, int courseId, String message) 
	throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, 
	NoSuchFieldException, IllegalAccessException, RemoteException;

	/**
	 * Checks an action on a link. It declares the same reflection exceptions.
	 */
	public boolean checkActionLink(String password, int projectId, int linkId, String message) 
	throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, 
	NoSuchFieldException, IllegalAccessException, RemoteException;
	
	/**
	 * Sets the drift availabilities of an activity from weight.
	 */
	public void setCourseDriftDispos(String password, int projectId, int courseId, int weight)
	throws ProjectNotFoundException, RemoteException, AdeException;
	
	/**
	 * Sets the availabilities given by availId on a node.
	 */
	public void setCategoryAvailabilities(String password, int projectId, String availId, int nodeId) 
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Returns an int for availId.
	 */
	public int getCategoryAvailabilities(String password, int projectId, String availId) 
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Filter configuration for resources.
	 */
	public XmlMessage getFilterResourcesConfiguration(String identifier, int projectId, 
			FiltersConfiguration filters)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Filter configuration for activities.
	 */
	public XmlMessage getFilterActivitiesConfiguration(String identifier, int projectId, 
			FiltersConfiguration filters)
	throws ProjectNotFoundException, RemoteException;

	/**
	 * Filter configuration for links.
	 */
	public XmlMessage getFilterLinksConfiguration(String identifier, int projectId, 
			FiltersConfiguration filters)
	throws ProjectNotFoundException, RemoteException;
	
	/**
	 * Sets availabilities from a GridSettings object. The overload below adds dryRun.
	 */
	public boolean setEntityDispos(String password, int projectId, int resourcedId,
			GridSettings settings, boolean specific)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * With dryRun, may throw XmlConflictException so that conflicts are reported before any change
	 * is applied.
	 */
	public boolean setEntityDispos(String password, int projectId, int resourcedId, 
			GridSettings settings, boolean specific, boolean dryRun)
	throws ProjectNotFoundException, XmlConflictException, AdeException, RemoteException;
	
	/**
	 * Sets course availabilities from a grid, with dryRun and ok flags.
	 */
	public void setCourseDispos(String password, int projectId, int courseId, 
			GridSettings settings, boolean dryRun, boolean ok)
	throws ProjectNotFoundException, AdeException, RemoteException;
	
	/**
	 * Sets default availabilities from a grid, with dryRun and ok flags.
	 */
	public void setDefaultAvailabilities(String password, int projectId, int resourcedId, 
			GridSettings settings, boolean dryRun, boolean ok)
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Dynamic list form of addCourseRequestResource. index refers to the list and setupTime
	 * replaces participantTypeId.
	 */
	public int addCourseRequestDynamicList(String password, int projectId, int courseId, int index, int quantity,
			int setupTime, String comment, String label, boolean isThereChoice, boolean activityTime, 
			List slots, List days, boolean autoPlace, int profilId) 
	throws RemoteException, ProjectNotFoundException, AdeException;

	
	/**
	 * Logs that match the filters. No project is involved.
	 */
	public XmlMessage getLogs(String login, FiltersLogs filters) 
	throws SQLException, IllegalAccessException, RemoteException;
	
	/*CHECK OCCUPATION*/
	
	public int[] checkLoggedResource(String login, int projectId, int resourcedId, Date date) 
	throws ProjectNotFoundException, RemoteException;
	
	/** Personnalised access constraint **/	
	public XmlMessage getPacParticipants(String identifier, int projectId, String actionLabel,
			FiltersPacParticipants filters) 
	throws SQLException, RemoteException, NotFoundException;
	
	/**
	 * Attendances that match the filters for actionLabel.
	 */
	public XmlMessage getPacAttendances(String identifier, int projectId, String actionLabel, 
			FiltersPacAttendances filters) 
	throws SQLException, RemoteException;
	
	/**
	 * Checking entries that match the filters.
	 */
	public XmlMessage getPacChecking(String identifier, int projectId, FiltersPacChecking filters) 
	throws SQLException, RemoteException;

	/**
	 * Creates a participant entry and returns its id.
	 */
	public int createPacParticipants(String identifier, int projectId, PacParticipantSettings settings) 
	throws SQLException, RemoteException, AdeException;
	
	/**
	 * Creates an attendance under actionLabel.
	 */
	public void createPacAttendance(String identifier, int projectId, String actionLabel, 
			PacAttendanceSettings settings) 
	throws SQLException, NotFoundException, RemoteException;
	
	/**
	 * Creates a checking entry under actionLabel.
	 */
	public void createPacChecking(String identifier, int projectId, String actionLabel, 
			PacCheckingSettings settings) 
	throws SQLException, RemoteException;
	
	/**
	 * Links a resource to a participant entry.
	 */
	public void setPacParticipantResource(String identifier, int projectId, int partId, 
			int resourcedId) 
	throws SQLException, NotFoundException, RemoteException, AdeException;
	
	/**
	 * Removes a participant entry.
	 */
	public void removePacParticipant(String identifier, int projectId, int partId) 
	throws SQLException, RemoteException, NotFoundException, AdeException;
	
	/**
	 * Removes the checking entries of partId between the two dates.
	 */
	public void removePacChecking(String identifier, int projectId, Date dateStart, Date dateEnd, int partId) 
	throws SQLException, RemoteException;

	/**
	 * Unlinks one resource from a participant entry.
	 */
	public void removePacParticipantResource(String identifier, int projectId, int partId, 
			int resourcedId) 
	throws SQLException, NotFoundException, RemoteException, AdeException;

	/**
	 * Unlinks all resources from a participant entry.
	 */
	public void removeAllPacParticipantResources(String identifier, int projectId, int partId) 
	throws SQLException, NotFoundException, RemoteException, AdeException;
	
	/**
	 * Removes the attendances of partId between the two dates.
	 */
	public void removePacAttendances(String identifier, int projectId, Date dateStart, Date dateEnd, int partId) 
	throws SQLException, NotFoundException, RemoteException;
	
	/**
	 * Updates a participant entry.
	 */
	public void updatePacParticipant(String identifier, int projectId, int partId, 
			PacParticipantSettings settings) 
	throws SQLException, RemoteException, NotFoundException, AdeException;
	
	/**
	 * Identifies the attendance by label, dates, room and partAccess.
	 */
	public void updatePacAttendance(String identifier, int projectId, String actionLabel, 
			Date dateStart, Date dateEnd, int roomId, int partAccess,
			PacAttendanceSettings settings) 
	throws SQLException, NotFoundException, RemoteException;
	
	/**
	 * Identifies the checking entry by label, dates and partId.
	 */
	public void updatePacChecking(String identifier, int projectId, String actionLabel,
			Date dateStart, Date dateEnd, int partId, PacCheckingSettings settings) 
	throws SQLException, RemoteException;

	/**
	 * Removes a request node from an activity.
	 */
	public void removeCourseRequestNode(String identifier, int projectId, int courseId, int partId) 
	throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Resets the attendances of a room between two dates.
	 */
	public void resetPacAttendances(String identifier, int projectId, int roomId, Date dateStart, 
			Date dateEnd, int partAccess) 
	throws SQLException, NotFoundException, RemoteException, AdeException;

	/**
	 * Takes dateStart and roomId as Strings, with no password.
	 */
	public void sendMail(String dateStart, String roomId, String body)
	throws RemoteException;
	
	/**
	 * Converts the int date into a String for the project.
	 */
	public String getDayDate(String password, int projectId, int date)
	throws ProjectNotFoundException, AdeException,RemoteException;

}
