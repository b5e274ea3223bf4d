package com.zalmelin.beans.filters;

import com.zalmelin.beans.data.XField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Filters for a "xfield" search.<br/>
 * "xfield" filters indicate which {@link XField} you want to get.</p>
 */
public class XFieldFilters implements Serializable {
	
	private static final long serialVersionUID = 5104237226073078009L;
	
	/** The XField(s) you are interested in receiving back. */
	private List<XField> xFields;
	
	/** Sub-details to retrieve among resulting extended fields. */
	private List<XField> details;
	
	/**
	 * Creates empty filters and parameters.
	 */
	public XFieldFilters() {
		// The filter list starts empty, but details start as null, which means no detail
		// selection.
		xFields = new ArrayList<XField>();
		details = null;
	}
	
	/**
	 * Filter to use to get the extended field.<br/>
	 * Null filters are ignored.
	 * @param filter The extended field filter to retrieve.
	 */
	public void addXFieldFilter(XField filter) {
		if (filter != null) {
			// Null filters are dropped, so the list never holds nulls.
			xFields.add(filter);
		}
	}
	
	/**
	 * Gets all the filters belonging to this group.
	 * @return {@link XField} filters.
	 */
	public List<XField> getXFieldFilterList() {
		// The internal list is returned directly; callers can change it.
		return xFields;
	}
	
	/**
	 * Sets the details to information to load with the given
	 * extended field result array.
	 * @param details Array containing the details to process among the extended fields' searches.
	 */
	public void setXFieldDetails(XField... details) {
		// Always builds a new list, even with no arguments: an empty list, not null. That differs
		// from setNoXFieldDetail.
		this.details = new ArrayList<XField>();
		for (XField detail : details) {
			if (detail != null) {
				this.details.add(detail);
			}
		}
	}
	
	/**
	 * Sets no specific result filter to process.
	 */
	public void setNoXFieldDetail() {
		// null means no details were requested, which is not the same as an empty details list.
		details = null;
	}
	
	/**
	 * Gets the list of details to process.
	 * @return {@link java.util.List} of {@link XField}s.
	 */
	public List<XField> getXFieldDetails() {
		return details;
	}
}
