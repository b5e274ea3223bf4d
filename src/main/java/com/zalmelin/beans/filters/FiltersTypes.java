/*
 * Integer codes that tag each Filter built by the filter builder classes, plus access strings and
 * comparison codes. The code is the first Filter constructor argument. It alone tells apart, say,
 * a creation bound from an update bound that carry the same long. Codes are not declared in
 * ascending order: 119 to 126 sit between 76 and 77, so the highest code in use is not the last
 * one written. These are compile-time constants, so callers hold copies of the values, and
 * changing a value requires recompiling them.
 */
package com.zalmelin.beans.filters;

public interface FiltersTypes {
	/**
	 * FiltersResources.addFilterIds pairs this code with an AdeList of ids.
	 */
	public static final int FILTER_ID = 1;

	public static final int FILTER_NAME = 2;

	public static final int FILTER_NAMES = 3;

	public static final int FILTER_TYPE = 4;

	public static final int FILTER_TYPES = 5;

	public static final int FILTER_SIZE = 6;

	public static final int FILTER_GROUPS = 7;

	public static final int FILTER_GROUPS_NAMES = 8;

	public static final int FILTER_LEVEL = 9;

	public static final int FILTER_TREE = 10;

	public static final int FILTER_URL = 11;

	public static final int FILTER_QUANTITY = 12;

	public static final int FILTER_EMAILS = 13;

	public static final int FILTER_COST = 14;

	public static final int FILTER_CARACTERISTIC = 15;

	public static final int FILTER_CARACTERISTIC_VALUE = 16;

	public static final int FILTER_ACTIVE = 17;

	public static final int FILTER_NB_SESSION = 18;

	public static final int FILTER_NB_REPETITION = 19;

	/**
	 * FiltersTrash tags both participant and resource filters with this code, and its single-id
	 * forms for the two produce identical entries.
	 */
	public static final int FILTER_PARTICIPANT = 20;

	/**
	 * FiltersTrash and FiltersWorkflow both pair this code with a List of ids.
	 */
	public static final int FILTER_ACTIVITIES = 21;

	public static final int FILTER_WEEKS = 22;

	public static final int FILTER_DAYS = 23;

	/**
	 * FiltersTrash pairs this code with an int state.
	 */
	public static final int FILTER_ENGINE_STATE = 24;

	public static final int FILTER_LINK_TYPE = 25;

	public static final int FILTER_CODE = 26;

	public static final int FILTER_FOLDERS = 27;

	public static final int FILTER_FOLDERS_NAMES = 28;

	/**
	 * FiltersTrash.addFilterAccess pairs this code with a String value.
	 */
	public static final int FILTER_ACCESS = 29;

	public static final int FILTER_PATH = 30;

	public static final int FILTER_ACTIVITIES_IMPOSED = 31;

	public static final int FILTER_USER = 32;
	
	public static final int FILTER_GROUP = 33;
	
	public static final int FILTER_DATE_START = 34;

	public static final int FILTER_DATE_END = 35;

	public static final int FILTER_CUSTOMIZED = 36;

	/**
	 * Carries either a field, operator and value, or a name and an id list, depending on which
	 * FiltersResources overload was used.
	 */
	public static final int FILTER_FIELDS = 37;

	public static final int FILTER_CODES = 38;

	public static final int FILTER_AVAILABILITY = 39;

	public static final int FILTER_JOBCATEGORIES = 40;
	
	/**
	 * From here up to 66 the codes step by two. From 67 on they step by one again.
	 */
	public static final int FILTER_MANAGERS = 42;
	
	public static final int FILTER_ADRESS1 = 44;
	
	public static final int FILTER_ADRESS2 = 46;
	
	public static final int FILTER_ZIPCODES = 48;
	
	public static final int FILTER_CITIES = 50;
	
	public static final int FILTER_STATES = 52;
	
	public static final int FILTER_COUNTRIES = 54;
	
	public static final int FILTER_TIMEZONES = 56;
	
	public static final int FILTER_TELEPHONES = 58;
	
	public static final int FILTER_FAX = 60;
	
	public static final int FILTER_CODEX = 62;
	
	public static final int FILTER_CODEY = 64;
	
	public static final int FILTER_CODEZ = 66;
	
	public static final int FILTER_WEIGHT = 67;
		
	public static final int FILTER_WORKFLOW_STATE = 68;
	
	public static final int FILTER_CATEGORY = 69;
	
	public static final int FILTER_WORKFLOW_STATES = 70;
	
	public static final int FILTER_DATE_START_PLANIF = 71;

	public static final int FILTER_DATE_END_PLANIF = 72;
	
	/**
	 * Each of the codes 73 to 76 takes one long bound. FiltersResources deprecates them in favour
	 * of 119 to 126, while FiltersTrash still uses them.
	 */
	public static final int FILTER_CREATED_START = 73;
		
	public static final int FILTER_CREATED_END = 74;

	public static final int FILTER_UPDATED_START = 75;

	public static final int FILTER_UPDATED_END = 76;

	/**
	 * These split each bound in two: 119 to 122 take dates and 123 to 126 take times, each as a
	 * long.
	 */
	public static final int FILTER_CREATED_START_DATE = 119;
	public static final int FILTER_CREATED_END_DATE = 120;
	public static final int FILTER_UPDATED_START_DATE = 121;
	public static final int FILTER_UPDATED_END_DATE = 122;
	public static final int FILTER_CREATED_START_TIME = 123;
	public static final int FILTER_CREATED_END_TIME = 124;
	public static final int FILTER_UPDATED_START_TIME = 125;
	public static final int FILTER_UPDATED_END_TIME = 126;

	public static final int FILTER_SURNAME = 77;
	
	public static final int FILTER_CIVILITY = 78;
	
	public static final int FILTER_LOGIN = 79;
	
	public static final int FILTER_LEVEL1 = 80;

	public static final int FILTER_LEVEL2 = 81;

	public static final int FILTER_LEVEL3 = 82;

	public static final int FILTER_LEVEL4 = 83;

	public static final int FILTER_LEVEL5 = 84;

	public static final int FILTER_PAC_PARTICIPANTS = 85;
	
	public static final int FILTER_VALUE = 86;
	
	public static final int FILTER_NOTE = 87;
	
	public static final int FILTER_ACTIVITYINFO =88;
	
	public static final int FILTER_STATUS=89;
	
	public static final int FILTER_OWNER=90;

	public static final int FILTER_OWNER_NAME=118;

	public static final int FILTER_DATE_START_EQUALS=91;
	
	public static final int FILTER_DATE_END_EQUALS=92;
	
	public static final int FILTER_EVENTIDS=93;
	
	/**
	 * FiltersTrash pairs both of these codes with a boolean.
	 */
	public static final int FILTER_TRASH_SMART_FILTER=94;
	
	public static final int FILTER_TRASH_SIZE=95;
		
	
	/**
	 * FiltersResources uses 96, 97 and 99: an int identifier, a member list, and a list plus a
	 * boolean. FiltersTrash uses 98 with a boolean.
	 */
	public static final int FILTER_DYNAMIC_LIST=96;

	public static final int FILTER_MEMBERS=97;
		
	public static final int FILTER_READ_ACCESS=98;
	
	public static final int FILTER_MEMBERSHIPS=99;
		
	public static final int FILTER_VALUES=100;
	
	public static final int FILTER_DATE_NOTIFICATION = 101;
	
	public static final int FILTER_FOLDERS_CODES = 102;
	
	public static final int FILTER_TITLE=103;
	
	public static final int FILTER_TITLES=104;
	
	
	public static final int FILTER_SORT=105;
	
	public static final int FILTER_SORTS=106;
	
	
	public static final int FILTER_SERVICE=107;
	
	public static final int FILTER_SERVICES=108;
	
	
	public static final int FILTER_ADDRESS=109;
	
	public static final int FILTER_ADDRESSES=110;
	
	public static final int FILTER_CITY=111;
	
	public static final int FILTER_REQUESTER=112;
	
	public static final int FILTER_REQUESTERS=113;

	public static final int FILTER_OWNERS=114;

	public static final int FILTER_ZIPCODE=115;

	public static final int FILTER_COMMENT=116;

	public static final int FILTER_COMMENTS=117;

	public static final int FILTER_BOOKMARKS=118;
	
	
	/**
	 * These are Strings, so they cannot be confused with the int codes.
	 */
	public static final String READ = "READ";
	public static final String USE = "USE";
	public static final String WRITE = "WRITE";
	/**
	 * Codes 1 to 6 form a numbering of their own that overlaps the FILTER_ values, so context
	 * tells the two sets apart, not the value.
	 */
	public static final int SIGN_EQUAL = 1;
	
	public static final int SIGN_SUP = 2;

	public static final int SIGN_SUPEQUAL = 3;

	public static final int SIGN_INF  = 4;

	public static final int SIGN_INFEQUAL = 5;

	public static final int SIGN_DIF = 6;
	
	
}
