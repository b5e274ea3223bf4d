package com.zalmelin.beans.filters;

import com.zalmelin.beans.AdeList;

import java.util.ArrayList;
import java.util.List;

/**
* <b>This class is used to describe the filter that will be used to get filtered data on
* participants. If you use multiple filter parameters, combination will be treated in an "OR" 
* mode.
* <br><br>
*
* <b>If used in a method that enables the use of multiple filters, filter conditions will 
* be combined is the following way:</b>
*   <ul>
*     <li>Condition 1</li>
*     <li>AND Condition 2</li>
*     <li>... 1 AND ...</li>
*     <li>AND Condition N</li>
*     <br>
*     <li>OR Multiple condition 1</li>
*     <li>AND Condition 2</li>
*     <li>... 2 AND ...</li>
*     <li>AND multiple condition N</li>
*   </ul>
*  <br>
*
* <b>Here is the list of all filters that be used with FiltersParticipants: </b> <br>
*   <ul>
*      <li>+ ID : filter on ids. takes ArrayList&lt;String (ids) &gt; (G = or) </li>
*      <li>+ NAME : filter participant on their name. (LIKE algorithm)</li>
*      <li>+ NAMES : filter participants on several names (Ids, boolean algorithm). (G = or)</li>
*      <li>+ GROUPS : filter participants on their groups. takes ArrayList&lt;String (GroupsIds) &gt; (g = or)</li>
*      <li>+ GROUPS_NAME : filter participants on their groups name. takes ArrayList&lt;String (GroupsName) &gt; (G = or)</li>
*      <li>+ LEVEL : filter participants on their level. If "-1", no filter (takes int)</li>
*      <li>+ TREE : filter folders on tree</li>
*      <li>+ TYPE : filter folders on their type.</li> 
*      <li>+ TYPES : filter folders on several types.</li> 
*      <li>+ URL : filter participants on their url.		(LIKE algorithm)</li>
*      <li>+ URLS : filter participants on several urls. (boolean algorithm)</li>
*      <li>+ EMAIL : filter participants on their first email (LIKE algorithm)</li>
*      <li>+ EMAILS : filter participants all emails (LIKE algorithm)</li>
*      <li>+ QUANTITY : filter participants on their quantity. If "-1", no filter (takes String, sign (= - &lt; - &gt; ...) - int) (MULT_FILTER => TRUE)</li>
*      <li>+ COST : filter participants on their costs. Takes int id, String Sign and double Cost.(MULT_FILTER => TRUE)</li>
*      <li>+ CARACTERISTIC : filter participants on their characteristics (take int id or String Name) Algorithm : equals</li> 
*      <li>+ CODE : filter participants on their code. (algorithm LIKE)</li>
*   </ul>
*
* 	<b>Here is the list of all filters for FiltersParticipants.that can be combined : </b> <br>
*   <ul>
*   	<li>(+ ID + type) (+ type = 1 branch, 2 leaf)</li>
*   	<li>(+ NAME + ARG (int) = 0: leaf; 1: both; 2: branch (=1) (warning ARG : WORKS ONLY AGAINST STUDENTS)</li>
*   	<li>(+ NAMES + ARG (int) = 0: leaf; 1: both; 2: branch (=1) (warning ARG : WORKS ONLY AGAINST STUDENTS)</li>
*   	
*   </ul>
*
* <b>Here are possible sign and their associated values (numbers) : </b>
*   <li>0 : no sign (for example the next value intervene only)</li>
*   <li>1 : == (=) </li>
*   <li>2 : &gt; (&gt;) </li>
*   <li>3 : &gt;= (&gt;=) </li>
*   <li>4 : &lt; (&lt;) </li>
*   <li>5 : &lt;= (&lt;=) </li>
*   <li>6 : != or &lt;&gt; </li>
*
*/
public class FiltersParticipants extends XFieldFilters {

	private static final long serialVersionUID = 520L;

	/**
	 * NONE is sent when addFilterTree is called with both flags false.
	 */
	protected static final int NONE = 0;
	/** Used to specify the tree constraint in the AddFilterTree */
	protected static final int ONLY_BRANCHES = 1;
	/** Used to specify the tree constraint in the AddFilterTree */
	protected static final int ONLY_LEAFS = 2;
	/** Used to specify the tree constraint in the AddFilterTree */
	protected static final int LEAFS_AND_BRANCHES = 3;

	/** ArrayList<filter> */
	protected final ArrayList filters;
	protected final ArrayList filterIds;
	protected ArrayList<String> filterValues;

	public FiltersParticipants() {
		super();

		filters = new ArrayList();
		filterIds = new ArrayList();
		filterValues = null;
	}

	public FiltersParticipants(FiltersParticipants oldFilters) {
		super();

		// A shallow copy: the new object shares the Filter instances but has its own lists.
		// filterValues gets its own list too, or stays null if the original has none.
		this.filters = new ArrayList(oldFilters.getFilters());
		this.filterIds = new ArrayList(oldFilters.getFilterIds());
		this.filterValues = oldFilters.getFilterValues() == null ? null : new ArrayList<String>(oldFilters.getFilterValues());
	}

	// ID //

	/**
	 * Only add a participant, when WebParser connect to ADE.<br>
	 * But it is not very efficient. <br>
	 * To quickly an event, please use soapGetEvents add get in the LnkLinks list the Events in not in your LnkLinks view.
	 */
	public void addFilterById(int id) {
		filterIds.add(Integer.toString(id));
	}

	/**
	 * Only add a participant, when WebParser connect to ADE.<br>
	 * But it is not very efficient. <br>
	 * To quickly an event, please use soapGetEvents add get in the LnkLinks list the Events in not in your LnkLinks view.
	 */
	public void addFilterById(int id, String... values) {
		filterIds.add(Integer.toString(id));
		// Created only on the first varargs call; it stays null if only the single-argument
		// addFilterById is used.
		if (this.filterValues == null) {
			this.filterValues = new ArrayList<String>();
		}
		// Values are appended flat, so their pairing with ids relies on call order alone.
		for (String s : values) {
			this.filterValues.add(s);
		}
	}

	/**
	 * Filter on group name. BE CAREFUL : it is not the list of groups !! For example filter on 'englishgroup': all groups with that name take, even if
	 * elements in their path
	 */
	public void addFilterGroupNames(ArrayList list) {
		// Group names use code 8 and group ids use code 7. Names match any group so named,
		// wherever it sits in its path.
		filters.add(new Filter(8, list));
	}

	/** filter with group ids, only last enfants can be referenced */
	public void addFilterGroups(List list) {
		filters.add(new Filter(7, list));
	}

	public void addFilterIds(List list) {
		filters.add(new Filter(1, list));
	}

	public void addFilterLevel(int level) {
		filters.add(new Filter(9, level));
	}

	/** Use the "like" algorithm */
	public void addFilterName(String comp) {
		filters.add(new Filter(2, comp));
	}

	/** Need to give the new order : new ArrayList @see Pack in utils */
	public void addFilterActivitiesImposed(ArrayList list) {
		// Imposed activities use code 31, kept apart from plain activity code 21.
		filters.add(new Filter(31, list));
	}

	public void addFilterActivityImposed(int id) {
		AdeList adeList = new AdeList();
		adeList.add(id);
		filters.add(new Filter(31, adeList));
	}

	public void addFilterPath(String comp) {
		filters.add(new Filter(30, comp));
	}

	/**
	 * MULT_FILTER_SIGN_NULL 0 MULT_FILTER_SIGN_EQ 1 MULT_FILTER_SIGN_SUP 2 MULT_FILTER_SIGN_SUPEQ 3 MULT_FILTER_SIGN_INF 4 MULT_FILTER_SIGN_INFEQ 5
	 * MULT_FILTER_SIGN_DIF 6
	 */
	private int getIntValueOfSign(String sign) {
		// Unrecognized signs become 0; a null sign throws NullPointerException.
		if (sign.equals("=")) return 1;
		else if (sign.equals(">")) return 2;
		else if (sign.equals(">=")) return 3;
		else if (sign.equals("<")) return 4;
		else if (sign.equals("<=")) return 5;
		else if (sign.equals("!=")) return 6;
		else if (sign.equals("<>")) return 6;
		else return 0;
	}

	/** Need int as argument */
	public void addFilterSize(String sign, int size) {
		// Size and quantity (codes 6 and 12) store the sign as its number. Cost and characteristic
		// store the raw sign string.
		filters.add(new Filter(6, getIntValueOfSign(sign), size));
	}

	/** Filter the tree constraint. True -> take branchs or leaf */
	public void addFilterTree(boolean branchs, boolean leaf) {
		// With both flags true only the last branch applies, giving 3. With both false the type
		// stays NONE (0).
		int type = NONE;
		if (branchs && !leaf) type = ONLY_BRANCHES;
		if (!branchs && leaf) type = ONLY_LEAFS;
		if (branchs && leaf) type = LEAFS_AND_BRANCHES;
		filters.add(new Filter(10, type));
	}

	/** Use the "boolean" algorithm */
	public void addFilterNames(List list) {
		filters.add(new Filter(3, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterTypes(List list) {
		filters.add(new Filter(5, list));
	}
	public void addFilterType(String type) {
		filters.add(new Filter(4, type));
	}

	/** Use the "boolean" algorithm */
	public void addFilterUrls(List list) {
		filters.add(new Filter(11, list));
	}
	public void addFilterUrl(String url) {
		// The single URL or email is wrapped in a one-element list so it uses the same list code
		// as the plural method.
		ArrayList list = new ArrayList();
		list.add(url);
		filters.add(new Filter(11, list));
	}

	/** Use the "boolean" algorithm, firste email, only in students emails */
	public void addFilterEmails(List list) {
		filters.add(new Filter(13, list));
	}
	public void addFilterEmail(String mail) {
		ArrayList list = new ArrayList();
		list.add(mail);
		filters.add(new Filter(13, list));
	}

	public void addFilterQuantity(String sign, int quantity) {
		filters.add(new Filter(12, getIntValueOfSign(sign), quantity));
	}

	public void addFilterCost(int id, String sign, double cost) {
		filters.add(new Filter(14, id, sign, cost));
	}

	/** Filter on caracteristics. Named caracteristics are in the Parameter.txt as Multiple_Caracteristic_n_caractid = [caractid]. */
	public void addFilterCaracteristic(int id) {
		// With only an id, code 15 is used; with a sign and size, code 16.
		filters.add(new Filter(15, id));
	}
	public void addFilterCaracteristic(int id, String sign, double size) {
		filters.add(new Filter(16, id, sign, size));
	}

	/** Use the "like" algorithm */
	public void addFilterCode(String comp) {
		filters.add(new Filter(26, comp));
	}

	/** Type has be PROJECT_FILTER_TYPE_xx */
	public void addFilterAccess(String type) {
		filters.add(new Filter(29, type));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCodes(List list) {
		// Each address and contact field uses an even code from 38 to 66, each taking a list.
		filters.add(new Filter(38, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterJobcategories(List list) {
		filters.add(new Filter(40, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterManagers(List list) {
		filters.add(new Filter(42, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterAdress1(List list) {
		filters.add(new Filter(44, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterAdress2(List list) {
		filters.add(new Filter(46, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterZipcodes(List list) {
		filters.add(new Filter(48, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCities(List list) {
		filters.add(new Filter(50, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterStates(List list) {
		filters.add(new Filter(52, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCountries(List list) {
		filters.add(new Filter(54, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterTimezones(List list) {
		filters.add(new Filter(56, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterTelephones(List list) {
		filters.add(new Filter(58, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterFax(List list) {
		filters.add(new Filter(60, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCodeX(List list) {
		filters.add(new Filter(62, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCodeY(List list) {
		filters.add(new Filter(64, list));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCodeZ(List list) {
		filters.add(new Filter(66, list));
	}

	public List getFilters() {
		return filters;
	}

	public List getFilterIds() {
		return filterIds;
	}

	/** return the filter VALUES */
	public List<String> getFilterValues() {
		// This may be null; see filterValues.
		return filterValues;
	}
}
