/*
 * Adds remote operations on top of AdeApi6: profiles, crossed queries over activities, folders,
 * resources, links and grants, panels, keep-alive, project import, export and duplication, mail
 * notifications, input values and saved filters. Each method forwards to the object from
 * getRemote(), and most pass getIdentifier() and getProjectId() first, so they act on the current
 * identifier and project. Methods returning Element unwrap the reply with getRoot() without a null
 * test. The class keeps no state of its own.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.booking.CacheBookings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.AbstractProfile;
import com.zalmelin.struct.CategoryProfile;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.TabProfile;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Element;

public class FullAdeApi6 extends AdeApi6 {

    /**
     * The int and int[] overloads are chosen by argument type; the array form sends all category
     * ids in a single remote call, and getTabProfile follows the same pattern.
     */
    public CategoryProfile getCategoryProfile(int categoryId) throws ProjectNotFoundException, RemoteException {
        return getRemote().getCategoryProfile(getIdentifier(), getProjectId(), categoryId);
    }

    public CategoryProfile getCategoryProfile(int[] categoryIds) throws ProjectNotFoundException, RemoteException {
        return getRemote().getCategoryProfile(getIdentifier(), getProjectId(), categoryIds);
    }

    public TabProfile getTabProfile(int categoryId, String tabName) throws ProjectNotFoundException, RemoteException {
        return getRemote().getTabProfile(getIdentifier(), getProjectId(), categoryId, tabName);
    }

    public TabProfile getTabProfile(int[] categoryIds, String tabName) throws ProjectNotFoundException, RemoteException {
        return getRemote().getTabProfile(getIdentifier(), getProjectId(), categoryIds, tabName);
    }

    public boolean isProfileVisible(AbstractProfile profile) throws ProjectNotFoundException, RemoteException {
        return getRemote().isProfileVisible(getIdentifier(), getProjectId(), profile);
    }

    public boolean isProfileEnable(AbstractProfile profile) throws ProjectNotFoundException, RemoteException {
        return getRemote().isProfileEnable(getIdentifier(), getProjectId(), profile);
    }

    /**
     * Unpacks the settings into event id, activity id, session and repetition, in that order, and
     * passes the four id lists and the option string through unchanged to the remote's entities
     * variant.
     */
    public Element getResourcesEventAvailabilitiesWithExternalResources(EventSettings settings, List<Integer> firstIds, List<Integer> secondIds, List<Integer> thirdIds, List<Integer> fourthIds, String option) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException, EntityGroupError {
        return getRemote().getEntitiesEventAvailabilitiesWithExternalResources(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), firstIds, secondIds, thirdIds, fourthIds, option).getRoot();
    }

    /**
     * Inserts getClientTimeZone() between filterLevel and fields, as getCrossedResources does,
     * while the folder and link queries send no time zone. An empty fields varargs reaches the
     * remote as an empty array.
     */
    public Element getCrossedActivities(FiltersActivities filters, int filterLevel, Field... fields) throws NotFoundException, RemoteException, ProjectNotFoundException {
        return getRemote().getCrossedActivities(getIdentifier(), getProjectId(), filters, filterLevel, getClientTimeZone(), fields).getRoot();
    }

    public Element getCrossedFolders(FiltersFolders filters, Field... fields) throws ProjectNotFoundException, RemoteException, NotFoundException {
        return getRemote().getCrossedFolders(getIdentifier(), getProjectId(), filters, fields).getRoot();
    }

    public Element getCrossedResources(FiltersResources filters, int filterLevel, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException, EntityGroupError {
        return getRemote().getCrossedResources(getIdentifier(), getProjectId(), filters, filterLevel, getClientTimeZone(), fields).getRoot();
    }

    public Element getCrossedLinks(FiltersLinks filters, int filterLevel, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException {
        return getRemote().getCrossedLinks(getIdentifier(), getProjectId(), filters, filterLevel, fields).getRoot();
    }

    /**
     * Sends only the identifier and the id list; unlike the other crossed queries it does not pass
     * getProjectId().
     */
    public Element getCrossedGrants(List<Integer> ids) throws RemoteException, ProjectNotFoundException, NotFoundException {
        return getRemote().getCrossedGrants(getIdentifier(), ids).getRoot();
    }

    public Element getPanelActivity() throws RemoteException, ProjectNotFoundException {
        return getRemote().getPanelActivityXml(getIdentifier(), getProjectId()).getRoot();
    }

    public Element getPanelResource() throws RemoteException, ProjectNotFoundException {
        return getRemote().getPanelResourceXml(getIdentifier(), getProjectId()).getRoot();
    }

    /**
     * This and getLastAccessedTime send only the identifier, so they do not depend on
     * getProjectId().
     */
    public boolean pingFromClient() throws RemoteException {
        return getRemote().pingFromClient(getIdentifier());
    }

    public Date getLastAccessedTime() throws RemoteException {
        return getRemote().getLastAccessedTime(getIdentifier());
    }

    /**
     * Sends the resource id and print date with the current identifier and project, and returns
     * the remote's int array as is.
     */
    public int[] checkLoggedResource(int id, Date dateOfPrint) throws ProjectNotFoundException, RemoteException {
        return getRemote().checkLoggedResource(getIdentifier(), getProjectId(), id, dateOfPrint);
    }

    /**
     * Takes the zip content as a byte array plus a temporary directory path and returns the int
     * from the remote. exportProject, by contrast, works on its projectId argument rather than on
     * the current project.
     */
    public int importProject(String tmpDirectory, byte[] zipFile) throws RemoteException, AdeException, InvalidFile {
        return getRemote().importProject(getIdentifier(), tmpDirectory, zipFile);
    }

    public byte[] exportProject(int projectId) throws ProjectNotFoundException, RemoteException, AdeException, IOException {
        return getRemote().exportProject(getIdentifier(), projectId);
    }

    public void notifyByMail(ArrayList<Integer> a, CacheBookings cacheBookings, String title, String multipartMessage, String replyTo, String subject, FiltersResources ec, boolean complementary, String urlWebFolder) throws ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().notifyByMail(getIdentifier(), getProjectId(), a, cacheBookings, title, multipartMessage, replyTo, subject, ec, complementary, urlWebFolder);
    }

    /**
     * The two ten-argument overloads differ only at positions seven and eight: this one takes
     * String then ArrayList, the next takes ArrayList then String. A call passing null in both
     * places matches both and does not compile.
     */
    public void notifyByMail(ArrayList a, CacheBookings cacheBookings, String title, String multipartMessage, String replyTo, String cc, String subject, ArrayList attachmentNames, String copyTo, boolean createEvent) throws ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().notifyByMail(getIdentifier(), getProjectId(), a, cacheBookings, title, multipartMessage, replyTo, cc, subject, attachmentNames, copyTo, createEvent);
    }

    public void notifyByMail(ArrayList activityOrEventIds, CacheBookings cacheBookings, String title, String multipartMessage, String replyTo, String subject, ArrayList attachments, String files, String urlWebFolder, boolean isActivity) throws ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().notifyByMail(getIdentifier(), getProjectId(), activityOrEventIds, cacheBookings, title, multipartMessage, replyTo, subject, attachments, files, urlWebFolder, isActivity);
    }


    public void setInputValue(long id, String message) throws RemoteException {
        getRemote().setInputValue(getIdentifier(), id, message);
    }

    /**
     * This is the only method here that sends neither identifier nor project; it passes the event
     * id array and returns the long from the remote.
     */
    public long storeIds(int[] eventIds) throws RemoteException {
        return getRemote().storeIds(eventIds);
    }

    public Element getSavedFilters() throws RemoteException, ProjectNotFoundException {
        return getRemote().getSavedFilters(getIdentifier(), getProjectId()).getRoot();
    }

    /**
     * The three id lists go to the remote in the order given, together with the current identifier
     * and project.
     */
    public void saveFiltersSelection(List<Integer> aIds, List<Integer> gIds, List<Integer> rIds) throws RemoteException {
        getRemote().saveFiltersSelection(getIdentifier(), getProjectId(), aIds, gIds, rIds);
    }

    /**
     * Duplicates the project named by currentProjectId, which need not be the one from
     * getProjectId(), and returns the int from the remote.
     */
    public int duplicateProjectVirtual(int currentProjectId) throws RemoteException, AdeException {
        return getRemote().duplicateProjectVirtual(getIdentifier(), currentProjectId);
    }

}
