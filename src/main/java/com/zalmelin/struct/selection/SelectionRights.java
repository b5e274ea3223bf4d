package com.zalmelin.struct.selection;

import com.zalmelin.info.InfoProfile;
import com.zalmelin.info.InfoUser;

import java.io.Serializable;

/**
 * Immutable summary of profile and owner for a selection.
 */
public final class SelectionRights implements Serializable {

	private static final long serialVersionUID = 520L;

	final private boolean allSameProfile;
	final private boolean allSameOwner;

	final private InfoProfile profile;
	final private InfoUser    owner;

	/**
	 * A null argument yields the other one; both null yields null.
	 */
	public static SelectionRights merge(SelectionRights r1, SelectionRights r2) {
		if (null == r1)
			return r2;
		else
			if (null == r2) return r1;

		// Keeps r1's profile and owner. A flag is true when both inputs' flags are true and these
		// two ids match, so earlier false results are carried over. Throws when either profile or
		// owner is null.
		return new SelectionRights(r1.getProfile(), (r1.isAllSameProfile() && r2.isAllSameProfile() && r1.getProfile().getId() == r2.getProfile().getId()), r1.getOwner(), (r1.isAllSameOwner() && r2.isAllSameOwner() && r1.getOwner().getUserId() == r2.getOwner().getUserId()));
	}

	public SelectionRights(InfoProfile profile, boolean allSameProfile, InfoUser owner, boolean allSameOwner) {
		this.allSameProfile = allSameProfile;
		this.profile        = profile;
		this.allSameOwner   = allSameOwner;
		this.owner          = owner  ;
	}

	/**
	 * @return Returns the profile.
	 */
	public InfoProfile getProfile() {
		return profile;
	}

	/**
	 * @return Returns the allSameProfile.
	 */
	public boolean isAllSameProfile() {
		return allSameProfile;
	}

	/**
	 * @return Returns the owner.
	 */
	public InfoUser getOwner() {
		return owner;
	}

	/**
	 * @return Returns the allSameOwner.
	 */
	public boolean isAllSameOwner() {
		return allSameOwner;
	}
}
