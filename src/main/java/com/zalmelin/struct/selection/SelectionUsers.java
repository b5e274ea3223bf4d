package com.zalmelin.struct.selection;

import com.zalmelin.info.InfoProfile;
import com.zalmelin.struct.GroupItalic;
import com.zalmelin.struct.ItalicValue;

import java.io.Serializable;
import java.util.Date;

/**
 * Summary of a user selection. Values such as name, email and dates are wrapped with their italic
 * flag.
 */
public final class SelectionUsers implements Serializable {

	private static final long serialVersionUID = 520L;

	public int nb;
	public ItalicValue  name, email, active, startDate, endDate;
	public boolean canCreate, canDelete, canModify, canMove;
	public boolean isRootSelected, hasFolderSelected, hasRootCategorySelected;

	/**
	 * Each profile is matched by the italic flag of the same name below.
	 */
	public InfoProfile
	profileCategory1, profileCategory2, profileCategory3, profileCategory4,
	profileCategory5, profileCategory6, profileCategory7, profileCategory8,
	profileActivities, profileLinks, profileConfig;

	public boolean
	profileCategory1Italic, profileCategory2Italic, profileCategory3Italic, profileCategory4Italic,
	profileCategory5Italic, profileCategory6Italic, profileCategory7Italic, profileCategory8Italic,
	profileActivitiesItalic, profileLinksItalic, profileConfigItalic;

	// extra zone
	public GroupItalic[] groups;

	// Caution: this field can be null!
	public int[] allUsersOids;

	/**
	 * @return Returns the isRootSelected.
	 */
	public boolean isRootSelected() {
		return isRootSelected;
	}

	/**
	 * @return Returns the hasRootCategorySelected.
	 */
	public boolean hasRootCategorySelected() {
		return hasRootCategorySelected;
	}

	/**
	 * @return Returns the hasFolderSelected.
	 */
	public boolean hasFolderSelected() {
		return hasFolderSelected;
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
	 * @return Returns the active.
	 */
	public boolean isActive() {
		// Throws NullPointerException when active or its value is null; the value must be Boolean.
		return active.getValue().booleanValue();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name.getValue().toString();
	}

	/**
	 * @return Returns the email.
	 */
	public String getEmail() {
		return email.getValue().toString();
	}

	/**
	 * @return Returns the start Date
	 */
	public java.util.Date getStartDate() {
		// An empty value yields the epoch, Date(0); otherwise the value is used as milliseconds,
		// e.g. 86400000 gives one day after the epoch.
		if ("".equals(startDate.getValue().toString()))
			return new Date(0L);
		else
			return new Date(startDate.getValue().longValue());
	}

	/**
	 * @return Returns the end Date
	 */
	public java.util.Date getEndDate() {
    	// Same rule as getStartDate: empty gives Date(0), else the value is taken as milliseconds.
    	if ("".equals(endDate.getValue().toString()))
    		return new Date(0L);
    	else
    		return new Date(endDate.getValue().longValue());
	}

	/**
	 * @return Returns whether the name is italic.
	 */
	public boolean isNameItalic() {
		return name.isItalic();
	}

	/**
	 * @return Returns whether the email is italic.
	 */
	public boolean isEmailItalic() {
		return email.isItalic();
	}

	/**
	 * @return Returns whether the active flag is italic.
	 */
	public boolean isActiveItalic() {
		return active.isItalic();
	}

	/**
	 * @return Returns whether the startDate is italic.
	 */
	public boolean isStartDateItalic() {
		return startDate.isItalic();
	}

	/**
	 * @return Returns whether the endDate is italic.
	 */
	public boolean isEndDateItalic() {
		return endDate.isItalic();
	}

	/**
	 * @return Returns the profileCategory1.
	 */
	public InfoProfile getProfileCategory1() {
		return profileCategory1;
	}

	/**
	 * @return Returns the profileCategory2.
	 */
	public InfoProfile getProfileCategory2() {
		return profileCategory2;
	}

	/**
	 * @return Returns the profileCategory3.
	 */
	public InfoProfile getProfileCategory3() {
		return profileCategory3;
	}

	/**
	 * @return Returns the profileCategory4.
	 */
	public InfoProfile getProfileCategory4() {
		return profileCategory4;
	}

	/**
	 * @return Returns the profileCategory5.
	 */
	public InfoProfile getProfileCategory5() {
		return profileCategory5;
	}

	/**
	 * @return Returns the profileCategory6.
	 */
	public InfoProfile getProfileCategory6() {
		return profileCategory6;
	}

	/**
	 * @return Returns the profileCategory7.
	 */
	public InfoProfile getProfileCategory7() {
		return profileCategory7;
	}

	/**
	 * @return Returns the profileCategory8.
	 */
	public InfoProfile getProfileCategory8() {
		return profileCategory8;
	}

	/**
	 * @return Returns the profileActivities.
	 */
	public InfoProfile getProfileActivities() {
		return profileActivities;
	}

	/**
	 * @return Returns the profileLinks.
	 */
	public InfoProfile getProfileLinks() {
		return profileLinks;
	}

	/**
	 * @return Returns the profileConfig.
	 */
	public InfoProfile getProfileConfig() {
		return profileConfig;
	}

	/**
	 * @return Returns the profileCategory1Italic.
	 */
	public boolean isProfileCategory1Italic() {
		return profileCategory1Italic;
	}

	/**
	 * @return Returns the profileCategory2Italic.
	 */
	public boolean isProfileCategory2Italic() {
		return profileCategory2Italic;
	}

	/**
	 * @return Returns the profileCategory3Italic.
	 */
	public boolean isProfileCategory3Italic() {
		return profileCategory3Italic;
	}

	/**
	 * @return Returns the profileCategory4Italic.
	 */
	public boolean isProfileCategory4Italic() {
		return profileCategory4Italic;
	}

	/**
	 * @return Returns the profileCategory5Italic.
	 */
	public boolean isProfileCategory5Italic() {
		return profileCategory5Italic;
	}

	/**
	 * @return Returns the profileCategory6Italic.
	 */
	public boolean isProfileCategory6Italic() {
		return profileCategory6Italic;
	}

	/**
	 * @return Returns the profileCategory7Italic.
	 */
	public boolean isProfileCategory7Italic() {
		return profileCategory7Italic;
	}

	/**
	 * @return Returns the profileCategory8Italic.
	 */
	public boolean isProfileCategory8Italic() {
		return profileCategory8Italic;
	}

	/**
	 * @return Returns the profileActivitiesItalic.
	 */
	public boolean isProfileActivitiesItalic() {
		return profileActivitiesItalic;
	}

	/**
	 * @return Returns the profileLinksItalic.
	 */
	public boolean isProfileLinksItalic() {
		return profileLinksItalic;
	}

	/**
	 * @return Returns the profileConfigItalic.
	 */
	public boolean isProfileConfigItalic() {
		return profileConfigItalic;
	}

	/**
	 * @return Returns the groups.
	 */
	public GroupItalic[] getGroups() {
		return groups;
	}

	/**
	 * @return Returns the allUsersOids.
	 */
	public int[] getAllUsersOids() {
		// Returned as is; may be null, and callers share the same array.
		return allUsersOids;
	}

}
