/*
 * Remote RMI interface for administering users, groups and profiles: reading their info, trees and
 * selections, creating, copying, updating and deleting them, putting users into groups, granting
 * and removing access on projects and folders, managing admin folders and changing passwords.
 * Every method but getPublicKey takes the connected user's Identifier as its first argument, and
 * each declares RemoteException.
 */
package com.zalmelin.proxy;

import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ConflictException;
import com.zalmelin.errors.WrongOldPasswordException;
import com.zalmelin.fields.Filterable;
import com.zalmelin.info.InfoGroup;
import com.zalmelin.info.InfoProfile;
import com.zalmelin.info.InfoUser;
import com.zalmelin.security.EncryptedPassword;
import com.zalmelin.server.Identifier;
import com.zalmelin.server.UsersTree;
import com.zalmelin.struct.AccessLevel;
import com.zalmelin.struct.AdminFolder;
import com.zalmelin.struct.AdminFolderNode;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.FieldModification;
import com.zalmelin.struct.selection.SelectionGroups;
import com.zalmelin.struct.selection.SelectionProfiles;
import com.zalmelin.struct.selection.SelectionUsers;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

public interface UsersProxy extends Remote {

    /**
     * Besides SQLException and AccesException, this can fail with ConflictException; the current
     * project and profile oids are passed together with the user oid.
     */
    public void setDefaultProfile(Identifier identifier, int userOid, int currentProjectOid, int currentProfileOid, boolean force) throws RemoteException,
            SQLException, AccesException, ConflictException;

    /**
     * Three lookups of one user: by userOid, by oid through getUserInfoByOid, and by login. The
     * first two share the same parameter types, so they are told apart only by name.
     */
    public InfoUser getUserInfo(Identifier connectedUser, int userOid) throws RemoteException;

    public InfoUser getUserInfoByOid(Identifier connectedUser, int oid) throws RemoteException;

    public InfoUser getUserInfo(Identifier connectedUser, String login) throws RemoteException;

    /**
     * Returns the key as a raw byte array; setPassword below receives both old and new passwords
     * as EncryptedPassword values and can fail with WrongOldPasswordException.
     */
    public byte[] getPublicKey() throws RemoteException;

    public void setPassword(Identifier connectedUser, int oid, EncryptedPassword oldPassword, EncryptedPassword newPassword) throws RemoteException,
            AdeException, SQLException, WrongOldPasswordException;

    public UsersTree getUsersTree(Identifier connectedUser) throws RemoteException;

    public Filterable getField(Identifier identifier, int oid, Field type) throws RemoteException;

    /**
     * Each selection getter takes an array of folder oids and returns the selection type for
     * users, groups or profiles.
     */
    public SelectionUsers getSelectionUsers(Identifier id, int[] folders) throws RemoteException;

    public SelectionGroups getSelectionGroups(Identifier id, int[] folders) throws RemoteException;

    public SelectionProfiles getSelectionProfiles(Identifier id, int[] folders) throws RemoteException;

    /**
     * All six list getters here, the getAll and FirstLevel forms, take the same sortType and
     * sortAscending pair after the Identifier.
     */
    public InfoUser[] getAllUsers(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    public InfoGroup[] getAllGroups(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    public InfoProfile[] getAllProfiles(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    public InfoUser[] getUsersFirstLevel(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    public InfoGroup[] getGroupsFirstLevel(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    public InfoProfile[] getProfilesFirstLevel(Identifier id, Field sortType, boolean sortAscending) throws RemoteException;

    /**
     * Creation of users, groups and profiles can fail with AccesException; each takes a login or
     * name and a folder oid.
     */
    public InfoUser createUser(Identifier id, String login, int folderOid) throws RemoteException, SQLException, AccesException;

    public InfoGroup createGroup(Identifier id, String name, int folderOid) throws RemoteException, SQLException, AccesException;

    public InfoProfile createProfile(Identifier id, String name, int folderOid) throws RemoteException, SQLException, AccesException;

    /**
     * The copy methods take an array of oids, so one remote call covers several objects.
     */
    public void copyUser(Identifier id, int[] userOids) throws RemoteException, SQLException, AccesException;

    public void copyGroup(Identifier id, int[] groupOids) throws RemoteException, SQLException, AccesException;

    public void copyProfile(Identifier id, int[] profileOids) throws RemoteException, SQLException, AccesException;

    /**
     * delete takes a single array of oids rather than one array per kind of object.
     */
    public void delete(Identifier connectedUser, int[] selection) throws RemoteException, SQLException, AdeException;

    /*
     * updates
     */

    public void updateGroups(Identifier connectedUser, int[] groups, FieldModification[] updates) throws RemoteException, SQLException, AdeException;

    /**
     * Only updateUsers has the canSendMail flag and can throw ConflictException; the group and
     * profile updates take just the oids and the FieldModification array.
     */
    public void updateUsers(Identifier connectedUser, int[] users, FieldModification[] updates, boolean canSendMail) throws RemoteException, SQLException,
            AdeException, ConflictException;

    public void updateProfiles(Identifier connectedUser, int[] profiles, FieldModification[] updates) throws RemoteException, SQLException, AdeException;

    /*
     * users groups
     */

    public void addUsers(Identifier connectedUser, int[] selectedUsers, int[] destinationGroups) throws RemoteException, SQLException, AdeException;

    /**
     * removeUsers mirrors addUsers with the same two arrays, selected users and destination
     * groups.
     */
    public void removeUsers(Identifier connectedUser, int[] selectedUsers, int[] destinationGroups) throws RemoteException, SQLException, AdeException;

    /*
     * removes rights
     */

    public void removeGrants(Identifier connectedUser, int[] admins, int[] projects) throws RemoteException, SQLException, AdeException;

    /*
     * profile and right
     */

    public void addGroupGrants(Identifier connectedUser, int[] groupOids, int[] projectOids, AccessLevel level) throws RemoteException, SQLException,
            AdeException;

    /**
     * addGroupGrants and addUserGrants pair oid arrays with project oids and one AccessLevel,
     * while addOtherGrants takes a single folder oid instead of projects.
     */
    public void addUserGrants(Identifier connectedUser, int[] userOids, int[] projectOids, AccessLevel level) throws RemoteException, SQLException,
            AdeException;

    public void addOtherGrants(Identifier connectedUser, int[] admins, int folderOid, AccessLevel level) throws RemoteException, SQLException,
            AdeException;

    /*
     * folder
     */

    public AdminFolder createFolderUser(Identifier connectedUser, String name, int folderOid) throws SQLException, AccesException, RemoteException;

    public AdminFolder createFolderGroup(Identifier connectedUser, String name, int folderOid) throws SQLException, AccesException, RemoteException;

    public AdminFolder createFolderProfile(Identifier connectedUser, String name, int folderOid) throws SQLException, AccesException, RemoteException;

    /**
     * Returns one AdminFolderNode tree, the same type ListUserGroupProfileInfo holds for its three
     * roots.
     */
    public AdminFolderNode getAdminsTree(Identifier connectedUser, Field sortType, boolean sortAscending) throws RemoteException;

    /**
     * setFather receives the folder oid first and the new father oid second, and swapping the two
     * still compiles.
     */
    public void setFather(Identifier connectedUser, int folderOid, int fatherOid) throws AccesException, RemoteException, SQLException;

}
