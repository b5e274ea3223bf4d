/*
 * Declares the protocol vocabulary for a scheduling client as one interface made only of string
 * constants: action names, request parameter keys, node and attribute names, and the value tokens
 * those attributes can carry, such as priorities, engine states and workflow statuses. There are
 * no methods and no mutable state; a class either implements the interface to use the names
 * unqualified or refers to them as ActionsServlet.NAME. Every field is implicitly public, static
 * and final, and each is a compile-time constant, so javac copies the text into every class that
 * uses it, and changing a value means recompiling all of those classes. Many values repeat across
 * groups (for example "id", "name", "value", "session"), so a received string alone cannot tell
 * which constant it came from.
 */
package com.zalmelin.beans;

/**
 * Parameters and constants definition for the ade Applet
 */
public interface ActionsServlet {
	/* ************ ACTIONS ***************************************************************** */
	public final static String ACTION_GET_DAYS_NAMES = "ACTION_GET_DAYS_NAMES";
	public final static String ACTION_GET_WEEKS_NAMES = "ACTION_GET_WEEKS_NAMES";
	public final static String ACTION_GET_INTERVENANTS = "ACTION_GET_INTERVENANTS";
	public final static String ACTION_GET_ACTIVITIES = "ACTION_GET_ACTIVITIES";
	public final static String ACTION_GET_PLANNING = "ACTION_GET_PLANNING";
	public final static String ACTION_GET_PROJECTS = "ACTION_GET_PROJECTS";
	public final static String ACTION_GET_IDENTIFIER = "ACTION_GET_IDENTIFIER";
	public final static String ACTION_GET_SITES = "ACTION_GET_SITES";
	public final static String ACTION_GET_TYPES = "ACTION_GET_TYPES";
	public final static String ACTION_GET_CLASSROOMS = "ACTION_GET_CLASSROOMS";
	public final static String ACTION_GET_CURRENT_WEEK = "ACTION_GET_CURRENT_WEEK";
	public final static String ACTION_UPDATE_EVENT = "ACTION_UPDATE_EVENT";
	public final static String ACTION_STORE_IDS = "ACTION_STORE_IDS";
	public final static String ACTION_GET_GRAPH = "ACTION_GET_GRAPH";

	/* ******* ROOT PARAMETERS ********************************************************************** */
	public final static String EVENT_ID = "eventId";
	/**
	 * The text "activityId" is shared with ATTRIB_COURSEID, whose name says course even though its
	 * text says activity.
	 */
	public final static String ACTIVITY_ID = "activityId";
	/**
	 * "session" is also the text of EVENT_SESSION and ATTRIB_SESSION, so three constants produce
	 * one key and are interchangeable in any lookup by value.
	 */
	public final static String SESSION = "session";
	/**
	 * Like SESSION, "repetition" is shared with EVENT_REPETITION and ATTRIB_REPETITION.
	 */
	public final static String REPETITION = "repetition";
	public final static String TREETYPE = "treeType";
	/**
	 * The text ends in "Id" while the constant name does not, so search for "intervenantId" when
	 * tracing this key in traffic or logs.
	 */
	public final static String INTERVENANT = "intervenantId";
	public final static String SERVERADE = "serverAde";
	public final static String SERVERADEPORT = "serverAdePort";
	public final static String SERVERWEB = "serverWeb";
	public final static String APPLETTRIGGER = "appletTrigger";
	/**
	 * The text is "requete", not "request", so a search for the English word will not find this
	 * key.
	 */
	public final static String REQUEST = "requete";
	public final static String IDENTIFIER = "identifier";
	/**
	 * "login" is also the text of ATTRIB_PAC_LOGIN in the PAC attributes.
	 */
	public final static String LOGIN = "login";
	/**
	 * Same text as ATTRIB_PASSWORD, so either constant reads the same entry.
	 */
	public final static String PASSWORD = "password";
	public final static String PROJECTID = "projectId";
	public final static String IDTREE = "idTree";
	/**
	 * INITDAYS and INITWEEKS hold "days" and "weeks", the same texts as NODE_DAYS and NODE_WEEKS,
	 * so these parameter keys and those node names cannot be told apart by value.
	 */
	public final static String INITDAYS = "days";
	public final static String INITWEEKS = "weeks";
	/**
	 * DAY and WEEK are not "day" and "week": they hold "idPianoDay" and "idPianoWeek". For the
	 * plain words use ATTRIB_DAY, NODE_DAY or VALUE_DAY and their week counterparts.
	 */
	public final static String DAY = "idPianoDay";
	public final static String WEEK = "idPianoWeek";
	public final static String MAXPIANOWEEKS = "maxPianoWeeks";
	public final static String MAXPIANODAYS = "maxPianoDays";
	public final static String SHOWTREE = "showTree";
	public final static String SHOWPIANOWEEKS = "showPianoWeeks";
	public final static String SHOWPIANODAYS = "showPianoDays";
	public final static String HASTRAINEES = "hasTrainees";
	public final static String HASINSTRUCTORS = "hasInstructors";
	public final static String HASROOMS = "hasRooms";
	public final static String HASRESOURCES = "hasResources";
	/**
	 * TRAINEES, INSTRUCTORS, ROOMS and RESOURCES share their texts with NODE_TRAINEES,
	 * NODE_INSTRUCTORS, NODE_ROOMS and NODE_RESOURCES, while the HAS* keys just above are
	 * distinct.
	 */
	public final static String TRAINEES = "trainees";
	public final static String INSTRUCTORS = "instructors";
	public final static String ROOMS = "rooms";
	public final static String RESOURCES = "resources";
	public final static String BGCOLOR = "bgColor";
	public final static String TEXTCOLOR = "textColor";
	public final static String SELECTCOLOR = "selectColor";
	public final static String SELECTTEXTCOLOR = "selectTextColor";
	public final static String DRAWCOLOR = "drawColor";
	public final static String WIDTH = "width";
	public final static String HEIGHT = "height";
	public final static String RELOAD = "reload";
	/**
	 * FONT is "font", which differs from ATTRIB_FONT_NAME's "fontName"; FONTSIZE and FONTCOLOR, by
	 * contrast, have the same texts as ATTRIB_FONT_SIZE and ATTRIB_FONT_COLOR.
	 */
	public final static String FONT = "font";
	public final static String FONTSIZE = "fontSize";
	public final static String FONTCOLOR = "fontColor";
	/**
	 * "displayMode" is shared with ATTRIB_DISPLAY_MODE in the display configuration group.
	 */
	public final static String DISPLAYMODE = "displayMode";
	/**
	 * ALIGNEMENT and ORIENTATION hold "alignementTexte" and "orientationTexte", which differ from
	 * ATTRIB_ALIGNMENT's "alignment" and ATTRIB_ORIENTATION's "orientation", so the two pairs name
	 * separate keys and are not interchangeable.
	 */
	public final static String ALIGNEMENT = "alignementTexte";
	public final static String ORIENTATION = "orientationTexte";
	/**
	 * XAXIS and YAXIS have the same texts as ATTRIB_X_AXIS and ATTRIB_Y_AXIS.
	 */
	public final static String XAXIS = "xAxis";
	public final static String YAXIS = "yAxis";
	public final static String LUNCH = "lunchName";
	/**
	 * "startDate" and "endDate" are also the texts of ATTRIB_VALIDIDTY_STARTDATE/ENDDATE and
	 * ATTRIB_PAC_STARTDATE/ENDDATE.
	 */
	public final static String STARTDATE = "startDate";
	public final static String ENDDATE = "endDate";
	public final static String LOADING = "loading";
	/**
	 * The text is the short form "compt", not the constant's full name.
	 */
	public final static String COMPTEUR = "compt";
	/**
	 * "LabelRoot" begins with a capital letter, unlike most keys here; equals is case-sensitive,
	 * so "labelRoot" would not match it.
	 */
	public final static String LABELROOT = "LabelRoot";
	public final static String INIT = "init";
	public final static String IDS = "ids";
	/**
	 * ZOOM, COSTS and SHOWLOAD have the same texts as ATTRIB_ZOOM, NODE_COSTS and
	 * ATTRIB_SHOW_LOAD.
	 */
	public final static String ZOOM = "zoom";
	public final static String COSTS = "costs";
	/**
	 * These four cost-view keys are distinct from ATTRIB_COSTS_CELLS_VIEW ("costsCellView") and
	 * COSTS_COLS_ROWS_VIEW ("costsColsRowView") further down; the texts do not match.
	 */
	public final static String COSTCELLDETAILED = "costCellDetailed";
	public final static String COSTCELLCUMUL = "costCellCumul";
	public final static String COSTCOLROWDETAILED = "costColRowDetailed";
	public final static String COSTCOLROWCUMUL = "costColRowCumul";
	public final static String SHOWLOAD = "showLoad";
	public final static String MAP = "map";
	public final static String DISPLAYCONFID = "displayConfId";

	// Node : ROOT
	public final static String EVENT_NAME = "name";
	public final static String EVENT_BEGIN = "begin";
	public final static String EVENT_END = "end";
	public final static String EVENT_WITH = "with";
	/**
	 * Same text as ATTRIB_EXTERNALID.
	 */
	public final static String EVENT_EXTERNALID = "externalId";
	public final static String EVENT_REPETITION = "repetition";
	public final static String EVENT_SESSION = "session";

	// Node : PROJECTS
	public final static String NODE_PROJECTS = "projects";
	public final static String NODE_PROJECT = "project";

	// Node : ROOT
	public final static String NODE_WEEKS = "weeks";
	public final static String NODE_WEEK = "week";
	public final static String NODE_DAYS = "days";
	public final static String NODE_DAY = "day";
	public final static String NODE_HOURS = "hours";
	public final static String NODE_HOUR = "hour";
	/**
	 * Three availability words are in use with different texts: "disponibilities" here,
	 * "availability" next, and "availabilities" in NODE_AVAILABILITIES, so each must be matched
	 * exactly.
	 */
	public final static String NODE_DISPOS = "disponibilities";
	public final static String NODE_AVAILABILITY = "availability";
	/**
	 * NODE_TREEROOTCAT holds "category", the same text as NODE_CATEGORY and ATTRIB_CATEGORY.
	 */
	public final static String NODE_TREEROOTCAT = "category";
	public final static String NODE_PARTICIPANTS = "participants";
	public final static String NODE_PARTICIPANT = "participant";
	/**
	 * "rooms"/"room" and "classrooms"/"classroom" are separate texts, so a room key never matches
	 * a classroom key.
	 */
	public final static String NODE_ROOMS = "rooms";
	public final static String NODE_ROOM = "room";
	public final static String NODE_CLASSROOMS = "classrooms";
	public final static String NODE_CLASSROOM = "classroom";
	public final static String NODE_RESOURCES = "resources";
	public final static String NODE_RESOURCE = "resource";
	public final static String NODE_EQUIPMENTS = "equipments";
	public final static String NODE_EQUIPMENT = "equipment";
	public final static String NODE_TRAINEES = "trainees";
	public final static String NODE_TRAINEE = "trainee";
	public final static String NODE_INSTRUCTORS = "instructors";
	public final static String NODE_INSTRUCTOR = "instructor";
	/**
	 * The digit is part of each text, so "categories5" through "category8" are eight separate
	 * keys.
	 */
	public final static String NODE_CATEGORIES5 = "categories5";
	public final static String NODE_CATEGORY5 = "category5";
	public final static String NODE_CATEGORIES6 = "categories6";
	public final static String NODE_CATEGORY6 = "category6";
	public final static String NODE_CATEGORIES7 = "categories7";
	public final static String NODE_CATEGORY7 = "category7";
	public final static String NODE_CATEGORIES8 = "categories8";
	public final static String NODE_CATEGORY8 = "category8";
	public final static String NODE_ACTIVITIES = "activities";
	public final static String NODE_ACTIVITY = "activity";
	public final static String NODE_LINKS = "links";
	public final static String NODE_EVENTS = "events";
	public final static String NODE_EVENT = "event";
	public final static String NODE_EVENT_PARTICIPANTS = "eventParticipants";
	public final static String NODE_EVENT_PARTICIPANT = "eventParticipant";
	public final static String NODE_EVENT_ADDITIONAL = "additional";
	/**
	 * "or", "and", "andList" and "orRequest" are distinct texts; "and" is also a prefix of
	 * "andList", which matters only to prefix tests, not to equals.
	 */
	public final static String NODE_OR = "or";
	public final static String NODE_AND = "and";
	public final static String NODE_AND_LIST = "andList";
	public final static String NODE_OR_REQUEST = "orRequest";
	public final static String REQUEST_RECIPIENTS = "recipients";
	/**
	 * This ATTRIB_ constant sits among the node names; only its text, "managerUsers", matters to a
	 * lookup.
	 */
	public final static String ATTRIB_MANAGER_USERS = "managerUsers";
	public final static String NODE_GROUP = "group";
	public final static String NODE_GROUPS = "groups";
	public final static String NODE_USERS = "users";
	public final static String NODE_USER = "user";
	public final static String NODE_USERSANDGROUPS = "usersAndGroups";
	public final static String NODE_TREE_USERS = "treeUsers";
	public final static String NODE_FOLDER_USER = "folderUser";
	public final static String NODE_TREE_GROUPS = "treeGroups";
	public final static String NODE_FOLDER_GROUP = "folderGroup";
	public final static String NODE_TREE_PROFILES = "treeProfiles";
	public final static String NODE_FOLDER_PROFILE = "folderProfile";
	public final static String NODE_PROFILES = "profiles";
	public final static String NODE_TYPES = "types";
	public final static String NODE_TYPE = "type";
	/**
	 * NODE_DATE's "date" is also the text of ATTRIB_DATE, while "currentDate" stays unique.
	 */
	public final static String NODE_CURRENT_DATE = "currentDate";
	public final static String NODE_DATE = "date";
	public final static String NODE_TIMEFRAME = "timeFrame";
	public final static String NODE_LUNCHTIME = "lunchTime";
	/**
	 * NODE_SEQUENCE, NODE_ALIGNEMENT and NODE_NSD have the same texts as VALUE_SEQUENCE,
	 * VALUE_ALIGNEMENT and VALUE_NSD, and "alignment" is also the text of ATTRIB_ALIGNMENT.
	 */
	public final static String NODE_SEQUENCE = "sequence";
	public final static String NODE_ALIGNEMENT = "alignment";
	public final static String NODE_NSD = "notSameDay";
	/**
	 * "offset" is shared with ATTRIB_OFFSET and ATTRIB_SERVER_TIMEZONE_OFFSET.
	 */
	public final static String NODE_OFFSET = "offset";
	/**
	 * The texts spell "caracteristic" without an h, while ATTRIB_CARACTERISTIC_ID_PERIOD uses
	 * "characPeriodId" with one; a lookup must use the exact spelling of each.
	 */
	public final static String NODE_CARACTERISTICS = "caracteristics";
	public final static String NODE_CARACTERISTIC = "caracteristic";
	public final static String NODE_SITES = "sites";
	public final static String NODE_SITE = "site";
	public final static String NODE_FIRST_AVAILABILITY = "firstAvailability";
	public final static String NODE_ACTIONS = "actions";
	public final static String NODE_ACTION = "action";
	public final static String NODE_EXTRACTION = "extraction";
	public final static String NODE_CATEGORIES = "categories";
	public final static String NODE_CATEGORY = "category";

	// Attributs
	public final static String ATTRIB_WEEK = "week";
	public final static String ATTRIB_DAY = "day";
	public final static String ATTRIB_HOUR = "hour";
	public final static String ATTRIB_SLOT = "slot";
	public final static String ATTRIB_ABSOLUTE_SLOT = "absoluteSlot";
	public final static String ATTRIB_MINUTE = "minute";
	public final static String ATTRIB_PREF = "preference";
	public final static String ATTRIB_PARTIAL = "partial";
	/**
	 * "id" is the text of ATTRIB_ID, NODE_ID, ATTRIB_CARACTERISTIC_ID, ATTRIB_SITE_ID,
	 * ATTRIB_COUNTERMOVINGID, ATTRIB_COSTID, ATTRIB_COUNTERID and ATTRIB_PAC_ID. "uid" is a
	 * separate key.
	 */
	public final static String ATTRIB_ID = "id";
	public final static String ATTRIB_UID = "uid";
	/**
	 * ATTRIB_ENTITYID holds "participantId", as ATTRIB_PAC_PARTICIPANTID does, while
	 * ATTRIB_PAC_ENTITYID holds "resourceId", as ATTRIB_RESOURCEID does, so ENTITY in a name does
	 * not point to one text across groups.
	 */
	public final static String ATTRIB_ENTITYID = "participantId";
	public final static String ATTRIB_RESOURCEID = "resourceId";
	/**
	 * The COURSE constants carry activity texts: "activityId" and "activityName".
	 */
	public final static String ATTRIB_COURSEID = "activityId";
	public final static String ATTRIB_COURSENAME = "activityName";
	public final static String ATTRIB_NODEID = "nodeId";
	public final static String ATTRIB_NODEORID = "nodeOrId";
	public final static String ATTRIB_FROMWORKFLOW = "fromWorkflow";
	public final static String ATTRIB_ENTITYTYPE = "participantType";
	public final static String ATTRIB_CATEGORY = "category";
	public final static String ATTRIB_ENTITYNAME = "participantName";
	public final static String ATTRIB_RESOURCENAME = "resourceName";
	/**
	 * "isGroup" and ATTRIB_ISGROUPED's "isGrouped" are different keys that are easy to confuse.
	 */
	public final static String ATTRIB_ISGROUP = "isGroup";
	public final static String ATTRIB_NAME = "name";
	/**
	 * The text is "simpleName", unrelated to the constant's identifier.
	 */
	public final static String ATTRIB_REAL_NAME = "simpleName";
	public final static String ATTRIB_TYPE = "type";
	public final static String ATTRIB_EMAIL = "email";
	public final static String ATTRIB_URL = "url";
	public final static String ATTRIB_SIZE = "size";
	public final static String ATTRIB_NB = "number";
	public final static String ATTRIB_AVAILABLE_QUANTITY = "availableQuantity";
	public final static String ATTRIB_PASSWORD = "password";
	public final static String ATTRIB_GROUP_ID = "groupId";
	public final static String ATTRIB_FATHER_ID = "fatherId";
	public final static String ATTRIB_FATHER_NAME = "fatherName";
	public final static String ATTRIB_PATH = "path";
	public final static String ATTRIB_ISBOLD = "isBold";
	public final static String ATTRIB_COMPETENCY = "competency";
	/**
	 * "active" and ATTRIB_ISACTIVE's "isActive" are two separate keys.
	 */
	public final static String ATTRIB_ACTIVE = "active";
	public final static String ATTRIB_VALIDIDTY_STARTDATE = "startDate";
	public final static String ATTRIB_VALIDIDTY_ENDDATE = "endDate";
	/**
	 * Only "durationInMinutes" carries its unit in the key; "duration" says nothing about units.
	 */
	public final static String ATTRIB_DURATION_IN_MINUTES = "durationInMinutes";
	public final static String ATTRIB_DURATION = "duration";
	public final static String ATTRIB_SESSION = "session";
	public final static String ATTRIB_REPETITION = "repetition";
	public final static String ATTRIB_QUANTITY = "quantity";
	public final static String ATTRIB_ISACTIVE = "isActive";
	public final static String ATTRIB_ISALIGNED = "isAligned";
	public final static String ATTRIB_ISGROUPED = "isGrouped";
	public final static String ATTRIB_ISNOTSAMEDAY = "isNotSameDay";
	/**
	 * The text is "additionalResources", not NODE_EVENT_ADDITIONAL's plain "additional".
	 */
	public final static String ATTRIB_NB_ADDITIONAL = "additionalResources";
	public final static String ATTRIB_ISSUCCESSIVE_DAYS = "isSuccessiveDays";
	/**
	 * Same text as ATTRIB_IS_CONTINUOUS in the optimisation group.
	 */
	public final static String ATTRIB_CONTINUOUS = "isContinuous";
	public final static String ATTRIB_ATLEAST = "atLeast";
	public final static String ATTRIB_ATMOST = "atMost";
	public final static String ATTRIB_ATLEAST_UNIT = "atLeastUnit";
	public final static String ATTRIB_ATMOST_UNIT = "atMostUnit";
	public final static String ATTRIB_HOUROFFSET = "hourOffset";
	public final static String ATTRIB_DAYOFFSET = "dayOffset";
	public final static String ATTRIB_LINEOFFSET = "lineOffset";
	public final static String ATTRIB_WEEKOFFSET = "weekOffset";
	/**
	 * "true" and "false" equal what Boolean.toString and String.valueOf(boolean) produce.
	 * Boolean.parseBoolean ignores case and returns false for null, so
	 * "TRUE".equals(ATTRIB_VAL_TRUE) is false while Boolean.parseBoolean("TRUE") is true; choose
	 * one style of test and keep it consistent.
	 */
	public final static String ATTRIB_VAL_TRUE = "true";
	public final static String ATTRIB_VAL_FALSE = "false";
	public final static String ATTRIB_ISLOCKPOSITION = "isLockPosition";
	public final static String ATTRIB_ISLOCKPARTICIPANTS = "isLockParticipants";
	public final static String ATTRIB_ISLOCKRESOURCES = "isLockResources";
	public final static String ATTRIB_ISSOFTKEEPRESOURCES = "isSoftKeepResources";
	public final static String ATTRIB_DEFAULT_VALUE = "defaultValue";
	/**
	 * The characteristic keys reuse the texts "id", "name" and "value" shared with other groups;
	 * only "periods", "periodIndex" and "characPeriodId" are unique to them.
	 */
	public final static String ATTRIB_CARACTERISTIC_ID = "id";
	public final static String ATTRIB_CARACTERISTIC_NAME = "name";
	public final static String ATTRIB_CARACTERISTIC_VALUE = "value";
	public final static String ATTRIB_CARACTERISTIC_PERIODS = "periods";
	public final static String ATTRIB_CARACTERISTIC_PERIOD_INDEX = "periodIndex";
	public final static String ATTRIB_CARACTERISTIC_ID_PERIOD = "characPeriodId";
	public final static String ATTRIB_SITE_ID = "id";
	public final static String ATTRIB_SITE_NAME = "name";
	/**
	 * ATTRIB_SITE_FATHERID equals ATTRIB_FATHER_ID's "fatherId", and ATTRIB_SITE_FOLDER's "folder"
	 * equals NODE_FOLDER.
	 */
	public final static String ATTRIB_SITE_FATHERID = "fatherId";
	public final static String ATTRIB_SITE_FOLDER = "folder";
	public final static String ATTRIB_SITE_VALUE = "value";
	public final static String ATTRIB_COUNTERMOVINGID = "id";
	public final static String ATTRIB_COUNTERMOVINGNAME = "name";
	/**
	 * "level" is shared with ATTRIB_GRANT_LEVEL in the profile group.
	 */
	public final static String ATTRIB_COUNTERMOVINGLEVEL = "level";
	public final static String ATTRIB_COUNTERMOVINGVALUE = "value";
	public final static String ATTRIB_COUNTERMOVINGNUMCAT = "numCat";
	public final static String ATTRIB_SITES_WEEKENDTIME = "weekendTime";
	public final static String ATTRIB_SITES_NIGHTTIME = "nightTime";
	public final static String ATTRIB_SITES_ISALWAYS = "isAlways";
	public final static String ATTRIB_SITES_AVAILABILITIES = "availabilities";
	/**
	 * These two texts start with "countersMoving", the same letters as NODE_COUNTERSMOVING, but
	 * they are separate keys because equals compares whole strings.
	 */
	public final static String ATTRIB_SITES_COUNTERSMOVING_NAME = "countersMovingName";
	public final static String ATTRIB_SITES_COUNTERSMOVING_VALUE = "countersMovingValue";
	public final static String ATTRIB_CREATION = "creation";
	public final static String ATTRIB_LAST_UPDATE = "lastUpdate";
	public final static String ATTRIB_ACTION_NAME = "name";
	public final static String ATTRIB_ACTION_VALUE = "value";
	public final static String VALUE_ALL = "all";
	/**
	 * The VALUE_ tokens are attribute values rather than keys, yet several repeat node texts:
	 * VALUE_NSD is "notSameDay", VALUE_ALIGNEMENT is "alignment", VALUE_SEQUENCE is "sequence".
	 */
	public final static String VALUE_ANYLINK = "anyLink";
	public final static String VALUE_NSD = "notSameDay";
	public final static String VALUE_ALIGNEMENT = "alignment";
	public final static String VALUE_SEQUENCE = "sequence";
	/**
	 * "successive" is also the text of NODE_SUCCESSIVE and ATTRIB_SUCCESSIVE. VALUE_FOLOW's text
	 * is "follow" and VALUE_APPART's is "appart", so compare against the constants rather than
	 * retyping the words.
	 */
	public final static String VALUE_SUCCESSIVE = "successive";
	public final static String VALUE_PRECEDE = "precede";
	public final static String VALUE_FOLOW = "follow";
	public final static String VALUE_APPART = "appart";
	/**
	 * VALUE_SLOT holds "hour", the same text as ATTRIB_HOUR and NODE_HOUR, not ATTRIB_SLOT's
	 * "slot". A unit named by VALUE_SLOT is therefore written as "hour".
	 */
	public final static String VALUE_SLOT = "hour";
	public final static String VALUE_DAY = "day";
	public final static String VALUE_WEEK = "week";
	/**
	 * VALUE_TIME's "time" is also the text of ATTRIB_TIME in the conflicts group.
	 */
	public final static String VALUE_TIME = "time";
	public final static String VALUE_WEEKDAY = "weekDay";
	public final static String ATTRIB_BETWEEN = "between";
	public final static String ATTRIB_COLOR = "color";

	//Costs
	public final static String ATTRIB_COSTID = "id";
	public final static String ATTRIB_COSTNAME = "name";
	public final static String ATTRIB_COSTVALUE = "value";

	public final static String ATTRIB_COUNTERID = "id";
	public final static String ATTRIB_COUNTERNAME = "name";
	public final static String ATTRIB_COUNTERVALUE = "value";

	public final static String ATTRIB_DATE = "date";
	/**
	 * "nextToValidate" and "distribution" are unique texts in this block.
	 */
	public final static String ATTRIB_NEXT_TO_VALIDATE = "nextToValidate";
	public final static String ATTRIB_DISTRIBUTION = "distribution";
	public final static String ATTRIB_EXTERNALID = "externalId";
	public final static String ATTRIB_FIRST = "first";
	public final static String ATTRIB_FIRSTVISIBLE = "firstVisible";
	public final static String ATTRIB_GRANULARITY = "granularity";
	public final static String ATTRIB_GROUP = "group";
	public final static String ATTRIB_GROUP_NAME = "groupName";
	/**
	 * The VALUE names carry "Rights" texts: ATTRIB_GROUPVALUE is "groupRights", ATTRIB_USERVALUE
	 * is "userRights", ATTRIB_OTHERSVALUE is "othersRights".
	 */
	public final static String ATTRIB_GROUPVALUE = "groupRights";
	public final static String ATTRIB_ISUSECOUNTER = "isUseCounter";
	public final static String ATTRIB_ISUSECOUNTERMOVING = "isUseCounterMoving";
	public final static String ATTRIB_LAST = "last";
	public final static String ATTRIB_LASTVISIBLE = "lastVisible";
	/**
	 * "load", "loaded" and LOADING's "loading" are three separate keys.
	 */
	public final static String ATTRIB_LOAD = "load";
	public final static String ATTRIB_LOADED = "loaded";
	public final static String ATTRIB_NB_CONNECTED = "nbConnected";
	public final static String ATTRIB_OFFSET = "offset";
	public final static String ATTRIB_OTHERSVALUE = "othersRights";
	public final static String ATTRIB_QUALITY = "quality";
	public final static String ATTRIB_USER = "user";
	public final static String ATTRIB_USERVALUE = "userRights";

	public final static String ATTRIB_PROFILE = "profile";
	public final static String ATTRIB_PROFILEID = "profileId";
	public final static String ATTRIB_PROFILENAME = "profileName";

	public final static String ATTRIB_VERSION = "version";
	public final static String ATTRIB_FAMILY = "family";
	public final static String ATTRIB_NB_EVENTS = "nbEvents";
	public final static String ATTRIB_NB_EVENTS_PLACED = "nbEventsPlaced";

	/**
	 * Same text, "note", as ATTRIB_PAC_NOTE.
	 */
	public final static String ATTRIB_EVENTNOTE = "note";

	/**
	 * Each first/last key pairs with one unit, so a range from week 2 day 1 to week 3 day 5 needs
	 * the six keys firstWeek, firstDay, firstSlot, lastWeek, lastDay and lastSlot, with startHour
	 * and endHour as separate keys.
	 */
	public final static String ATTRIB_FIRST_WEEK = "firstWeek";
	public final static String ATTRIB_FIRST_DAY = "firstDay";
	public final static String ATTRIB_FIRST_SLOT = "firstSlot";
	public final static String ATTRIB_LAST_WEEK = "lastWeek";
	public final static String ATTRIB_LAST_DAY = "lastDay";
	public final static String ATTRIB_LAST_SLOT = "lastSlot";
	public final static String ATTRIB_START_HOUR = "startHour";
	public final static String ATTRIB_END_HOUR = "endHour";

	/**
	 * "code" is shared with ATTRIB_PAC_CODE; the address and contact keys below are unique.
	 */
	public final static String ATTRIB_CODE = "code";
	public final static String ATTRIB_ADDRESS1 = "address1";
	public final static String ATTRIB_ADDRESS2 = "address2";
	public final static String ATTRIB_ZIP_CODE = "zipCode";
	public final static String ATTRIB_STATE = "state";
	public final static String ATTRIB_CITY = "city";
	public final static String ATTRIB_COUNTRY = "country";
	public final static String ATTRIB_TELEPHONE = "telephone";
	public final static String ATTRIB_FAX = "fax";
	/**
	 * "timezone" is also the text of NODE_SERVER_TIMEZONE and ATTRIB_SERVER_TIMEZONE.
	 */
	public final static String ATTRIB_TIMEZONE = "timezone";
	public final static String ATTRIB_JOB_CATEGORY = "jobCategory";
	public final static String ATTRIB_MANAGER = "manager";
	public final static String ATTRIB_CODEX = "codeX";
	public final static String ATTRIB_CODEY = "codeY";
	public final static String ATTRIB_CODEZ = "codeZ";
	public final static String ATTRIB_INFO = "info";

	public final static String ATTRIB_MAX_SEATS = "maxSeats";
	public final static String ATTRIB_SEATS_LEFT = "seatsLeft";

	public final static String ATTRIB_FOLDER_ID = "folderId";
	public final static String ATTRIB_CONSUMER = "consumer";
	

	/* ************ CONSTANTS *************************************************************** */
	
	public final static String CACHE = "cache";

	// Node
	public final static String NODE_AVAILABILITIES = "availabilities";
	public final static String NODE_DAY_AVAILABILITIES = "dayAvailabilities";
	public final static String NODE_DEFAULT_AVAILABILITIES = "defaultAvailabilities";
	public final static String NODE_BRANCH = "branch";
	public final static String NODE_CALENDAR = "calendar";
	/**
	 * The identifier is spelled CONTRAINTS, but the text is "constraints"; search by the text when
	 * following this node.
	 */
	public final static String NODE_CONTRAINTS = "constraints";
	public final static String NODE_COST = "cost";
	public final static String NODE_COSTS = "costs";
	public final static String NODE_COUNTER = "counter";
	public final static String NODE_COUNTERS = "counters";
	public final static String NODE_COUNTERS_AVAILABILITY = "counterAvailabilities";
	/**
	 * NODE_COUNTERS_DAY_AVAILABILITY is "dayAvailability", singular, while NODE_DAY_AVAILABILITIES
	 * is "dayAvailabilities"; the one-letter difference makes them separate keys.
	 */
	public final static String NODE_COUNTERS_DAY_AVAILABILITY = "dayAvailability";
	public final static String NODE_COUNTERS_WEEK_AVAILABILITY = "weekAvailability";
	public final static String NODE_COUNTERS_MONTH_AVAILABILITY = "monthAvailability";
	public final static String NODE_COUNTERS_YEAR_AVAILABILITY = "yearAvailability";
	public final static String NODE_COUNTERMOVING = "counterMoving";
	public final static String NODE_COUNTERSMOVING = "countersMoving";
	/**
	 * NODE_ID and NODE_NAME hold "id" and "name", shared with many ATTRIB_ constants.
	 */
	public final static String NODE_ID = "id";
	public final static String NODE_LEAF = "leaf";
	public final static String NODE_LINK = "link";
	public final static String NODE_NAME = "name";
	public final static String NODE_RIGHTS = "rights";
	public final static String NODE_CONDITIONS = "conditions";
	public final static String NODE_SLOT = "slot";
	public final static String NODE_SLOTS = "slots";
	public final static String NODE_TREE = "tree";
	public final static String NODE_PERMISSIONS = "permissions";
	public final static String NODE_PERMISSION = "permission";
	
	/**
	 * NODE_GENERAL holds "main", not "general".
	 */
	public final static String NODE_GENERAL = "main";
	
	public final static String NODE_FILTER = "filter";
	public final static String NODE_FILTERS = "filters";
	/**
	 * "totalCount" appears only here.
	 */
	public final static String NODE_FILTERS_TOTALCOUNT = "totalCount";

	// Values
	public final static String VALUE_SLOT_OFF_PRIORITY = "vacation_slot";
	public final static String VALUE_DAY_OFF_PRIORITY = "vacation_day";
	public final static String VALUE_HIGH_PRIORITY = "maximal_priority";
	/**
	 * VALUE_INSTRUCTOR, VALUE_RESOURCE, VALUE_ROOM and VALUE_TRAINEE have the same texts as
	 * NODE_INSTRUCTOR, NODE_RESOURCE, NODE_ROOM and NODE_TRAINEE.
	 */
	public final static String VALUE_INSTRUCTOR = "instructor";
	public final static String VALUE_LOW_PRIORITY = "minimal_priority";
	public final static String VALUE_MEDIUM_PRIORITY = "medium_priority";
	public final static String VALUE_NONE = "none";
	public final static String VALUE_NOT_AVAILABLE = "not_available";
	/**
	 * "read", "rw" and "use" are three separate tokens, and "rw" is not a combination of the
	 * others when compared with equals.
	 */
	public final static String VALUE_READ = "read";
	public final static String VALUE_RESOURCE = "resource";
	public final static String VALUE_ROOM = "room";
	public final static String VALUE_RW = "rw";
	public final static String VALUE_WORKFLOW = "workflow";
	public final static String VALUE_TRAINEE = "trainee";
	public final static String VALUE_USE = "use";
	/**
	 * "empty_or" follows the underscore style of the priority tokens above.
	 */
	public final static String VALUE_EMPTY_OR = "empty_or";

	/* ************ ENGINE ****************************************************************** */

	public final static String ATTRIB_IS_USABLE = "isUsable";
	public final static String ATTRIB_ENGINE_STATE = "engineState";
	public final static String VALUE_NO_PROBLEM = "noProblem";
	public final static String VALUE_NO_RESOURCES = "noResources";
	/**
	 * VALUE_NO_PLACEMENT's text is "noSlot", not a placement word.
	 */
	public final static String VALUE_NO_PLACEMENT = "noSlot";

	public final static String NODE_ENGINE_INFOS = "engineInfos";
	/**
	 * "allEngineInfo" has no trailing s, unlike "engineInfos" and "lastEngineInfos" on either side
	 * of it.
	 */
	public final static String NODE_ALL_ENGINE_INFOS = "allEngineInfo";
	public final static String NODE_LAST_ENGINE_INFOS = "lastEngineInfos";
	public final static String NODE_INFOS = "infos";
	public final static String NODE_ERRORS = "errors";
	public final static String NODE_ERROR = "error";

	public final static String ATTRIB_NUMBER_ITER = "numberIteration";
	public final static String ATTRIB_CURRENT = "current";
	public final static String ATTRIB_BEST = "best";
	public final static String ATTRIB_CURRENT_COST = "currentCost";
	public final static String ATTRIB_BEST_COST = "bestCost";
	public final static String ATTRIB_TOTAL = "total";
	public final static String NODE_STEP = "step";
	/**
	 * ATTRIB_CURRENT_STEP and ATTRIB_MAX_STEP hold "current" and "last", the same texts as
	 * ATTRIB_CURRENT and ATTRIB_LAST, so step keys match those general keys.
	 */
	public final static String ATTRIB_CURRENT_STEP = "current";
	public final static String ATTRIB_MAX_STEP = "last";
	public final static String ATTRIB_EXCEPTION = "exception";
	public final static String ATTRIB_EXCEPTION_MESSAGE = "exceptionMessage";
	
	/**
	 * NODE_STATS holds "engineStats".
	 */
	public final static String NODE_STATS = "engineStats";
	
	/**
	 * Each of these plural/singular pairs differs in more than a trailing s
	 * ("activitiesNoDispos"/"activityNoDispo"), so build neither text from the other.
	 */
	public final static String NODE_ACTIVITIES_NO_DISPOS = "activitiesNoDispos";
	public final static String NODE_ACTIVITY_NO_DISPO = "activityNoDispo";
	public final static String NODE_ACTIVITIES_NO_RESOURCE = "activitiesNoResource";
	public final static String NODE_ACTIVITY_NO_RESOURCE = "activityNoResource";
	public final static String NODE_ACTIVITIES_UNSCHEDULED = "activitiesUnscheduled";
	public final static String NODE_ACTIVITY_UNSCHEDULED = "activityUnscheduled";
	public final static String NODE_BLOCKING_CONSTRAINTS = "blockingConstraints";
	public final static String NODE_BLOCKING_CONSTRAINT = "blockingConstraint";
	
	/**
	 * There are ten engine state tokens. "complete" is a prefix of six others:
	 * "completeOk".startsWith(VALUE_ENGINE_COMPLETE) is true while equals is false, so a prefix
	 * test would catch all seven complete states.
	 */
	public final static String VALUE_ENGINE_PLAY = "play";
	public final static String VALUE_ENGINE_PAUSE = "pause";
	public final static String VALUE_ENGINE_STOP  = "stop";
	public final static String VALUE_ENGINE_COMPLETE_OK  = "completeOk";
	public final static String VALUE_ENGINE_COMPLETE_KO  = "completeKo";
	public final static String VALUE_ENGINE_COMPLET_PARTIAL  = "completePartial";
	/**
	 * Each Retrieved variant adds "Retrieved" to the matching complete token, for example
	 * "completeOk" becoming "completeOkRetrieved".
	 */
	public final static String VALUE_ENGINE_COMPLETE_OK_RETRIEVED  = "completeOkRetrieved";
	public final static String VALUE_ENGINE_COMPLETE_KO_RETRIEVED  = "completeKoRetrieved";
	public final static String VALUE_ENGINE_COMPLET_PARTIAL_RETRIEVED  = "completePartialRetrieved";
	public final static String VALUE_ENGINE_COMPLETE  = "complete";

	// Miscellaneous
	public final static String NODE_TREE_COURSES = "treeActivities";
	public final static String NODE_FOLDERS = "folders";
	public final static String NODE_FOLDER = "folder";
	public final static String ATTRIB_WEIGHT = "weight";
	/**
	 * ATTRIB_NSD_MODE and ATTRIB_SUCCESSIVE_MODE both hold "mode", and ATTRIB_UNIT,
	 * ATTRIB_SUCCESSIVE_UNIT and ATTRIB_NSD_UNIT all hold "unit".
	 */
	public final static String ATTRIB_NSD_MODE = "mode";
	/**
	 * "same" and "notSame" are distinct tokens; "notSame" does not contain "same" at the start, so
	 * even a prefix test would not mix them.
	 */
	public final static String VALUE_SAME = "same";
	public final static String VALUE_NOT_SAME = "notSame";

	public final static String ATTRIB_UNIT = "unit";

	// Vacations
	public final static String ATTRIB_IS_COUNT_DAYS = "countVacationDays";
	public final static String ATTRIB_IS_COUNT_SLOTS = "countVacationSlots";
	/**
	 * The text keeps the spelling "transfertLag".
	 */
	public final static String ATTRIB_IS_TRANSFERT_LAG = "transfertLag";

	// Optims
	public final static String ATTRIB_DISCRETE = "discrete";
	public final static String NODE_SUCCESSIVE = "successive";
	public final static String ATTRIB_SUCCESSIVE = "successive";
	public final static String ATTRIB_SUCCESSIVE_MODE = "mode";
	public final static String VALUE_FROM_END = "fromEnd";
	public final static String VALUE_FROM_START = "fromStart";
	public final static String ATTRIB_SUCCESSIVE_UNIT = "unit";
	public final static String ATTRIB_NSD_UNIT = "unit";
	public final static String ATTRIB_IS_DISCRETE = "discrete";
	/**
	 * "gap" appears only here.
	 */
	public final static String ATTRIB_SUCCESSIVE_GAP = "gap";
	public final static String ATTRIB_IS_CONTINUOUS = "isContinuous";
	// Freecells
	public final static String ATTRIB_OVERRIDABLE = "overridable";

	// Optims
	public final static String NODE_SETUP_TIMES = "setupTimes";
	public final static String NODE_SETUP_TIME = "setupTime";
	/**
	 * ATTRIB_PRESENTWHILE holds "during".
	 */
	public final static String ATTRIB_PRESENTWHILE = "during";
	public final static String ATTRIB_BEFORE = "before";
	public final static String ATTRIB_AFTER = "after";
	/**
	 * Only "after" has a unit key here, "afterUnit"; "before" and "during" have none.
	 */
	public final static String ATTRIB_AFTER_UNIT = "afterUnit";
	
	//Movings sites
	public final static String NODE_MOVINGSITES = "movingSites";
	public final static String NODE_MOVINGSITE = "movingSite";
	public final static String ATTRIB_DURINGTIMETYPE = "duringTimeType";
	public final static String ATTRIB_DURINGTIME = "duringTime";
	public final static String ATTRIB_STANDARDCOST = "standardCost";
	public final static String ATTRIB_WEEKENDOVERCOST = "weekendOverCost";
	/**
	 * Sites appear both by name and by id, as four separate keys: startSiteName, endSiteName,
	 * startSiteId, endSiteId.
	 */
	public final static String ATTRIB_STARTSITENAME = "startSiteName";
	public final static String ATTRIB_ENDSITENAME = "endSiteName";
	public final static String ATTRIB_STARTSITEID = "startSiteId";
	public final static String ATTRIB_ENDSITEID = "endSiteId";

	// Miscellaneous
	public final static String MONTHS_NAMES = "monthsNames";
	public final static String MONTH = "month";
	public final static String YEAR = "year";
	/**
	 * MONTH_NAME holds "name", shared with the other name keys.
	 */
	public final static String MONTH_NAME = "name";

	//Engine Configurations
	public final static String NODE_ENGINE_CONFIGURATIONS = "engineConfigurations";
	public final static String NODE_ENGINE_CONFIGURATION = "engineConfiguration";
	//Engine Mode
	public final static String ATTRIB_ENGINE_MODE = "engineMode";
	/**
	 * The three engine modes are "calcul", "optimizeCost" and "optimizeQuality".
	 */
	public final static String VALUE_CALCUL = "calcul";
	public final static String VALUE_OPTIM_COST = "optimizeCost";
	public final static String VALUE_OPTIM_QUALITY = "optimizeQuality";
	//Cost Weight
	public final static String NODE_COSTS_WEIGHTS = "costsWeights";
	public final static String NODE_COST_WEIGHT = "costWeight";
	public final static String NODE_MOVING_WEIGHT = "movingWeight";
	//Costs SearchRequests
	public final static String ATTRIB_FIELD_NAME = "fieldName";
	/**
	 * "isOnFathers" and "operator" are unique, while "value" is shared with many other constants.
	 */
	public final static String ATTRIB_ON_FATHERS = "isOnFathers"; 
	public final static String ATTRIB_OPERATOR = "operator"; 
	public final static String ATTRIB_VALUE = "value";
	
	//Filters Search Configurations 
	public final static String NODE_SEARCH_CONFIGURATIONS = "searchConfigurations";
	public final static String NODE_SEARCH_RESOURCES_CONFIGURATIONS = "searchResourcesConfigurations";
	public final static String NODE_SEARCH_ACTIVITIES_CONFIGURATIONS = "searchActivitiesConfigurations";
	public final static String NODE_SEARCH_LINKS_CONFIGURATIONS = "searchLinksConfigurations";
	public final static String NODE_FILTER_RESOURCES_CONFIGURATIONS = "filterResourcesConfigurations";
	public final static String NODE_FILTER_ACTIVITIES_CONFIGURATIONS = "filterActivitiesConfigurations";
	public final static String NODE_FILTER_LINKS_CONFIGURATIONS = "filterLinksConfigurations";
	public final static String NODE_SEARCH_USERS_CONFIGURATIONS = "searchUsersConfigurations";
	
	//Display configurations
	public final static String NODE_DISPLAY_CONFIGURATIONS = "DisplayConfigurations";
	public final static String NODE_DISPLAY_CONFIGURATION = "DisplayConfiguration";
	public final static String ATTRIB_DISPLAY_MODE = "displayMode";
	public final static String ATTRIB_ORIENTATION = "orientation";
	public final static String ATTRIB_ALIGNMENT = "alignment";
	public final static String ATTRIB_ZOOM = "zoom";
	public final static String ATTRIB_PERIOD_STYLE = "periodStyle";
	public final static String ATTRIB_SHOW_LOAD = "showLoad";
	public final static String ATTRIB_FONT_NAME = "fontName";
	public final static String ATTRIB_FONT_STYLE = "fontStyle";
	public final static String ATTRIB_FONT_SIZE = "fontSize";
	public final static String ATTRIB_FONT_COLOR = "fontColor";
	public final static String ATTRIB_X_AXIS = "xAxis";
	public final static String ATTRIB_Y_AXIS = "yAxis";
	public final static String ATTRIB_X_AXIS_COUNT = "visibleXAxisCount";
	public final static String ATTRIB_Y_AXIS_COUNT = "visibleYAxisCount";
	public final static String ATTRIB_COSTS_CELLS_VIEW = "costsCellView";
	/**
	 * This constant has no ATTRIB_ prefix, unlike ATTRIB_COSTS_CELLS_VIEW just above; only the
	 * text, "costsColsRowView", matters.
	 */
	public final static String COSTS_COLS_ROWS_VIEW = "costsColsRowView";
	//Profiles
	public final static String NODE_PROFILE = "profile";
	public final static String NODE_GRANT = "grant";
	/**
	 * "level" is also the text of ATTRIB_COUNTERMOVINGLEVEL.
	 */
	public final static String ATTRIB_GRANT_LEVEL = "level";
	public final static String ATTRIB_GRANT_TYPE = "grantType";
	//Grant Types
	public final static String ATTRIB_USER_NAME = "userName";
	public final static String ATTRIB_USER_ID = "userId";
	/**
	 * VALUE_USER and VALUE_GROUP hold "user" and "group", the same texts as NODE_USER,
	 * ATTRIB_USER, NODE_GROUP and ATTRIB_GROUP.
	 */
	public final static String VALUE_USER = "user";
	public final static String VALUE_GROUP = "group";
	public final static String VALUE_OTHERS = "others";
	/**
	 * "owner" is also the text of ATTRIB_OWNER and ATTRIB_PAC_OWNER; "ownerGroups" is a separate
	 * token.
	 */
	public final static String VALUE_OWNER = "owner";
	public final static String VALUE_OWNER_GROUPS = "ownerGroups";
	
	
	//Engine Specific
	public final static String ATTRIB_ENGINE_HOST = "engineHost";
	public final static String ATTRIB_ENGINE_PORT = "enginePort";
	public final static String ATTRIB_ENGINE_START_WITH = "startWith";
	public final static String VALUE_CLEAR_SCHEDULE = "clearSchedule";
	public final static String VALUE_LOCK_DATES = "lockDates";
	public final static String VALUE_LOCK_RESOURCES = "lockResources";
	public final static String VALUE_EXISTING_SCHEDULE = "keepExistingSchedule";
	public final static String ATTRIB_PRIORITIES_RESOURCES = "resourcePriorities";
	public final static String ATTRIB_PRIORITIES_ACTIVITIES = "activitiesPriorities";
	public final static String ATTRIB_NB_WEEKS = "nbWeeks";
	public final static String ATTRIB_SEND_COSTS = "sendCosts";
	public final static String ATTRIB_SEND_LUNCHES = "sendLunches";
	public final static String ATTRIB_STATS_SIZE = "statisticSize";
	public final static String ATTRIB_LEVEL_DETAIL = "levelDetail";
	/**
	 * "low", "medium" and "high" are plain words, unlike the priority tokens such as
	 * "medium_priority".
	 */
	public final static String ATTRIB_LEVEL_DETAIL_LOW = "low";
	public final static String ATTRIB_LEVEL_DETAIL_MEDIUM = "medium";
	public final static String ATTRIB_LEVEL_DETAIL_HIGH = "high";
	//Schedules parameters
	public final static String ATTRIB_IS_DEFAULT_SCHEDULE = "defaultSchedule";
	public final static String ATTRIB_SCHEDULE_MODE = "scheduleMode";
	public final static String ATTRIB_RESOURCE_CHOICE = "resourceChoice";
	/**
	 * The text keeps the spelling "searchExaustive".
	 */
	public final static String ATTRIB_SEARCH_EXAUSTIVE = "searchExaustive";
	//Optimisation cost parameters
	public final static String ATTRIB_IS_DEFAULT_OPTIM = "defaultOptim";
	/**
	 * The identifier says STATES but the text is "optimNumberOfStages".
	 */
	public final static String ATTRIB_OPTIM_NB_STATES = "optimNumberOfStages";
	public final static String ATTRIB_OPTIM_ITERATIONS_STEP = "optimIterationsByStep";
	public final static String ATTRIB_OPTIM_SEARCH_SPEED = "optimSearchSpeed";
	public final static String ATTRIB_OPTIM_GET_BETTER_SPEED = "optimGetBetterSpeed";
	//Optimisation quality parameters
	public final static String ATTRIB_IS_DEFAULT_QUALITY = "defaultQuality";
	public final static String ATTRIB_QUALITY_MIN_GAP = "qualityMinGap";
	public final static String ATTRIB_QUALITY_MAX_GAP = "qualityMaxGap";
	public final static String ATTRIB_QUALITY_WEIGHT = "qualityWeight";
	public final static String ATTRIB_QUALITY_SPEED = "qualitySearchSpeed";
	//Engine partial calculation
	public final static String ATTRIB_ENGINE_PARTIAL = "partial";
	public final static String ATTRIB_PARTIAL_FIRST_WEEK = "partialFirstWeek";
	public final static String ATTRIB_PARTIAL_LAST_WEEK = "partialLastWeek";
	
	//Profiles
	public final static String ATTRIB_PROFILECATEGORY1 = "profileCategory1";   
	public final static String ATTRIB_PROFILECATEGORY2 = "profileCategory2";
	public final static String ATTRIB_PROFILECATEGORY3 = "profileCategory3";
	public final static String ATTRIB_PROFILECATEGORY4 = "profileCategory4";
	public final static String ATTRIB_PROFILECATEGORY5 = "profileCategory5";
	public final static String ATTRIB_PROFILECATEGORY6 = "profileCategory6";
	public final static String ATTRIB_PROFILECATEGORY7 = "profileCategory7";
	public final static String ATTRIB_PROFILECATEGORY8 = "profileCategory8";   
	public final static String ATTRIB_PROFILEACTIVITIES = "profileActivities";
	public final static String ATTRIB_PROFILELINKS = "profileLinks";
	public final static String ATTRIB_PROFILECONFIG = "profileConfig";
	
	/**
	 * "levelAccess" appears only here.
	 */
	public final static String ATTRIB_LEVELACCESS = "levelAccess";
	
	// WorkFlow
	public final static String NODE_WORKFLOW_SENT_MESSAGES = "workflowSentMessages";
	public final static String NODE_WORKFLOW_RECEIVED_MESSAGES = "workflowReceivedMessages";
	public final static String NODE_MESSAGE = "message";
	/**
	 * ATTRIB_REQUEST_MESSAGE and NODE_MESSAGE are both "message", the same text as
	 * ATTRIB_CONFLICT_MSG.
	 */
	public final static String ATTRIB_REQUEST_SUBJECT = "subject";
	public final static String ATTRIB_REQUEST_MESSAGE = "message";
	public final static String ATTRIB_REQUEST_COPY_MAIL = "copyByMail";
	public final static String ATTRIB_REQUEST_NECESSARY = "necessary";
	/**
	 * ATTRIB_REQUEST_SENDER_ID and ATTRIB_SENDER both hold "senderId", so they name a single key.
	 */
	public final static String ATTRIB_REQUEST_SENDER_ID = "senderId";
	public final static String ATTRIB_TITLE = "title";
	public final static String ATTRIB_QUANTITY_SET = "quantitySet";
	public final static String ATTRIB_DAY_NAME = "dayName";
	public final static String ATTRIB_DAY_DATE = "dayDate";
	public final static String ATTRIB_START_SLOT_NAME = "startSlotName";
	public final static String ATTRIB_END_SLOT_NAME = "endSlotName";
	public final static String ATTRIB_SENDER = "senderId";
	public final static String ATTRIB_SENDERNAME = "senderName";
	public final static String ATTRIB_SENDERMAIL = "senderMail";
	public final static String ATTRIB_OWNER = "owner";
	public final static String ATTRIB_OWNERID = "ownerId";
	public final static String ATTRIB_REJECT_MESSAGE = "rejectMessage";
	/**
	 * The four workflow statuses are "accepted", "rejected", "sleeping" and "pending".
	 */
	public final static String VALUE_ACCEPTED = "accepted";
	public final static String VALUE_REJECTED = "rejected";
	public final static String VALUE_SLEEPING = "sleeping";
	public final static String VALUE_PENDING = "pending";
	/**
	 * "hasRead" and "senderHasRead" are separate keys; equals on whole strings keeps them apart.
	 */
	public final static String ATTRIB_HAS_READ = "hasRead";
	public final static String ATTRIB_SENDER_HAS_READ = "senderHasRead";
	public final static String ATTRIB_SCHEDULE_WEEK = "scheduleWeek";
	public final static String ATTRIB_SCHEDULE_DAY = "scheduleDay";
	public final static String ATTRIB_SCHEDULE_SLOT = "scheduleSlot";
	
	//User infos
	public final static String NODE_ALL_MEMBERS = "allMembers";
	public final static String NODE_MEMBER = "member";
	public final static String NODE_MEMBERSHIPS = "memberships";
	public final static String NODE_MEMBERSHIP = "membership";
	/**
	 * "isDirectMember" appears only here.
	 */
	public final static String ATTRIB_ISDIRECTMEMBER = "isDirectMember";
	
	//Conflicts
	public final static String NODE_CONFLICTS = "conflicts";
	public final static String NODE_CONFLICT_TITLE = "conflictTitle";
	public final static String NODE_CONFLICT = "conflict";
	/**
	 * ATTRIB_CONFLICT_MSG holds "message", shared with the workflow message constants.
	 */
	public final static String ATTRIB_CONFLICT_MSG = "message";
	public final static String ATTRIB_LINKID = "linkId";
	public final static String ATTRIB_LINKNAME = "linkName";
	public final static String ATTRIB_DYNAMICLISTID = "dynamicListId";
	public final static String ATTRIB_DYNAMICLISTNAME = "dynamicListName";
	public final static String ATTRIB_TIME = "time";
	public final static String ATTRIB_ITERATION = "iteration";
	/**
	 * ATTRIB_COST_ID is "costId", not ATTRIB_COSTID's "id", even though the two identifiers differ
	 * only by an underscore.
	 */
	public final static String ATTRIB_COST_ID = "costId";
	public final static String ATTRIB_COST_NAME = "costName";
	/**
	 * ATTRIB_EVENTID has the same text as EVENT_ID.
	 */
	public final static String ATTRIB_EVENTID = "eventId";
	public final static String ATTRIB_EVENTNAME = "eventName";
	
	//PAC
	// Engine Nodes
	public final static String NODE_PAC_PARTICIPANTS = "pacParticipants";
	public final static String NODE_PAC_PARTICIPANT = "pacParticipant";
 	/**
 	 * Participant group nodes add "Groups"/"Group" to the participant texts.
 	 */
 	public final static String NODE_PAC_PARTICIPANT_GROUPS = "pacParticipantGroups";
 	public final static String NODE_PAC_PARTICIPANT_GROUP = "pacParticipantGroup";
 	
	// Engine Attributes
 	public final static String ATTRIB_PAC_ID = "id";
 	public final static String ATTRIB_PAC_NAME = "name";
 	public final static String ATTRIB_PAC_SURNAME = "surname";
 	public final static String ATTRIB_PAC_CIVILITY = "civility";
 	public final static String ATTRIB_PAC_LOGIN = "login";
 	public final static String ATTRIB_PAC_CODE = "code";
 	public final static String ATTRIB_PAC_MAIL  = "mail";
 	public final static String ATTRIB_PAC_LEVEL1  = "level1";
 	public final static String ATTRIB_PAC_LEVEL2  = "level2";
 	public final static String ATTRIB_PAC_LEVEL3  = "level3";
 	public final static String ATTRIB_PAC_LEVEL4  = "level4";
 	public final static String ATTRIB_PAC_LEVEL5  = "level5";
 	
 	public final static String NODE_PAC_ATTENDANCES = "pacAttendances";
 	public final static String NODE_PAC_ATTENDANCE = "pacAttendance";
 	
 	public final static String ATTRIB_PAC_STARTDATE = "startDate";
 	/**
 	 * ATTRIB_PAC_ENTITYID holds "resourceId", while ATTRIB_PAC_PARTICIPANTID holds
 	 * "participantId".
 	 */
 	public final static String ATTRIB_PAC_ENDDATE  = "endDate";
 	public final static String ATTRIB_PAC_PARTICIPANTID  = "participantId";
 	public final static String ATTRIB_PAC_ENTITYID  = "resourceId";
 	public final static String ATTRIB_PAC_TYPE  = "type";
 	public final static String ATTRIB_PAC_VALUE  = "value";
 	/**
 	 * "note" and "owner" are shared with ATTRIB_EVENTNOTE and ATTRIB_OWNER.
 	 */
 	public final static String ATTRIB_PAC_NOTE  = "note";
 	public final static String ATTRIB_PAC_ACTIVITYINFO  = "activityInfo";
 	public final static String ATTRIB_PAC_STATUS  = "status";
 	public final static String ATTRIB_PAC_CREATED  = "created";
 	public final static String ATTRIB_PAC_UPDATED  = "updated";
 	public final static String ATTRIB_PAC_NOTIFIED  = "notified";
 	public final static String ATTRIB_PAC_OWNER  = "owner";
 	
	/**
	 * "pacCheckings"/"pacChecking" differ only by the trailing s.
	 */
	public final static String NODE_PAC_CHECKINGS = "pacCheckings";
	public final static String NODE_PAC_CHECKING = "pacChecking";
	
	//main settings
	public final static String NODE_CROSSED_RESOURCES = "crossedResources";
	public final static String NODE_CROSSED_ACTIVITIES = "crossedActivities";
	public final static String NODE_CROSSED_FOLDERS = "crossedFolders";
	public final static String NODE_CROSSED_LINKS = "crossedLinks";	
	public final static String NODE_CROSSED_GRANTS = "crossedGrants";
	/**
	 * "different", "propertyName" and "property" are distinct; "property" is a prefix of
	 * "propertyName" only for prefix tests.
	 */
	public final static String ATTRIB_DIFFERENT = "different";
	public final static String ATTRIB_PROPERTY_NAME = "propertyName";
	public final static String ATTRIB_PROPERTY = "property";
	/**
	 * "SavedProperties" starts with a capital S, which equals treats as significant.
	 */
	public final static String ATTRIB_SAVED_PROPERTIES = "SavedProperties";
	
	/**
	 * Each field group has its own text, from activityFields to profileFields, and NODE_FIELD is
	 * the singular "field".
	 */
	public final static String NODE_ACTIVITY_FIELDS = "activityFields";
	public final static String NODE_RESOURCE_FIELDS = "resourceFields";
	public final static String NODE_LINK_FIELDS = "linkFields";
	public final static String NODE_EVENT_FIELDS = "eventFields";
	public final static String NODE_CONFIGURATION_FIELDS = "configurationFields";
	public final static String NODE_USER_FIELDS = "userFields";
	public final static String NODE_PROFILE_FIELDS = "profileFields";
	
	public final static String NODE_FIELD = "field";
	public final static String NODE_PROCESS_FIELDS = "processFields";
	public final static String ATTRIB_AVAILABLE = "available";
	/**
	 * "oldEventId" and "newFolderIds" are unique texts.
	 */
	public final static String ATTRIB_OLD_EVENT_ID = "oldEventId";
	public final static String ATTRIB_NEW_FOLDER_IDS = "newFolderIds";
	
	/**
	 * "projectBackups"/"projectBackup" differ only by the trailing s.
	 */
	public final static String NODE_PROJECT_BACKUPS = "projectBackups";
	public final static String NODE_PROJECT_BACKUP = "projectBackup";
	
	//Time zone 
	public final static String NODE_SERVER_TIMEZONE = "timezone";
	/**
	 * NODE_SERVER_TIMEZONE and ATTRIB_SERVER_TIMEZONE share "timezone", as ATTRIB_TIMEZONE does,
	 * and the offset key is the general "offset".
	 */
	public final static String ATTRIB_SERVER_TIMEZONE = "timezone";
	public final static String ATTRIB_SERVER_TIMEZONE_OFFSET = "offset";
	public final static String ATTRIB_IS_DAYLIGHT = "isDaylight";
	
	//CAL
	public final static String NODE_BOOKINGS = "bookings";
	public final static String NODE_BOOKING = "booking";
	public final static String NODE_CATERINGS = "caterings";
	public final static String NODE_CATERING = "catering";
	public final static String NODE_REQUESTED_ROOM = "requestedRoom";
	/**
	 * "rootCourseId" appears only here.
	 */
	public final static String ATTRIB_ROOT_COURSEID = "rootCourseId";
	public final static String ATTRIB_SORT = "sort";
	public final static String ATTRIB_SERVICE = "service";
	public final static String ATTRIB_ADDRESS = "address";
	public final static String ATTRIB_REQUESTER = "requester";
	public final static String ATTRIB_COMMENT = "comment";
	public final static String ATTRIB_NOTIFY = "notify";
	/**
	 * "isValidated" appears only here.
	 */
	public final static String ATTRIB_IS_VALIDATED = "isValidated";
	
	//Grants
	public final static String ATTRIB_CAN_READ = "canRead";
	public final static String ATTRIB_CAN_USE = "canUse";
	public final static String ATTRIB_CAN_WRITE = "canWrite";
	public final static String ATTRIB_CAN_ADD_MEMBERS = "canAddMembers";
}
