package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* This class is used to describe the filter who will be used to get filtered data on generic ADE Entities (the basic ones :
* Projects, Resources, Users, Filters, ...). If you use multiple filters, conditions will be build in an OR mode.
* <br><br>
*
* If used in a method that enables use of multiple filters, conditions will be linked like that :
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
* <b>All possibles filters for folders are described in AdePlanDefs :</b> <br>
*   <ul>
*     <li>+ FILTER_ID : filter on ids. takes ArrayList&lt;String (ids) &gt;</li>
*     <li>+ FILTER_FATHERS : filter on parents folders id.  takes ArrayList&lt;String (Parent Ids) &gt;+ G for 'and'</li>
*     <br>
*     <li>+ FILTER_NAME : filter folders on their names.  takes String</li>
*     <li>+ FILTER_NAMES : filter folders on several events.  takes ArrayList&lt;String (Names) &gt;</li>
*     <li>+ FILTER_CODE : filter on code.</li>
*     <li>+ FILTER_CODES : filter on codes.</li>
*     <li>+ FILTER_MULTIPLE_XXX : filter on multiple fields in folder</li>
*     <li>+ FILTER_MULTIPLE_WEIGTH : filter folders on their weighting (see below).  takes FilterMultipleWeigth</li>
*     <li>+ FILTER_RESOURCES : filter folders on activity-type resources.  takes ArrayList&lt;String (Resources ids) &gt;</li><br>
*   </ul>
*
* Here are possible sign and their associated weigth :
*   <li>0 : no sign (MULT_FILTER_SIGN_NULL)</li>
*   <li>1 : == (=) (MULT_FILTER_SIGN_EQ)</li>
*   <li>2 : &gt; (&gt;) (MULT_FILTER_SIGN_SUP)</li>
*   <li>3 : &gt;= (&gt;=) (MULT_FILTER_SIGN_SUPEQ)</li>
*   <li>4 : &lt; (&lt;) (MULT_FILTER_SIGN_INF)</li>
*   <li>5 : &lt;= (&lt;=) (MULT_FILTER_SIGN_INFEQ)</li>
*   <li>6 : != or &lt;&gt; (MULT_FILTER_SIGN_DIF)</li>
*/
public class FiltersFolders implements Serializable
{
	private static final long serialVersionUID = 520L;

	/** ArrayList<filter> */
	private ArrayList filters = new ArrayList();

	public FiltersFolders()
	{
		super();
	}

	/** Takes a List of Integer (id) */
	public void addFilterIds(List list)
	{
		filters.add(new Filter(1, list));
	}

	/** Takes a List of Integer (id) */
	public void addFilterFathers(List fathersList) 
	{
		// Parent folder ids use code 27.
		filters.add(new Filter(27, fathersList));
	}

	/** Use the "like" algorithm */
	public void addFilterName(String comp)
	{
		filters.add(new Filter(2, comp));
	}

	/** Use the "boolean" algorithm */
	public void addFilterNames(ArrayList list)
	{
		filters.add(new Filter(3, list));
	}

	public void addFilterCode(String comp)
	{
		// A single code uses 26 and a list of codes uses 38.
		filters.add(new Filter(26, comp));
	}

	/** Use the "boolean" algorithm */
	public void addFilterCodes(ArrayList list)
	{
		filters.add(new Filter(38, list));
	}

	public void addFilterWeigth(String sign, int weigth)
	{
		// The sign string is turned into its number before storage, so an unknown sign is stored
		// as 0 rather than rejected.
		filters.add(new Filter(67, getIntValueOfSign(sign), weigth));
	}

	/** Takes a List of Integer (id) */
	public void addFilterActivities(ArrayList list, boolean oneOrTwoDirection)
	{
		// The boolean is stored as the filter's third argument, next to the list, under activity
		// code 21.
		filters.add(new Filter(21, list, oneOrTwoDirection));
	}

	public List getFilters()
	{
		return filters;
	}


	/**
	 * MULT_FILTER_SIGN_NULL 0
	 * MULT_FILTER_SIGN_EQ 1
	 * MULT_FILTER_SIGN_SUP 2
	 * MULT_FILTER_SIGN_SUPEQ  3
	 * MULT_FILTER_SIGN_INF 4
	 * MULT_FILTER_SIGN_INFEQ 5
	 * MULT_FILTER_SIGN_DIF 6
	 */
	private int getIntValueOfSign(String sign)
	{
		// The check is an exact, case-sensitive match, and both "!=" and "<>" map to 6. Any other
		// text, such as "==", returns 0, the no-sign value. A null sign throws
		// NullPointerException.
		if (sign.equals("="))
			return 1;
		else if (sign.equals(">"))
			return 2;
		else if (sign.equals(">="))
			return 3;
		else if (sign.equals("<"))
			return 4;
		else if (sign.equals("<="))
			return 5;
		else if (sign.equals("!="))
			return 6;
		else if (sign.equals("<>"))
			return 6;
		else
			return 0;
	}
}
