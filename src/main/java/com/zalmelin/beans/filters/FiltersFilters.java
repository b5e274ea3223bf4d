package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to describe the filter who will be used to get filtered
 * data on generic ADE Entities (the basic ones : Projects, Resources, Users,
 * Filters, ...). If you use multiple filters, conditions will be build in an OR
 * mode. <br>
 * <br>
 * If used in a method that enables use of multiple filters, conditions will be
 * linked like that : <br>
 * <ul>
 * <li>Condition 1</li>
 * <li>AND Condition 2</li>
 * <li>... 1 AND ...</li>
 * <li>AND Condition N</li><br>
 * <li>OR Multiple condition 1</li>
 * <li>AND Condition 2</li>
 * <li>... 2 AND ...</li>
 * <li>AND multiple condition N</li>
 * </ul>
 * <br>
 * Filters available are listed below :<br>
 * <br>
 * <b>1) Ids :</b> Filter elements on their ids.<br>
 * code : FILTER_ID<br>
 * type : <b>ArrayList</b> : (Ids)<br>
 * <br>
 * <b>2) Name :</b> Filter elements on their name.<br>
 * code : FILTER_NAME<br>
 * type : <b>String</b> : (Name)<br>
 * <br>
 * <b>3) Names :</b> Filter elements on several names.<br>
 * code : FILTER_NAMES<br>
 * type : <b>ArrayList</b> : (Names)<br>
 * <br>
 * <b>4) Type :</b> Filter elements on their type. <br>
 * Possible types are : <br>
 * <ul>
 * <li>-1 -> ANY</li>
 * <li>trsf -> transformers : famous .trsf files</li>
 * <li>treq -> treq files : trees</li>
 * <li>vreq -> vreq files : 'treq' extended to pass parameters</li>
 * <li>usr -> usr files : users definitions</li>
 * <li>spw -> spw file : a user interface associated with a treq, vreq or
 * transformers</li>
 * <li>maj -> maj file : stored preferences</li>
 * <li>tmplt -> template file : template file for exports</li>
 * <li>font -> font file : character definitions (shapes) from fonts</li>
 * <li>export -> export file : information on export</li>
 * <li>vplt -> vplt file : information on export style</li>
 * <li>civ -> civ file : civilities file</li>
 * <li>jcat -> jcat file : job categories file</li>
 * </ul>
 * code : FILTER_TYPE <br>
 * type : <b>String</b> : (Type)<br>
 * <br>
 * <b>5) Types :</b> Filter elements on sereval types.<br>
 * code : FILTER_TYPES<br>
 * type : <b>ArrayList</b> : (Types)<br>
 * <br>
 * <b>29) Access :</b> Filter elements on their access type (total, if not
 * remote or public). <br>
 * Possible types are : <br>
 * <ul>
 * <li>-1 -> ANY</li>
 * <li>ADELAPI_PROJECT_FILTER_ALL (0)</li>
 * <li>ADELAPI_PROJECT_FILTER_PUB_ONLY (1)</li>
 * <li>ADELAPI_PROJECT_FILTER_NO_PUB (2)</li>
 * </ul>
 * code : FILTER_ACCESS<br>
 * type : <b>String</b> : (Access)<br>
 * <br>
 * <b>118) Bookmarks :</b> Filter notes on their bookmarks. <br>
 * Possible types are : <br>
 * <ul>
 * <li>-1 -> ANY</li>
 * <li>ADELAPI_PROJECT_FILTER_NO_BOOKMARK (0) -> Do not take bookmarked notes
 * (default).</li>
 * <li>ADELAPI_PROJECT_FILTER_JUST_BOOKMARK (1) -> Take only bookmarked notes.</li>
 * <li>ADELAPI_PROJECT_FILTER_ALL (2) -> Take both type of notes.</li>
 * </ul>
 * code : FILTER_BOOKMARKS<br>
 * type : <b>String</b> : (Bookmarks)
 */
public class FiltersFilters implements Serializable
{
	private static final long serialVersionUID = 520L;

	
	/** ArrayList<filter> */
	private ArrayList filters = new ArrayList();
	
	public FiltersFilters()
	{
		super();
	}

	/**
	 * No waranty you will have all elements if you dont specify only one filterid.
	 * It depend if keys are free on file.
	 */
	public void addFilterIds(List list)
	{
		// Code 1 with the list as given, which is not wrapped in an AdeList here.
		filters.add(new Filter(1, list));
	}

	/** Use the "like" algorithm */
	public void addFilterName(String comp)
	{
		// Name, names, type and types use codes 2, 3, 4 and 5, the same codes the other filter
		// classes use.
		filters.add(new Filter(2, comp));
	}
	/** Use the "like" algorithm */
	public void addFilterNames(List list)	
	{
		filters.add(new Filter(3, list));
	}

	/** Use the "like" algorithm */
	public void addFilterType(String type)
	{
		filters.add(new Filter(4, type));
	}
	public void addFilterTypes(List list)
	{
		filters.add(new Filter(5, list));
	}

	/** Type has be PROJECT_FILTER_TYPE_xx */
	public void addFilterAccess(String type)
	{
		// The access type string is passed through unchecked, under code 29.
		filters.add(new Filter(29,type));
	}


	/** Type has be PROJECT_FILTER_xxx */
	public void addFilterBookmarks(String type)
	{
		// Code 118 carries the bookmark mode string unchanged; no default is set in this class.
		filters.add(new Filter(118,type));
	}
	
	public List getFilters()
	{
		// The live list is returned, so filters added later show up in a list fetched earlier.
		return filters;
	}
	
}
