package com.zalmelin.beans.settings;

import com.zalmelin.struct.participants.Or;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter parameters
 */

public final class FilterSettings implements Serializable {
	
	private static final long serialVersionUID = 520L;

	/**
	 * Default filter name.
	 */
	public static final String DEFAULT_NAME = "NEW FILTER";


	/**
	 * The Filter filters the resources list.
	 */
	public static final String FILTER_RESOURCE = "RESOURCE";

	/**
	 * These type strings are only stored; setFilterType accepts any string.
	 */
	public static final String FILTER_ACTIVITY = "ACTIVITY";

	public static final String FILTER_LINK = "LINK";


	public static final String SEARCH_RESOURCE = "SEARCH_RESOURCE";

	public static final String SEARCH_ACTIVITY = "SEARCH_ACTIVITY";

	public static final String SEARCH_LINK = "SEARCH_LINK";


	public static final String DYNAMIC_LIST = "DYNAMIC_LIST";
	
	public static final String SEARCH_USER = "SEARCH_USER";

	/**
	 * filter name
	 */
	private String filterName = DEFAULT_NAME;

	
	/**
	 * filter type
	 */
	private String filterType = FILTER_RESOURCE;

	
	/**
	 * Profile ID
	 */
	private int profileId = -2;
	
	
	/**
	 * Owner ID
	 */
	private int ownerId = -2;
	
	
	/**
	 * conditions list
	 */
	private ArrayList allConditions;
	
	
	/**
	 * flag that shows that we changed the filter name
	 */
	private boolean nameChanged;
	
	
	/**
	 * flag that shows that we changed the filter conditions
	 */
	private boolean conditionChanged;
	
	
	/**
	 * flag that shows that we changed the filter profile 
	 */
	private boolean profileChanged;
	
	
	/**
	 * flag that shows that we changed the filter owner
	 */
	private boolean ownerChanged;
	
	
	
	/**
	 * Getter for the filter name
	 * @return
	 * 			the filter name
	 */
	public String getFilterName() {
		return filterName;
	}


	/**
	 * Getter for the filter type
	 * @return
	 * 			the filter type
	 */
	public String getFilterType() {
		return filterType;
	}
	
	
	/**
	 * Getter for the profile id
	 * @return
	 * 			the profile id
	 */
	public int getProfileId() {
		return profileId;
	}

	
	/**
	 * Getter for the owner id
	 * @return
	 * 			the owner id
	 */
	public int getOwnerId() {
		return ownerId;
	}


	public ArrayList getAllConditions() {
		return allConditions;
	}


	/**
	 * Clears all the conditions associated to this filter.
	 */
	public void clearConditions() {
		// The flag is raised even when there were no conditions, so clearing still counts as a
		// change.
		conditionChanged = true;
		allConditions = null;
	}


	/**
	 * Setter for the filter name
	 * @param filterName
	 * 			The filter name
	 */
	public void setFilterName(String filterName) {
		// The flag is raised on every call, even if the name is unchanged.
		nameChanged = true;
		this.filterName = filterName;
	}
	
	
	/**
	 * Setter for the filter type
	 * @param filterType
	 * 			the filter type
	 */
	public void setFilterType(String filterType) {
		// Unlike the other setters, this raises no change flag.
		this.filterType = filterType;
	}


	/**
	 * Setter for the filter profile
	 * @param profileId
	 * 				the profile id
	 */
	public void setProfile(int profileId) {
		profileChanged = true;
		this.profileId = profileId;
	}

	
	/**
	 * Setter for the filter owner id
	 * @param ownerId
	 * 			the owner id
	 */
	public void setOwner(int ownerId) {
		ownerChanged = true;
		this.ownerId = ownerId;
	}
	
	
	/**
	 * Add a new AND in the conditions
	 * @return number of ANDs after adding the new one
	 */
	public int addAnd() {
		conditionChanged = true;
		// The list is created lazily so that a filter without conditions keeps null.
		if (null == allConditions) {
			allConditions = new ArrayList();
		}
		allConditions.add(new ArrayList());
		// Returns a 1-based count: the first call returns 1, and the new group sits at index 0.
		return allConditions.size();
	}

	/**
	 * Add a OR in the last AND created in the conditions
	 * @param field
	 * @param value
	 */
	public void addOr(String field, boolean negated, String operator, String value) {
		// The flag is set before validation, so a failed call still marks the conditions as
		// changed.
		conditionChanged = true;
		if (null == allConditions || allConditions.isEmpty()) {
			throw new IllegalArgumentException("You need to create a AND before a OR");			
		}
		addOr(allConditions.size()-1, field, negated, operator, value);
	}

	/**
	 * Add a OR in the given AND condition
	 * @param index
	 * @param field
	 * @param value
	 */
	public void addOr(int index, String field, boolean negated, String operator, String value) {
		conditionChanged = true;
		// Only the upper bound is checked; a negative index reaches get and throws
		// IndexOutOfBoundsException instead.
		if (null == allConditions || index >= allConditions.size()) {
			throw new IllegalArgumentException("You need to create a AND before a OR");			
		}
		ArrayList or = (ArrayList) allConditions.get(index);
		or.add(new Or(field, negated, operator, value));
	}

	
	/**
	 * Add a OR using a custom field id in the given AND condition
	 * @param index
	 * 			index of the AND condition
	 * @param id
	 * 			id of the customfield
	 * @param value
	 * 			value of the comparison operation
	 * @param negated
	 * 			the search condition is negated
	 * @param operator
	 * 			the comparison operator
	 */
	public void addOr(int index, int id, boolean negated, String operator, String value) {
		conditionChanged = true;
		if (null == allConditions || index >= allConditions.size()) {
			throw new IllegalArgumentException("You need to create a AND before a OR");			
		}
		ArrayList or = (ArrayList) allConditions.get(index);
		// This overload passes an int id to Or, where the other passes a field name.
		or.add(new Or(id, negated, operator, value));
	}
	
	
	/**
	 * Add a OR using a cost in the last AND created in the conditions
	 * @param cost
	 * 			the cost id
	 * @param value
	 * 			value of the comparison operation
	 * @param negated
	 * 			the search condition is negated
	 * @param operator
	 * 			the comparison operator
	 */
	public void addOrCost(int cost, boolean negated, String operator, String value) {
		conditionChanged = true;
		if (null == allConditions || allConditions.isEmpty()) {
			throw new IllegalArgumentException("You need to create a AND before a OR");			
		}
		// The cost id goes through the int-id overload, so it is stored like a custom field id.
		addOr(allConditions.size()-1, cost, negated, operator, value);
	}
	
	public boolean isConditionChanged() {
		return conditionChanged;
	}

	
	public boolean isNameChanged() {
		return nameChanged;
	}


	/**
	 * isProfileChanged.
	 * 
	 * @return boolean
	 */
	public boolean isProfileChanged() {
		return profileChanged;
	}
	
	
	
	/**
	 * isOwnerChanged.
	 * 
	 * @return boolean
	 */
	public boolean isOwnerChanged() {
		return ownerChanged;
	}

}
