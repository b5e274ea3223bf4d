/*
 * Names the elements and attributes of the timetable XML format as string constants used by
 * TempEvent and XmlReaderTimetable.
 */
package com.zalmelin.timetable;

public interface XmlTimetable {
	/**
	 * Interface fields are implicitly public static final. The reader matches element names
	 * against these strings with equals, so case matters.
	 */
	public final static String XML_COLOR = "color";
	public final static String XML_COST = "cost";
	public final static String XML_MOVINGCOST = "movingCost";
	public final static String XML_INDEX = "index";
	public final static String XML_COST_NAME = "costname";
	public final static String XML_OID = "oid";
	/**
	 * The reader reads this attribute on label, cost, movingCost and quantity elements.
	 */
	public final static String XML_VALUE = "value";
	public final static String XML_DURATION = "duration";
	public final static String XML_LABEL = "label";
	public final static String XML_IS_BOLD = "isBold";
	public final static String XML_IS_ROOT_FOLDER = "isRootFolder";
	public final static String XML_HAS_WORKFLOW = "hasWorkflow";
	public final static String XML_HAS_WORKFLOW_PENDING = "hasWorkflowPending";
	public final static String XML_HAS_STRICT_LINK = "hasStrictLink";
	public final static String XML_HAS_NOTE = "hasNote";
	public final static String XML_EVENT_NOTE = "eventNote";
	public final static String XML_WORKFLOW_SUBJECT = "workflowSubject";
	public final static String XML_WORKFLOW_MESSAGE = "workflowMessage";
	public final static String XML_EVENT_LAST_UPDATE = "eventLastUpdate";
	public final static String XML_IS_USABLE = "isUsable";
	public final static String XML_IS_LUNCH = "isLunch";
	public final static String XML_IS_POSITION_LOCK = "isPositionLock";
	public final static String XML_IS_RESOURCE_LOCK = "isResourceLock";
	public final static String XML_IS_UNACTIVE_KEEP_RESOURCE_LOCK = "isUnactiveKeepResourceLock";
	public final static String XML_GROUPOID = "groupOid";
	public final static String XML_GROUPMODE = "groupMode";
	public final static String XML_ABSOLUTEDAY = "absoluteDay";
	public final static String XML_FOLDERNAME = "folderName";
	/**
	 * Used both as the event id attribute in TempEvent and as the label id attribute in the
	 * reader.
	 */
	public final static String XML_ID = "id";
	public final static String XML_COURSEID = "courseId";
	public final static String XML_SESSION = "session";
	public final static String XML_REPETITION = "repetition";
	public final static String XML_IS_MULTIPLE_REPETITION = "isMultipleRepetition";
	/**
	 * XML_TYPE and XML_HEADER_TYPE share the value "type"; only the element they are read on,
	 * label or header, tells them apart.
	 */
	public final static String XML_TYPE = "type";
	/**
	 * Serves as the name of an unavailable-slot element inside a timeframe, as that element's
	 * index attribute, as a quantity attribute, and as an event's slot attribute.
	 */
	public final static String XML_SLOT = "slot";
	/**
	 * Opening this element creates a TempEvent and clears costs; closing it attaches costs and
	 * moving cost.
	 */
	public final static String XML_EVENT = "event";
	public final static String XML_USED = "used";
	public final static String XML_VISIBLE = "visible";
	public final static String XML_JUMP_LINE = "jumpLine";
	public final static String XML_HEADER = "header";
	public final static String XML_TITLE = "title";
	public final static String XML_HEADER_TYPE = "type";
	/**
	 * XML_HEADER_WEEK and XML_HEADER_DAY hold the same strings as XML_WEEK and XML_DAY. The first
	 * pair is used as header type values and the second as quantity attributes.
	 */
	public final static String XML_HEADER_WEEK = "week";
	public final static String XML_HEADER_DAY = "day";
	public final static String XML_HEADER_ENTITY = "entity";
	public final static String XML_HEADER_ENTITY_ID = "entityId";
	public final static String XML_HEADER_ENTITY_CATEGORY = "entityCategory";
	public final static String XML_HEADER_ROOT = "root";
	/**
	 * The grid element supplies nbSlots, which sizes the histogram, timeframe and occupation
	 * arrays, so it has to come before them.
	 */
	public final static String XML_GRID = "grid";
	public final static String XML_NBSLOTS = "nbSlots";
	public final static String XML_GRANULARITY = "granularity";
	public final static String XML_NAME = "name";
	public final static String XML_COLUMN = "column";
	public final static String XML_ENTITIES = "entities";
	public final static String XML_ENTITYIDS = "entityIds";
	public final static String XML_WEEKS = "weeks";
	public final static String XML_DAYS = "days";
	public final static String XML_ENTITYNAMES = "entityNames";
	public final static String XML_WEEKNAMES = "weekNames";
	public final static String XML_DAYNAMES = "dayNames";
	public final static String XML_YEARS = "years";
	public final static String XML_MONTHYEARS = "monthYears";
	public final static String XML_TIMEFRAME = "timeframe";
	public final static String XML_AVAILABLE = "available";
	public final static String XML_OCCUPATION = "occupation";
	/**
	 * Read as an attribute of both the histo and occupation elements.
	 */
	public final static String XML_MAX = "max";
	public final static String XML_AVERAGE = "average";
	/**
	 * Used as the name of a histogram entry element and also as the attribute of a used element.
	 */
	public final static String XML_QUANTITY = "quantity";
	public final static String XML_HISTO = "histo";
	public final static String XML_WEEK = "week";
	public final static String XML_DAY = "day";
	public final static String XML_NBWEEKS = "nbWeeks";
	public final static String XML_NBDAYS = "nbDays";
	public final static String XML_YEAR = "year";
	public final static String XML_MONTH = "month";
	/**
	 * TempEvent reads this flag without a default value.
	 */
	public final static String XML_REQUEST = "request";
}
