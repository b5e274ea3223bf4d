package com.zalmelin.beans.settings;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Link parameters
 * 
 */
public final class LinkSettings implements Serializable {
	
	
	private static final long serialVersionUID = 520L;

	
	
	public static final String PRECEDE = "precede";

	public static final String FOLLOW = "follow";

	public static final String BEAPPART = "beAppart";

	public static final String APPART = "appart";

	public static final String ALIGNMENT = "alignment";

	public static final String NSD = "nsd";

	public static final String SEQUENCE = "sequence";

	public static final String SUCCESSIVE = "successive";

	public static final String NOT_SAME = "notSame";

	public static final String SAME = "same";

	public static final String WEEK = "week";

	public static final String DAY = "day";

	public static final String SLOT = "slot";

	public static final String TIME = "time";

	public static final String WEEKDAY = "weekDay";

	public static final String MINUTE = "minute";

	public static final String HOUR = "hour";

	public static final String FROM_START = "fromStart";

	public static final String FROM_END = "fromEnd";

	public static final String BETWEEN_COURSE = "course";

	public static final String BETWEEN_REP = "rep";

	public static final String BETWEEN_REPNEXT = "repNext";

	public static final String BETWEEN_REPPRED = "repPred";

	public static final String BETWEEN_SESS = "sess";

	public static final String BETWEEN_SESSNEXT = "sessNext";

	public static final String BETWEEN_SESSPRED = "sessPred";


	private String name = "";

	private String type = "";

	/**
	 * Tri-state ints: 2 means not set, 1 true and 0 false. The boolean setters only ever write 0
	 * or 1.
	 */
	private int active = 2;

	private int continuous = 2;

	private int overridable = 2;

	private String between = "";

	private List<Integer> activities = null;

	private int atLeastNb = -1;

	private String atLeastUnit = "";

	private int atMostNb = -1;

	private String atMostUnit = "";

	private String seqType = "";

	private String nsdMode = NOT_SAME;
	
	private String nsdUnit = DAY;

	private String levelUser = "";

	private String levelGroup = "";

	private String levelOther = "";

	/**
	 * Stays -2 until either setRights overload sets it to 2.
	 */
	private int otherType = -2;

	private int userId = -2;

	private int groupId = -2;

	private int ownerId = -2;

	private int profileId = -2;

	private int countVacationDays = 2;

	private int countVacationSlots = 2;

	private int transfertLag = 2;

	private String successiveMode;

	private String successiveUnit;

	private int successiveGap = -1;
	
	/**
	 * Discrete mode for sequence links.
	 */
	private int discrete = 2;


	
	/**
	 * @return the active
	 */
	public int getActive() {
		return active;
	}

	/**
	 * 
	 * @param levelUser
	 * @param levelGroup
	 * @param levelOther
	 * @param groupId
	 * @param userId
	 */
	public void setRights(String levelUser, String levelGroup, String levelOther, int groupId, int userId){
		this.levelUser = levelUser;
		this.levelGroup = levelGroup;
		this.levelOther = levelOther;
		this.groupId = groupId;
		this.userId = userId;
		otherType = 2;
	}

	/**
	 * levelOwnerGroups is ignored.
	 * @param levelUser
	 * @param levelGroup
	 * @param levelOther
	 * @param levelOwnerGroups
	 * @param groupId
	 * @param userId
	 */
	public void setRights(String levelUser, String levelGroup, String levelOther, String levelOwnerGroups, int groupId, int userId){
		this.levelUser = levelUser;
		this.levelGroup = levelGroup;
		this.levelOther = levelOther;
		this.groupId = groupId;
		this.userId = userId;
		// levelOwnerGroups is dropped; this overload behaves exactly like the five-argument one.
		otherType = 2;
	}

	/**
	 * @return the levelUser
	 */
	public String getLevelUser() {
		return levelUser;
	}

	/**
	 * @return the levelGroup
	 */
	public String getLevelGroup() {
		return levelGroup;
	}

	/**
	 * @return the levelOther
	 */
	public String getLevelOther() {
		return levelOther;
	}

	/**
	 * @return the otherType
	 */
	public int getOtherType() {
		return otherType;
	}

	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the continuous
	 */
	public int getContinuous() {
		return continuous;
	}

	/**
	 * @return the overridable
	 */
	public int getOverridable() {
		return overridable;
	}

	/**
	 * @return the between
	 */
	public String getBetween() {
		return between;
	}

	/**
	 * @return always white
	 */
	public Color getColor() {
		return Color.WHITE;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param active
	 *            the active to set
	 */
	public void setActive(boolean active) {
		if (active)
			this.active = 1;
		else
			this.active = 0;
	}

	/**
	 * @param continuous
	 *            the continuous to set
	 */
	public void setContinuous(boolean continuous) {
		if (continuous)
			this.continuous = 1;
		else
			this.continuous = 0;
	}

	/**
	 * @param overridable
	 *            the overridable to set
	 */
	public void setOverridable(boolean overridable) {
		if (overridable)
			this.overridable = 1;
		else
			this.overridable = 0;
	}

	/**
	 * @param between
	 *            the between to set
	 */
	public void setBetween(String between) {
		this.between = between;
	}

	/**
	 * Ignored.
	 * @param c
	 *            the color
	 */
	public void setColor(Color c) {
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// Codes 1 to 4 map to the same strings as the NSD, ALIGNMENT, SEQUENCE and SUCCESSIVE
		// constants; any other code throws and leaves type unchanged.
		switch (type) {
		case 1:
			this.type = "nsd";
			break;
		case 2:
			this.type = "alignment";
			break;
		case 3:
			this.type = "sequence";
			break;
		case 4:
			this.type = "successive";
			break;
		default:
			throw new IllegalArgumentException("Invalid link type");
		}
	}
	
	/**
	 * @return the activities
	 */
	public List<Integer> getActivities() {
		return activities;
	}
	
	
	/**
	 * @return the atLeastNb
	 */
	public int getAtLeastNb() {
		return atLeastNb;
	}


	/**
	 * @return the atLeastUnit
	 */
	public String getAtLeastUnit() {
		return atLeastUnit;
	}


	/**
	 * @return the atMostNb
	 */
	public int getAtMostNb() {
		return atMostNb;
	}


	/**
	 * @return the atMostUnit
	 */
	public String getAtMostUnit() {
		return atMostUnit;
	}


	/**
	 * @return the seqType
	 */
	public String getSeqType() {
		return seqType;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	
	
	/**
	 * @return always null
	 */
	public HashMap getAlignments(){
		// Always null, so callers must handle null.
		return null;
	}

	/**
	 * Set the activities of the link
	 * 
	 * @param activities
	 *            List
	 */
	public void setActivities(List<Integer> activities) {
		this.activities = activities;
	}

	/**
	 * Sequence between all activities of the track
	 * @param type
	 * @param atLeastUnit
	 * @param atLeastNb
	 * @param atMostUnit
	 * @param atMostNb
	 */
	public void setSequence(int type, int atLeastUnit, int atLeastNb, int atMostUnit, int atMostNb) {
		
		// Codes outside 1 to 3 leave seqType unchanged instead of throwing.
		if (type == 1) {
			this.seqType = LinkSettings.PRECEDE;
		} else if (type == 2) {
			this.seqType = LinkSettings.FOLLOW;
		} else if (type == 3) {
			this.seqType = LinkSettings.BEAPPART;
		}
		// Unit codes: 1 means hour, 2 day and 3 week. Any other code keeps the previous unit while
		// the count is still overwritten.
		if (atLeastUnit == 1) {
			this.atLeastUnit = LinkSettings.HOUR;
		}
		if (atLeastUnit == 2) {
			this.atLeastUnit = LinkSettings.DAY;
		}
		if (atLeastUnit == 3) {
			this.atLeastUnit = LinkSettings.WEEK;
		}
		this.atLeastNb = atLeastNb;
		if (atMostUnit == 1) {
			this.atMostUnit = LinkSettings.HOUR;
		}
		if (atMostUnit == 2) {
			this.atMostUnit = LinkSettings.DAY;
		}
		if (atMostUnit == 3) {
			this.atMostUnit = LinkSettings.WEEK;
		}
		this.atMostNb = atMostNb;
		// The overloads without a between argument always use BETWEEN_COURSE.
		this.between = LinkSettings.BETWEEN_COURSE;
		// Calls the String setType, which does no mapping, so the stored value is "sequence".
		setType("sequence");
	}
	
	/**
	 * Sequence between all activities of the track Legacy
	 * @param type
	 * @param atLeastUnit
	 * @param atLeastNb
	 * @param atMostUnit
	 * @param atMostNb
	 * @param between
	 */
	public void setSequence(int type, int atLeastUnit, int atLeastNb, int atMostUnit, int atMostNb, String between) {
		
		if (type == 1) {
			this.seqType = LinkSettings.PRECEDE;
		} else if (type == 2) {
			this.seqType = LinkSettings.FOLLOW;
		} else if (type == 3) {
			this.seqType = LinkSettings.BEAPPART;
		}
		if (atLeastUnit == 1) {
			this.atLeastUnit = LinkSettings.HOUR;
		}
		if (atLeastUnit == 2) {
			this.atLeastUnit = LinkSettings.DAY;
		}
		if (atLeastUnit == 3) {
			this.atLeastUnit = LinkSettings.WEEK;
		}
		this.atLeastNb = atLeastNb;
		if (atMostUnit == 1) {
			this.atMostUnit = LinkSettings.HOUR;
		}
		if (atMostUnit == 2) {
			this.atMostUnit = LinkSettings.DAY;
		}
		if (atMostUnit == 3) {
			this.atMostUnit = LinkSettings.WEEK;
		}
		this.atMostNb = atMostNb;
		this.between = between;
		setType("sequence");
	}
	
	
	
	/**
	 * Set the "Discrete" option on the sequence link.
	 * @param discrete
	 * 			discrete option
	 */
	public void setDiscrete(boolean discrete) {
		if (discrete) {
			this.discrete = 1; 
		} else {
			this.discrete = 0;
		}
	}

	
	/**
	 * get the Discrete option in the sequence link.
	 * @return
	 * 		1 if discrete, 0 if not, 2 if not set
	 */
	public int getDiscrete() {
		return this.discrete;
	}
	
	
	/**
	 * Generic Sequence
	 * @param type
	 * @param atLeastUnit
	 * @param atLeastNb
	 * @param atMostUnit
	 * @param atMostNb
	 */
	public void setSequence(String type, String atLeastUnit, int atLeastNb, String atMostUnit, int atMostNb) {
		
		// Strings are stored unchecked, unlike the int overloads that map codes to constants.
		this.seqType = type;
		this.atLeastUnit = atLeastUnit;
		this.atLeastNb = atLeastNb;
		this.atMostUnit = atMostUnit;
		this.atMostNb = atMostNb;
		this.between = LinkSettings.BETWEEN_COURSE;
		setType("sequence");
	}
		
	/**
	 * Generic Sequence legacy
	 * @param type
	 * @param atLeastUnit
	 * @param atLeastNb
	 * @param atMostUnit
	 * @param atMostNb
	 * @param between
	 */
	public void setSequence(String type, String atLeastUnit, int atLeastNb, String atMostUnit, int atMostNb, String between) {
		
		this.seqType = type;
		this.atLeastUnit = atLeastUnit;
		this.atLeastNb = atLeastNb;
		this.atMostUnit = atMostUnit;
		this.atMostNb = atMostNb;
		this.between = between;
		setType("sequence");
	}
	/**
	 * @param type
	 *            the type of the link
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Not Same Day
	 * @param mode
	 * @param modeNb
	 */
	public void setNsd(String mode, String modeNb) {
		this.nsdMode = mode;
		// modeNb is stored as the unit, so it is compared against SLOT in isStrict.
		this.nsdUnit = modeNb;
		this.between = LinkSettings.BETWEEN_COURSE;
		setType("nsd");
	}

	/**
	 * Not Same Day Legacy
	 * @param mode
	 * @param modeNb
	 * @param between
	 */
	public void setNsd(String mode, String modeNb, String between) {
		this.nsdMode = mode;
		this.nsdUnit = modeNb;
		this.between = between;
		setType("nsd");
	}

	
	
	/**
	 * @return the nsdMode
	 */
	public String getNsdMode() {
		return nsdMode;
	}

	/**
	 * @return the nsdUnit
	 */
	public String getNsdUnit() {
		return nsdUnit;
	}


	/**
	 * Ignored.
	 * @param selectedOpen
	 * @param selectedEqual
	 * @param selectedClose
	 * @param nb
	 * @param selectedBound
	 * @param selectedUnit
	 * @param activities
	 */
	public void setAlignment(int selectedOpen, int selectedEqual,int selectedClose, int nb, int selectedBound, int selectedUnit, int activities) {		
	}

	/**
	 * @return the countVacationDays
	 */
	public int getCountVacationDays() {
		return countVacationDays;
	}

	/**
	 * @return the countVacationSlots
	 */
	public int getCountVacationSlots() {
		return countVacationSlots;
	}

	/**
	 * @return the transfertLag
	 */
	public int getTransfertLag() {
		return transfertLag;
	}

	/**
	 * @return the successiveMode
	 */
	public String getSuccessiveMode() {
		return successiveMode;
	}

	/**
	 * @return the successiveUnit
	 */
	public String getSuccessiveUnit() {
		return successiveUnit;
	}

	/**
	 * @return the successiveGap
	 */
	public int getSuccessiveGap() {
		return successiveGap;
	}

	/**
	 * @param countVacationDays the countVacationDays to set
	 */
	public void setCountVacationDays(boolean countVacationDays) {
		if (countVacationDays)
			this.countVacationDays = 1;
		else
			this.countVacationDays = 0;
	}

	/**
	 * @param countVacationSlots the countVacationSlots to set
	 */
	public void setCountVacationSlots(boolean countVacationSlots) {
		if (countVacationSlots)
			this.countVacationSlots = 1;
		else
			this.countVacationSlots = 0;
	}

	/**
	 * @param transfertLag the transfertLag to set
	 */
	public void setSuccessiveTransfertLag(boolean transfertLag) {
		if (transfertLag)
			this.transfertLag = 1;
		else
			this.transfertLag = 0;
	}

	/**
	 * @param successiveMode the successiveMode to set
	 */
	public void setSuccessiveMode(String successiveMode) {
		this.successiveMode = successiveMode;
	}

	/**
	 * @param successiveUnit the successiveUnit to set
	 */
	public void setSuccessiveUnit(String successiveUnit) {
		this.successiveUnit = successiveUnit;
	}

	/**
	 * @param successiveGap the successiveGap to set
	 */
	public void setSuccessiveGap(int successiveGap) {
		this.successiveGap = successiveGap;
	}

	/**
	 * Successive activities
	 * @param successiveMode
	 * @param successiveGap
	 * @param successiveUnit
	 * @param countVacationDays
	 * @param countVacationSlots
	 */
	public void setSuccessive(String successiveMode, int successiveGap, String successiveUnit, boolean countVacationDays, boolean countVacationSlots) {
		setSuccessiveMode(successiveMode);
		setSuccessiveGap(successiveGap);
		setSuccessiveUnit(successiveUnit);
		setCountVacationDays(countVacationDays);
		setCountVacationSlots(countVacationSlots);
		// The short overload always clears the transfer-lag flag.
		setSuccessiveTransfertLag(false);
		// "course" equals BETWEEN_COURSE.
		setBetween("course");
		setType("successive");
	}
	
	/**
	 * Successive activities Legacy
	 * @param successiveMode
	 * @param successiveGap
	 * @param successiveUnit
	 * @param countVacationDays
	 * @param countVacationSlots
	 * @param transferLag
	 * @param between
	 */
	public void setSuccessive(String successiveMode, int successiveGap, String successiveUnit, boolean countVacationDays, boolean countVacationSlots, boolean transferLag, String between) {
		setSuccessiveMode(successiveMode);
		setSuccessiveGap(successiveGap);
		setSuccessiveUnit(successiveUnit);
		setCountVacationDays(countVacationDays);
		setCountVacationSlots(countVacationSlots);
		setSuccessiveTransfertLag(transferLag);
		setBetween(between);
		setType("successive");
	}

	public boolean isStrict() {
		// && binds tighter than ||, so this reads as successive, or nsd with SAME and SLOT. A null
		// type throws NullPointerException, but type starts as "" and so does not.
		return type.equals(SUCCESSIVE) || type.equals(NSD) && nsdMode.equals(SAME) && nsdUnit.equals(SLOT); 
	}
	
	/**
	 * Set Owner Identifier
	 * @param ownerId
	 */
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * get owner id
	 * @return
	 * 		owner id
	 */
	public int getOwnerId() {
		return ownerId;
	}

	/**
	 * Set profile id
	 * @param profileId
	 */
	public void setProfileId(int profileId) {
		this.profileId = profileId;
		
	}
	
	/**
	 * get profile id
	 * @return
	 * 		profile id
	 */
	public int getProfileId() {
		return profileId;
	}
}
