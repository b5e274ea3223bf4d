package com.zalmelin.proxy;

import com.zalmelin.errors.AdeException;
import com.zalmelin.struct.FieldModification;
import com.zalmelin.struct.links.Link;
import com.zalmelin.struct.selection.SelectionRights;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Une liste de liens, agissant comme proxy.
 */
public interface ListLink
    extends ListLockable, Remote
{
    /**
     * Remote list of links, with the same round-trip cost as the other proxies.
     */
    Link[] getObjects()
        throws RemoteException;

    Link getFirst()
        throws RemoteException;

    /**
     * Courses tied to these links, as a lazily loading snapshot.
     */
    ListCourseInfo getCourses()
        throws RemoteException;

    void deleteLinks()
        throws RemoteException, SQLException, AdeException;

    /** Met à jour les champs de ces objets. Cela ne marche que :
     * <br> - avec des cours propres au projet --- on ne peut donc pas
     * mettre des dates dans un cours d'un groupe utilise par une autre UF
     */
    void updateLinks(FieldModification modifications[])
        throws RemoteException, SQLException, AdeException;

    /**
     * Object ids of the links.
     */
    int[] getOids()
        throws RemoteException;

    SelectionRights getSecurityInfo()
        throws RemoteException;
}
