/*
 * Serializable holder for three AdminFolderNode roots, for users, groups and profiles, filled
 * through setters. Of the ListLockableInfo methods, only isEmpty reads them, while size gives 0
 * and getListLockable and getSelection give null.
 */
package com.zalmelin.proxy;

import com.zalmelin.struct.AdminFolderNode;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Allows the retrieving of a list of objects AdminFolderNode
 */

public class ListUserGroupProfileInfo implements ListLockableInfo, Serializable {

    private static final long serialVersionUID = 6738748535852795146L;

    private AdminFolderNode userRootNode;

    private AdminFolderNode groupRootNode;

    private AdminFolderNode profileRootNode;

    @Override
	public boolean isEmpty() {
        // The && chain stops at the first nonzero count, so a later root is read only while every
        // earlier one has no admins and no children. Any root it reaches must already be set, and
        // the result is true only when all three roots are empty on both counts.
        return userRootNode.getAdminCount() == 0 && userRootNode.getChildCount() == 0
                && groupRootNode.getAdminCount() == 0 && groupRootNode.getChildCount() == 0
                && profileRootNode.getAdminCount() == 0 && profileRootNode.getChildCount() == 0;
    }

    @Override
	public int size() {
        return 0;
    }

    @Override
	public ListLockable getListLockable() {
        return null;
    }

    @Override
	public List getSelection() throws RemoteException {
        return null;
    }

	public AdminFolderNode getUserRootNode() {
		return userRootNode;
	}

	public void setUserRootNode(AdminFolderNode userRootNode) {
		this.userRootNode = userRootNode;
	}

	public AdminFolderNode getGroupRootNode() {
		return groupRootNode;
	}

	public void setGroupRootNode(AdminFolderNode groupRootNode) {
		this.groupRootNode = groupRootNode;
	}

	public AdminFolderNode getProfileRootNode() {
		return profileRootNode;
	}

	public void setProfileRootNode(AdminFolderNode profileRootNode) {
		this.profileRootNode = profileRootNode;
	}

}
