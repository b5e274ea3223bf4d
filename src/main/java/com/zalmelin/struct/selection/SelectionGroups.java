package com.zalmelin.struct.selection;

import com.zalmelin.struct.ItalicValue;
import com.zalmelin.struct.UserItalic;

import java.io.Serializable;

/**
 * Summary of a group selection with public fields filled directly; the getters add no checks.
 */
public final class SelectionGroups implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * Read back through getNb.
	 */
	public int nb;
	public ItalicValue name;
	public boolean canCreate, canDelete, canModify, canMove;
	public boolean isRootSelected, isFolderSelected, isRootCategorySelected;

	// extra zone
	public UserItalic[] users;

	// Caution: this field can be null!
	public int[]        allGroupsOids;

	/**
	 * @return Returns the isRootSelected.
	 */
	public boolean isRootSelected() {
		return isRootSelected;
	}

	/**
	 * @return Returns the canCreate.
	 */
	public boolean canCreate() {
		return canCreate;
	}

	/**
	 * @return Returns the canDelete.
	 */
	public boolean canDelete() {
		return canDelete;
	}

	/**
	 * @return Returns the canModify.
	 */
	public boolean canModify() {
		return canModify;
	}

	/**
	 * @return Returns the canMove.
	 */
	public boolean canMove() {
		return canMove;
	}

	/**
	 * @return Returns the nb.
	 */
	public int getNb() {
		return nb;
	}

	/**
	 * @return Returns the isRootCategorySelected.
	 */
	public boolean isRootCategorySelected() {
		return isRootCategorySelected;
	}

	/**
	 * @return Returns the isFolderSelected.
	 */
	public boolean isFolderSelected() {
		return isFolderSelected;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		// Throws NullPointerException when name or its value is null.
		return name.getValue().toString();
	}

	/**
	 * @return Returns whether the name is italic.
	 */
	public boolean isNameItalic() {
		// Throws NullPointerException when name is null.
		return name.isItalic();
	}

	/**
	 * @return Returns the users.
	 */
	public UserItalic[] getUsers() {
		return users;
	}

	/**
	 * @return Returns the allGroupsOids.
	 */
	public int[] getAllGroupsOids() {
		// Returned as is, so it may be null and callers share the same array.
		return allGroupsOids;
	}

}
