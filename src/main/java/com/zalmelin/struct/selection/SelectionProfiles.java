package com.zalmelin.struct.selection;

import com.zalmelin.struct.GrantItalic;
import com.zalmelin.struct.ItalicValue;

import java.io.Serializable;

/**
 * Summary of a profile selection; the fields are public and filled directly.
 */
public final class SelectionProfiles implements Serializable {

	private static final long serialVersionUID = 520L;

	public int nb;
	public ItalicValue name;
	public boolean canCreate, canDelete, canMove, canModify;
	public boolean isRootSelected, isFolderSelected, isRootCategorySelected;

	// extra zone
	public GrantItalic[] grants;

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
	 * @return Returns the canMove.
	 */
	public boolean canMove() {
		return canMove;
	}

	/**
	 * @return Returns the canModify.
	 */
	public boolean canModify() {
		return canModify;
	}

	/**
	 * @return Returns the nb.
	 */
	public int getNb() {
		return nb;
	}

	/**
	 * @return Returns the isFolderSelected.
	 */
	public boolean isFolderSelected() {
		return isFolderSelected;
	}

	/**
	 * @param isFolderSelected The isFolderSelected to set.
	 */
	public void setFolderSelected(boolean isFolderSelected) {
		this.isFolderSelected = isFolderSelected;
	}

	/**
	 * @return Returns the isRootCategorySelected.
	 */
	public boolean isRootCategorySelected() {
		return isRootCategorySelected;
	}

	/**
	 * @param isRootCategorySelected The isRootCategorySelected to set.
	 */
	public void setRootCategorySelected(boolean isRootCategorySelected) {
		this.isRootCategorySelected = isRootCategorySelected;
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
	 * @return Returns the grants.
	 */
	public GrantItalic[] getGrants() {
		// Returns the live array, so callers share it.
		return grants;
	}

}
