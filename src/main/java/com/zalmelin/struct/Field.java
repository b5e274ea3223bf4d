/*
 * Keeps one registry, shared across the process, of column descriptors. Each descriptor pairs a
 * lookup name, a label string, a value class and a size limit with an integer id. Each constant
 * except NULL runs the registering constructor during class initialization, so the id table and
 * name map already hold them before any static method runs. addDynamicField adds fields at run
 * time and removeField takes them out. Code elsewhere attaches per-kind Getter objects through the
 * setters, and each getXxxFields method then picks the non-dynamic fields that have that kind's
 * getter. readResolve maps a deserialized copy back onto the registered instance with the same id,
 * and getComparator sorts Fieldable items by one field's value.
 */
package com.zalmelin.struct;

import com.zalmelin.collections.MyHashTable;
import com.zalmelin.fields.BooleanField;
import com.zalmelin.fields.ColorField;
import com.zalmelin.fields.DateField;
import com.zalmelin.fields.DateHourField;
import com.zalmelin.fields.DoubleField;
import com.zalmelin.fields.Fieldable;
import com.zalmelin.fields.Getter;
import com.zalmelin.fields.HourField;
import com.zalmelin.fields.IntegerField;
import com.zalmelin.fields.PositiveIntegerField;
import com.zalmelin.fields.SlotField;
import com.zalmelin.fields.StringArrayField;
import com.zalmelin.fields.StringField;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.links.ConsecutiveInfo;
import com.zalmelin.struct.links.SequenceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;

/**
 * Final, with only private constructors, so instances come only from the constants below,
 * addDynamicField and deserialization. Two instances are equal exactly when their ids match.
 */
public final  class Field implements Serializable {
  /**
   * Pinned so that a recompiled class still accepts streams written with this value; changing it
   * makes previously serialized fields fail to read with InvalidClassException.
   */
  private static final long serialVersionUID = 520L;

  /**
   * Must stay, with its initializer, above every constant. Static initializers run in text order,
   * so if this line came after them, its = 0 would run last and reset the counter. Later dynamic
   * fields would then reuse ids the constants already hold. The counter only grows, through the
   * constructors and readResolve.
   */
  private static int          nextId              = 0;
  /**
   * Primary registry keyed by id, read by fields(), getById, readResolve and every getXxxFields
   * loop. It is initialized above NULL and the constants because their constructor writes into it;
   * declared below them, it would still be null and class initialization would fail.
   */
  private static final MyHashTable  allInstancesById  = new MyHashTable();
  /**
   * Secondary index keyed by the name string passed to the constructor, which is not always the
   * constant's Java name. A second field under an existing name would replace the earlier entry
   * here while both stay in the id table.
   */
  private static final HashMap allInstancesByName = new HashMap();

  /**
   * Per-kind accessors, null until a matching setter is called. Being transient they are not
   * written to the stream, so a field that readResolve registers fresh starts with none. A copy
   * resolved to an existing instance yields that instance with its getters intact. A non-null
   * getter is what admits a non-dynamic field into the matching getXxxFields result.
   */
  private transient Getter courseGetter;
  private transient Getter entityGetter;
  private transient Getter linkGetter;
  private transient Getter folderGetter;
  private transient Getter eventGetter;
  private transient Getter userGetter;
  private transient Getter groupGetter;
  private transient Getter profileGetter;
  private transient Getter configurationGetter;
  private transient Getter folderAdminGetter;
  private transient Getter processGetter;
  
  /**
   * Built by the no-arg constructor, so it takes id 0 but is put in neither map; fields() and the
   * getXxxFields lists therefore skip it, and it carries Object as its type.
   */
  public static final Field NULL                        = new Field();

  /**
   * First registered constant, so it receives id 1 after NULL took 0; ASSOCIATIONS gets 2 and
   * BEGIN 3. Inserting or moving a constant renumbers every one after it, which changes which
   * constant an older stream's id resolves to in readResolve.
   */
  public static final Field ACTIVE                      = new Field("ACTIVE", "LabelActive", 
    BooleanField.class);
  public static final Field ASSOCIATIONS                = new Field("ASSOCIATIONS", "LabelAssociations", 
    StringField.class);
  public static final Field BEGIN                       = new Field("BEGIN", "LabelBegin", 
    StringField.class);
  public static final Field CAN_REMOVE                  = new Field("CAN_REMOVE", "column.canRemove", 
    BooleanField.class);
  public static final Field CLASSROOMS                  = new Field("CLASSROOMS", "column.classrooms", 
    StringField.class);
  public static final Field COLOR                       = new Field("COLOR", "LabelColor", 
    ColorField.class);
  public static final Field CONSUMER                    = new Field("CONSUMER", "column.consumer", 
    BooleanField.class);
  public static final Field CONTINUOUS                  = new Field("CONTINUOUS", "LabelContinuous", 
    BooleanField.class);
  public static final Field OVERRIDABLE                 = new Field("OVERRIDABLE", "LabelLinkOverridable", 
    BooleanField.class);
  public static final Field COUNTER_DAY                 = new Field("COUNTER_DAY", "LabelMaxPerDay", 
    DoubleField.class);
  public static final Field COUNTER_MONTH               = new Field("COUNTER_MONTH", "LabelMaxPerMonth", 
    DoubleField.class);
  public static final Field COUNTER_WEEK                = new Field("COUNTER_WEEK", "LabelMaxPerWeek", 
    DoubleField.class);
  public static final Field COUNTER_YEAR                = new Field("COUNTER_YEAR", "LabelMaxPerYear", 
    DoubleField.class);
  public static final Field COUNTERMOVING_DAY           = new Field("COUNTERMOVING_DAY", "LabelMaxPerDayMoving", 
    IntegerField.class);
  public static final Field COUNTERMOVING_MONTH         = new Field("COUNTERMOVING_MONTH", "LabelMaxPerMonthMoving", 
    IntegerField.class);
  public static final Field COUNTERMOVING_WEEK          = new Field("COUNTERMOVING_WEEK", "LabelMaxPerWeekMoving", 
    IntegerField.class);
  public static final Field COUNTERMOVING_YEAR          = new Field("COUNTERMOVING_YEAR", "LabelMaxPerYearMoving", 
    IntegerField.class);
  public static final Field COURSENAME                  = new Field("COURSENAME", "LabelCourseName", 
    StringField.class);
  public static final Field DAY                         = new Field("DAY", "LabelDay", 
    StringField.class);
  public static final Field DISTRIBUTION                = new Field("DISTRIBUTION", "LabelDistribution", 
    IntegerField.class);
  /**
   * The int overload sets a limit of 250 instead of the default 32000. An int argument cannot
   * match the boolean overload, so the field is still non-dynamic.
   */
  public static final Field DURATION                    = new Field("DURATION", "LabelDuration", 
    StringField.class, 250);
  
  public static final Field DURATION_ALL                = new Field("DURATION_ALL", "LabelDurationAll", 
    DoubleField.class);
  public static final Field DURATION_IN_MINUTES         = new Field("DURATION_IN_MINUTES", "column.durationMinutes", 
    IntegerField.class);
  public static final Field DURATION_PLACED             = new Field("DURATION_PLACED", "LabelDurationPlaced", 
    DoubleField.class);
  public static final Field DURATION_TRASH              = new Field("DURATION_TRASH", "LabelDurationTrash", 
    DoubleField.class);
  /**
   * Limit of 80 as reported by getMaxSize; the values 250, 80 and 20 recur below for codes,
   * address parts, phone numbers and type names.
   */
  public static final Field EMAIL                       = new Field("EMAIL", "LabelEmail", 
    StringField.class, 80);
  public static final Field END                         = new Field("END", "LabelEnd", 
    StringField.class);
  public static final Field GROUP                       = new Field("GROUP", "LabelGroupOwner", 
    StringField.class);
  /**
   * Shares its label string with ID_ACTIVITY but not its name or type; neither map is keyed by
   * label, so the two do not clash.
   */
  public static final Field ID                          = new Field("ID", "LabelId", 
    IntegerField.class);
  public static final Field ID_ACTIVITY                 = new Field("ID_ACTIVITY", "LabelId", 
    StringField.class);
  public static final Field LINKACTIVITIES              = new Field("LINKACTIVITIES", "LabelLinkActivities", 
    StringField.class);
  public static final Field LOADED                      = new Field("LOADED", "LabelLoaded", 
    BooleanField.class);
  public static final Field LT                          = new Field("LT", "LabelDefaultLT", 
    BooleanField.class);
  public static final Field LUNCH_DURATION              = new Field("LUNCH_DURATION", "LabelLunchDuration", 
    DoubleField.class);
  public static final Field NAME                        = new Field("NAME", "LabelName", 
    StringField.class, 250);
  public static final Field FULLNAME                    = new Field("FULLNAME", "LabelFullName", 
    StringField.class);
  public static final Field NB_AND                      = new Field("NB_AND", "column.NbAnd", 
    IntegerField.class);
  public static final Field NB_CONNECTED                = new Field("NB_CONNECTED", "LabelNbConnected", 
    IntegerField.class);
  public static final Field NB_LINKS                    = new Field("NB_LINKS", "LabelNbLinks", 
    IntegerField.class);
  public static final Field NB_OR                       = new Field("NB_OR", "column.NbOr", 
    IntegerField.class);
  public static final Field NB_PLACED                   = new Field("NB_PLACED", "LabelNbPlaced", 
    IntegerField.class);
  public static final Field NBACTIVITIES                = new Field("NBACTIVITIES", "LabelNbActivities", 
    IntegerField.class);
  public static final Field NSD                         = new Field("NSD", "LabelNsd", 
    BooleanField.class);
  public static final Field NUMBER                      = new Field("NUMBER", "LabelNb", 
    IntegerField.class);
  public static final Field QUALITY                     = new Field("QUALITY", "LabelQuality", 
    IntegerField.class);
  public static final Field REPETITION                  = new Field("REPETITION", "LabelNbRepetition", 
    IntegerField.class);
  public static final Field RESOURCES                   = new Field("RESOURCES", "column.resources", 
    StringField.class);
  public static final Field SESSION                     = new Field("SESSION", "LabelSessionCount", 
    IntegerField.class);
  public static final Field SIZE                        = new Field("SIZE", "LabelCapacity", 
    IntegerField.class);
  public static final Field STUDENTS                    = new Field("STUDENTS", "column.students", 
    StringField.class);
  public static final Field TEACHERS                    = new Field("TEACHERS", "column.teachers", 
    StringField.class);
  public static final Field TF                          = new Field("TF", "LabelDefaultTF", 
    BooleanField.class);
  public static final Field INHERITED_TF                = new Field("INHERITED_TF", "LabelInheritedTF", 
    BooleanField.class);
  public static final Field CUSTOM_TF                   = new Field("CUSTOM_TF", "LabelCustomTF", 
    BooleanField.class);
  public static final Field DRIFT_TF                    = new Field("DRIFT_TF", "LabelDriftTF", 
    BooleanField.class);
  public static final Field TFNAME                      = new Field("TFNAME", "LabelTFName", 
    StringField.class, 250);
  public static final Field TYPE_RESOURCE               = new Field("TYPE_RESOURCE", "LabelTypeResource", 
    StringField.class, 250);
  public static final Field TYPE_ACTIVITY               = new Field("TYPE_ACTIVITY", "LabelTypeActivity", 
    StringField.class, 250);
  /**
   * Registered under WEB_RESOURCE, so getByName and toString use that string, not the constant's
   * name. The same holds for URL_ACTIVITY, ENGINE_INFO (ENGINEINFO) and SETUP_TIME (SETUPTIME).
   */
  public static final Field URL_RESOURCE                = new Field("WEB_RESOURCE", "LabelWebResource", 
    StringField.class, 250);
  public static final Field URL_ACTIVITY                = new Field("WEB_ACTIVITY", "LabelWebActivity", 
    StringField.class, 250);
  public static final Field USE_COUNTERS                = new Field("USE_COUNTERS", "LabelUseCounters", 
    BooleanField.class);
  public static final Field USE_COUNTERSMOVING          = new Field("USE_COUNTERSMOVING", "LabelUseCountersMoving", 
    BooleanField.class);
  public static final Field VERSION                     = new Field("VERSION", "LabelVersion", 
    IntegerField.class);
  public static final Field WEEK                        = new Field("WEEK", "LabelWeek", 
    StringField.class);
  public static final Field NB_CONTINUOUS               = new Field("NB_CONTINUOUS", "column.NbContinuous", 
    IntegerField.class);
  public static final Field NB_LOCKED                   = new Field("NB_LOCKED", "column.NbLocked", 
    IntegerField.class);
  public static final Field NB_NOT_PLACED               = new Field("NB_NOT_PLACED", "column.NbNotPlaced", 
    IntegerField.class);
  public static final Field FIRST_DATE                  = new Field("FIRST_DATE", "column.FirstDate", 
    DateField.class);
  public static final Field LAST_DATE                   = new Field("LAST_DATE", "column.LastDate", 
    DateField.class);
  public static final Field FIRST_HOUR                  = new Field("FIRST_HOUR", "column.FirstHour", 
    HourField.class);
  public static final Field LAST_HOUR                   = new Field("LAST_HOUR", "column.LastHour", 
    HourField.class);
  public static final Field SUBJECT                     = new Field("SUBJECT", "column.SubjectCourse", 
    StringField.class);
  public static final Field SUBJECT_CODE                = new Field("SUBJECT_CODE", "column.SubjectCode", 
    StringField.class);
  /**
   * Same label string as WEIGHT below, but this one declares StringField where WEIGHT declares
   * IntegerField.
   */
  public static final Field SUBJECT_WEIGHT              = new Field("SUBJECT_WEIGHT", "column.Weight", 
    StringField.class);
  public static final Field WEIGHT                      = new Field("WEIGHT", "column.Weight", 
    IntegerField.class);
  public static final Field ENGINE_INFO                 = new Field("ENGINEINFO", "column.EngineInfo", 
    StringField.class);
  public static final Field RESOURCES_LOCKED            = new Field("RESOURCES_LOCKED", "column.ResourcesLocked", 
    BooleanField.class);
  public static final Field UNACTIVE_KEEP_RESOURCES_LOCKED = new Field("UNACTIVE_KEEP_RESOURCES_LOCKED", "column.UnactiveKeepResourcesLocked", 
    BooleanField.class);
  public static final Field POSITION_LOCKED             = new Field("POSITION_LOCKED", "column.PositionLocked", 
    BooleanField.class);
  public static final Field WORKFLOW_STATE              = new Field("WORKFLOW_STATE", "column.WorkflowState", 
    ColorField.class);
  public static final Field PATH                        = new Field("PATH", "column.Path", 
    StringField.class);
  public static final Field RECIPIENT                   = new Field("RECIPIENT", "column.Recipient", 
    StringField.class);
  public static final Field LOADFACTOR                  = new Field("LOADFACTOR", "column.Load", 
    StringField.class);
  public static final Field NECESSARY                   = new Field("NECESSARY", "column.Necessary", 
    BooleanField.class);
  /**
   * The type may be any Class, not only one of the imported field classes: this one declares
   * ColoredString, and RESOURCES_ACTIVITY further down declares JTree.
   */
  public static final Field COURSE_PARTICIPANTS_TITLE   = new Field("COURSE_PARTICIPANTS_TITLE", "column.CourseParticipantsTitle", 
    ColoredString.class);
  public static final Field WEEK_ID                     = new Field("WEEK_ID", "column.WeekId", 
    PositiveIntegerField.class);
  public static final Field DAY_ID                      = new Field("DAY_ID", "column.DayId", 
    PositiveIntegerField.class);
  public static final Field ABSOLUTE_DAY_ID             = new Field("ABSOLUTE_DAY_ID", "column.AbsoluteDayId", 
    PositiveIntegerField.class);
  public static final Field ABSOLUTE_SLOT               = new Field("ABSOLUTE_SLOT", "column.AbsoluteSlot", 
    PositiveIntegerField.class);
  public static final Field CREATED                     = new Field("CREATED", "column.Created", 
    DateHourField.class);
  public static final Field UPDATED                     = new Field("UPDATED", "column.Updated", 
    DateHourField.class);
  public static final Field CODE_RESOURCE               = new Field("CODE_RESOURCE", "column.CodeResource", 
    StringField.class, 80);
  public static final Field CODE_ACTIVITY               = new Field("CODE_ACTIVITY", "column.CodeActivity", 
    StringField.class, 80);
  public static final Field CODEX_RESOURCE              = new Field("CODEX_RESOURCE", "column.CodeXResource", 
    StringField.class, 80);
  public static final Field CODEY_RESOURCE              = new Field("CODEY_RESOURCE", "column.CodeYResource", 
    StringField.class, 80);
  public static final Field CODEZ_RESOURCE              = new Field("CODEZ_RESOURCE", "column.CodeZResource", 
    StringField.class, 80);
  public static final Field CODEX_ACTIVITY              = new Field("CODEX_ACTIVITY", "column.CodeXActivity", 
    StringField.class, 80);
  public static final Field CODEY_ACTIVITY              = new Field("CODEY_ACTIVITY", "column.CodeYActivity", 
    StringField.class, 80);
  public static final Field CODEZ_ACTIVITY              = new Field("CODEZ_ACTIVITY", "column.CodeZActivity", 
    StringField.class, 80);
  public static final Field TIMEZONE_RESOURCE           = new Field("TIMEZONE_RESOURCE", "column.TimezoneResource", 
    StringField.class, 20);
  public static final Field TIMEZONE_ACTIVITY           = new Field("TIMEZONE_ACTIVITY", "column.TimezoneActivity", 
    StringField.class, 20);
  public static final Field INFO_RESOURCE               = new Field("INFO_RESOURCE", "column.InfoResource", 
    StringField.class);
  public static final Field INFO_ACTIVITY               = new Field("INFO_ACTIVITY", "column.InfoActivity", 
    StringField.class);  
  public static final Field INFO_EVENT                  = new Field("INFO_EVENT", "column.InfoEvent", 
    StringField.class);  
  public static final Field ALL_INFO_EVENTS             = new Field("ALL_INFO_EVENTS", "column.AllInfoEvent", 
    StringField.class);
  public static final Field ADDRESS1                    = new Field("ADDRESS1", "column.Address1", 
    StringField.class, 80);
  public static final Field ADDRESS2                    = new Field("ADDRESS2", "column.Address2", 
    StringField.class, 80);
  public static final Field ZIPCODE                     = new Field("ZIPCODE", "column.ZipCode", 
    StringField.class, 20);
  public static final Field STATE                       = new Field("STATE", "column.State", 
    StringField.class, 80);
  public static final Field CITY                        = new Field("CITY", "column.City", 
    StringField.class, 80);
  public static final Field COUNTRY                     = new Field("COUNTRY", "column.Country", 
    StringField.class, 80);
  public static final Field TELEPHONE                   = new Field("TELEPHONE", "column.Telephone", 
    StringField.class, 20);
  public static final Field FAX                         = new Field("FAX", "column.Fax", 
    StringField.class, 20);
  public static final Field JOBCATEGORY                 = new Field("JOBCATEGORY", "column.JobCategory", 
    StringField.class, 80);
  public static final Field MANAGER                     = new Field("MANAGER", "column.Manager", 
    StringField.class, 80);
  public static final Field MAXSEATS                    = new Field("MAXSEATS", "column.MaxSeats", 
    StringField.class, 20);
  public static final Field SEATSLEFT                   = new Field("SEATSLEFT", "column.SeatsLeft", 
    StringField.class, 20);
  public static final Field MAIL_COMMENT                = new Field("MAIL_COMMENT", "PanelMailComment", 
    StringField.class);
  public static final Field UID                         = new Field("UID", "column.UniqueId", 
    StringField.class);

  /**
   * Declared as a StringField, unlike FIRST_DATE and START_DATE, which declare DateField; getType
   * reports whichever class is passed here.
   */
  public static final Field DATE                        = new Field("DATE", "column.Date", 
    StringField.class);
  public static final Field BEFORE                      = new Field("BEFORE", "column.Before", 
    ColoredString.class);
  public static final Field AFTER                       = new Field("AFTER", "column.After", 
    ColoredString.class);
  public static final Field DURING                      = new Field("DURING", "column.During", 
    BooleanField.class);
  public static final Field SETUP_TIME                  = new Field("SETUPTIME", "column.SetupTime", 
    BooleanField.class); 
  public static final Field SELECTED                    = new Field("SELECTED", "LabelSelected", 
    BooleanField.class); 
  
  public static final Field RESOURCES_ACTIVITY          = new Field("RESOURCES_ACTIVITY", "column.ResourcesActivity", 
    JTree.class);
  
  public static final Field COEF                        = new Field("COEF", "column.ResourcesCoef", 
     StringField.class);
  
  public static final Field EVENT_DURATION              = new Field("EVENT_DURATION", "column.durationHours", 
     StringField.class);
  public static final Field TRASH_DURATION              = new Field("TRASH_DURATION", "column.TrashDuration", 
     IntegerField.class);
  public static final Field TRASH_NAME_AND_STATUS       = new Field("TRASH_NAME_AND_STATUS", "column.eventNameStatus", 
     StringField.class);
  public static final Field TRASH_REPETITION            = new Field("TRASH_REPETITION", "column.Repetition", 
     IntegerField.class);
  public static final Field TRASH_SESSION       = new Field("TRASH_SESSION", "column.Session", 
	     IntegerField.class);
        
  public static final Field CONSECUTIVE       = new Field("CONSECUTIVE", "LabelConsecutive", 
	     ConsecutiveInfo.class);
  
  public static final Field SEQUENCE       = new Field("SEQUENCE", "column.sequence", 
	     SequenceInfo.class);
  
  public static final Field OID       = new Field("OID", "column.oid", 
	     IntegerField.class);
  public static final Field NB_ADDITIONAL       = new Field("NB_ADDITIONAL", "column.NbAdditional", 
	     IntegerField.class);
  public static final Field IS_STUDENT = new Field("IS_STUDENT", "column.IsStudent", 
	     BooleanField.class);
  public static final Field IS_TEACHER = new Field("IS_TEACHER", "column.IsTeacher", 
	     BooleanField.class);
  public static final Field IS_CLASSROOM = new Field("IS_CLASSROOM", "column.IsClassroom", 
	     BooleanField.class);
  public static final Field IS_RESOURCE = new Field("IS_RESOURCE", "column.IsResource", 
	     BooleanField.class);
  public static final Field IS_CATEGORY5 = new Field("IS_CATEGORY5", "column.IsCategory5", 
	     BooleanField.class);
  public static final Field IS_CATEGORY6 = new Field("IS_CATEGORY6", "column.IsCategory6", 
	     BooleanField.class);
  public static final Field IS_CATEGORY7 = new Field("IS_CATEGORY7", "column.IsCategory7", 
	     BooleanField.class);
  public static final Field IS_CATEGORY8 = new Field("IS_CATEGORY8", "column.IsCategory8", 
	     BooleanField.class);
  
  public static final Field PROFILE = new Field("PROFILE", "column.Profile", 
	     StringField.class);
  public static final Field PASSWORD = new Field("PASSWORD", "column.Password", 
	     StringField.class);
  
  public static final Field EVENT_TIME = new Field("EVENT_TIME", "column.EventTime", 
	     StringField.class);
  public static final Field EVENT_DATE = new Field("EVENT_DATE", "column.EventDate", 
	     StringField.class);
  /**
   * The eight participant fields declare StringArrayField and take label strings beginning with
   * type. rather than column.
   */
  public static final Field PARTICIPANTS_CATEGORY1 = new Field("PARTICIPANTS_CATEGORY1", "type.Category1", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY2 = new Field("PARTICIPANTS_CATEGORY2", "type.Category2", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY3 = new Field("PARTICIPANTS_CATEGORY3", "type.Category3", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY4 = new Field("PARTICIPANTS_CATEGORY4", "type.Category4", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY5 = new Field("PARTICIPANTS_CATEGORY5", "type.Category5", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY6 = new Field("PARTICIPANTS_CATEGORY6", "type.Category6", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY7 = new Field("PARTICIPANTS_CATEGORY7", "type.Category7", 
	     StringArrayField.class);
  public static final Field PARTICIPANTS_CATEGORY8 = new Field("PARTICIPANTS_CATEGORY8", "type.Category8", 
	     StringArrayField.class);
  public static final Field EVENT_INDEX = new Field("EVENT_INDEX", "LabelEventIndex", 
	     StringField.class);
  public static final Field IS_MEMBER = new Field("IS_MEMBER", "column.IsMember", 
	     BooleanField.class);
  public static final Field IS_MEMBERSHIP = new Field("IS_MEMBERSHIP", "column.IsMemberShip", 
	     BooleanField.class);
  public static final Field NB_MEMBERS = new Field("NB_MEMBERS", "column.NbMembers", 
	     IntegerField.class);
  public static final Field NB_MEMBERSHIPS = new Field("NB_MEMBERSHIPS", "column.NbMemberShips", 
	     IntegerField.class);
  public static final Field MEMBERS_NAME = new Field("MEMBERS_NAME", "column.MembersName", 
	     StringField.class);
  public static final Field SCHEDULE_SETMEMBERS = new Field("SCHEDULE_SETMEMBERS", "column.ScheduleMembers", 
	     BooleanField.class);
  public static final Field LINK_SAMENOTSAME = new Field("LINK_SAMENOTSAME", "LabelLinkTypeSameNotSame", 
	     BooleanField.class);
  public static final Field LINK_STRICT = new Field("LINK_STRICT", "LabelLinkTypeStrict", 
	     BooleanField.class);
  public static final Field LINK_FLEXIBLE = new Field("LINK_FLEXIBLE", "LabelLinkTypeFlexible", 
	     BooleanField.class);
  public static final Field START_DATE = new Field("START_DATE", "column.StartDate", 
	     DateField.class);
  public static final Field END_DATE = new Field("END_DATE", "column.EndDate", 
	     DateField.class);
  public static final Field PROFILE_CATEGORY1 = new Field("PROFILE_CATEGORY1", "column.ProfileCategory1", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY2 = new Field("PROFILE_CATEGORY2", "column.ProfileCategory2", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY3 = new Field("PROFILE_CATEGORY3", "column.ProfileCategory3", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY4 = new Field("PROFILE_CATEGORY4", "column.ProfileCategory4", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY5 = new Field("PROFILE_CATEGORY5", "column.ProfileCategory5", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY6 = new Field("PROFILE_CATEGORY6", "column.ProfileCategory6", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY7 = new Field("PROFILE_CATEGORY7", "column.ProfileCategory7", 
	     StringField.class);
  public static final Field PROFILE_CATEGORY8 = new Field("PROFILE_CATEGORY8", "column.ProfileCategory8", 
	     StringField.class);
  public static final Field PROFILE_ACTIVITIES = new Field("PROFILE_ACTIVITIES", "column.ProfileActivities", 
	     StringField.class);
  public static final Field PROFILE_LINKS = new Field("PROFILE_LINKS", "column.ProfileLinks", 
	     StringField.class);
  public static final Field PROFILE_CONFIG = new Field("PROFILE_CONFIG", "column.ProfileConfig", 
	     StringField.class);
  public static final Field FATHER = new Field("FATHER", "type.father", 
	     StringField.class);
  
  public static final Field IMPOSED_CATEGORY1_COUNT = new Field("IMPOSED_CATEGORY1_COUNT", "column.ImposedCategory1Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY2_COUNT = new Field("IMPOSED_CATEGORY2_COUNT", "column.ImposedCategory2Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY3_COUNT = new Field("IMPOSED_CATEGORY3_COUNT", "column.ImposedCategory3Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY4_COUNT = new Field("IMPOSED_CATEGORY4_COUNT", "column.ImposedCategory4Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY5_COUNT = new Field("IMPOSED_CATEGORY5_COUNT", "column.ImposedCategory5Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY6_COUNT = new Field("IMPOSED_CATEGORY6_COUNT", "column.ImposedCategory6Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY7_COUNT = new Field("IMPOSED_CATEGORY7_COUNT", "column.ImposedCategory7Count", 
	     IntegerField.class);
  public static final Field IMPOSED_CATEGORY8_COUNT = new Field("IMPOSED_CATEGORY8_COUNT", "column.ImposedCategory8Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY1_COUNT = new Field("CHOOSEN_CATEGORY1_COUNT", "column.ChoosenCategory1Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY2_COUNT = new Field("CHOOSEN_CATEGORY2_COUNT", "column.ChoosenCategory2Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY3_COUNT = new Field("CHOOSEN_CATEGORY3_COUNT", "column.ChoosenCategory3Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY4_COUNT = new Field("CHOOSEN_CATEGORY4_COUNT", "column.ChoosenCategory4Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY5_COUNT = new Field("CHOOSEN_CATEGORY5_COUNT", "column.ChoosenCategory5Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY6_COUNT = new Field("CHOOSEN_CATEGORY6_COUNT", "column.ChoosenCategory6Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY7_COUNT = new Field("CHOOSEN_CATEGORY7_COUNT", "column.ChoosenCategory7Count", 
	     IntegerField.class);
  public static final Field CHOOSEN_CATEGORY8_COUNT = new Field("CHOOSEN_CATEGORY8_COUNT", "column.ChoosenCategory8Count", 
	     IntegerField.class);
    public static final Field BETWEENCOURSE = new Field("BETWEENCOURSE", "LabelCourse", 
            BooleanField.class);
        public static final Field BETWEENREP = new Field("BETWEENREP", "LabelRep", 
            BooleanField.class);
        public static final Field BETWEENREPNEXT = new Field("BETWEENREPNEXT", "LabelRepNext", 
            BooleanField.class);
        /**
         * Shares LabelRep with BETWEENREP, as CAPACITY below shares LabelCapacity with SIZE. Each
         * still has its own name and id.
         */
        public static final Field BETWEENREPPRED = new Field("BETWEENREPPRED", "LabelRep", 
            BooleanField.class);
        public static final Field BETWEENSESS = new Field("BETWEENSESS", "LabelSess", 
            BooleanField.class);
        public static final Field BETWEENSESSNEXT = new Field("BETWEENSESSNEXT", "LabelSessNext", 
            BooleanField.class);
        public static final Field BETWEENSESSPRED = new Field("BETWEENSESSPRED", "LabelSessPred", 
            BooleanField.class);
        public static final Field CAPACITY                    = new Field("CAPACITY", "LabelCapacity", 
                IntegerField.class);
    
  public static final Field IMPOSED_CATEGORY1_NAMES = new Field("IMPOSED_CATEGORY1_NAMES", "column.ImposedCategory1Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY2_NAMES = new Field("IMPOSED_CATEGORY2_NAMES", "column.ImposedCategory2Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY3_NAMES = new Field("IMPOSED_CATEGORY3_NAMES", "column.ImposedCategory3Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY4_NAMES = new Field("IMPOSED_CATEGORY4_NAMES", "column.ImposedCategory4Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY5_NAMES = new Field("IMPOSED_CATEGORY5_NAMES", "column.ImposedCategory5Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY6_NAMES = new Field("IMPOSED_CATEGORY6_NAMES", "column.ImposedCategory6Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY7_NAMES = new Field("IMPOSED_CATEGORY7_NAMES", "column.ImposedCategory7Names", 
			     StringField.class);
  public static final Field IMPOSED_CATEGORY8_NAMES = new Field("IMPOSED_CATEGORY8_NAMES", "column.ImposedCategory8Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY1_NAMES = new Field("CHOOSEN_CATEGORY1_NAMES", "column.ChoosenCategory1Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY2_NAMES = new Field("CHOOSEN_CATEGORY2_NAMES", "column.ChoosenCategory2Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY3_NAMES = new Field("CHOOSEN_CATEGORY3_NAMES", "column.ChoosenCategory3Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY4_NAMES = new Field("CHOOSEN_CATEGORY4_NAMES", "column.ChoosenCategory4Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY5_NAMES = new Field("CHOOSEN_CATEGORY5_NAMES", "column.ChoosenCategory5Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY6_NAMES = new Field("CHOOSEN_CATEGORY6_NAMES", "column.ChoosenCategory6Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY7_NAMES = new Field("CHOOSEN_CATEGORY7_NAMES", "column.ChoosenCategory7Names", 
			     StringField.class);
  public static final Field CHOOSEN_CATEGORY8_NAMES = new Field("CHOOSEN_CATEGORY8_NAMES", "column.ChoosenCategory8Names", 
			     StringField.class);
  
  public static final Field CATEGORY1_LIST_NAMES = new Field("CATEGORY1_LIST_NAMES", "column.Category1ListNames", 
			     StringField.class);
  public static final Field CATEGORY2_LIST_NAMES = new Field("CATEGORY2_LIST_NAMES", "column.Category2ListNames", 
			     StringField.class);
  public static final Field CATEGORY3_LIST_NAMES = new Field("CATEGORY3_LIST_NAMES", "column.Category3ListNames", 
			     StringField.class);
  public static final Field CATEGORY4_LIST_NAMES = new Field("CATEGORY4_LIST_NAMES", "column.Category4ListNames", 
			     StringField.class);
  public static final Field CATEGORY5_LIST_NAMES = new Field("CATEGORY5_LIST_NAMES", "column.Category5ListNames", 
			     StringField.class);
  public static final Field CATEGORY6_LIST_NAMES = new Field("CATEGORY6_LIST_NAMES", "column.Category6ListNames", 
			     StringField.class);
  public static final Field CATEGORY7_LIST_NAMES = new Field("CATEGORY7_LIST_NAMES", "column.Category7ListNames", 
			     StringField.class);
  public static final Field CATEGORY8_LIST_NAMES = new Field("CATEGORY8_LIST_NAMES", "column.Category8ListNames", 
			     StringField.class);
  
  public static final Field CATEGORY = new Field("CATEGORY", "column.Category", 
			     StringField.class);

  public static final Field QUANTITY_RESOURCE_EVENT = new Field("QUANTITY_RESOURCE_EVENT", "column.QuantityResourceEvent", 
			     StringField.class);
  public static final Field LOG_DATE = new Field("LOG_DATE", "column.LogDate", 
		     StringField.class);
  public static final Field LOG_OBJECT = new Field("LOG_OBJECT", "column.LogObject", 
		     StringField.class);
  public static final Field LOG_OBJECT_ID = new Field("LOG_OBJECT_ID", "column.LogObjectId", 
		     IntegerField.class);
  public static final Field LOG_SESSION = new Field("LOG_SESSION", "column.LogSession", 
		     IntegerField.class);
  public static final Field LOG_REPETITION = new Field("LOG_REPETITION", "column.LogRepetition", 
 		     IntegerField.class);
  public static final Field LOG_ACTION = new Field("LOG_ACTION", "column.LogAction", 
		     StringField.class);
  public static final Field LOG_USER = new Field("LOG_USER", "column.LogUser", 
		     StringField.class);
  public static final Field OWNER = new Field("OWNER", "column.Owner", 
			     StringField.class);
  public static final Field IS_USER = new Field("IS_USER", "column.IsUser", 
			     BooleanField.class);
  public static final Field IS_GROUP = new Field("IS_GROUP", "column.IsGroup", 
			     BooleanField.class);
  public static final Field IS_PROFILE = new Field("IS_PROFILE", "column.IsProfile", 
			     BooleanField.class);
  public static final Field WORKFLOW_SUBJECT = new Field("WORKFLOW_SUBJECT", "column.WorkflowSubject", 
			     StringField.class);
  public static final Field WORKFLOW_BODY = new Field("WORKFLOW_BODY", "column.WorkflowMessage", 
			     StringField.class);
  
  public static final Field FIRST_DATE_FREE = new Field("FIRST_DATE_FREE", "column.FirstDateFree", 
		     DateField.class);
  public static final Field LAST_DATE_FREE = new Field("LAST_DATE_FREE", "column.LastDateFree", 
		     DateField.class);
  /**
   * Declares SlotField, whereas FIRST_HOUR above declares HourField.
   */
  public static final Field FIRST_HOUR_FREE = new Field("FIRST_HOUR_FREE", "column.FirstHourFree", 
		     SlotField.class);
  public static final Field LAST_HOUR_FREE = new Field("LAST_HOUR_FREE", "column.LastHourFree", 
		     SlotField.class);
  public static final Field SITES = new Field("SITES", "LabelFieldSites", 
			     StringField.class);
  
  public static final Field PROCESS_STATE = new Field("PROCESS_STATE", "LabelProcessState",
                            ColorField.class);
  public static final Field PROCESS_MAIL = new Field("PROCESS_MAIL", "LabelProcessMail",
                            BooleanField.class);
  public static final Field PROCESS_SUBJECT = new Field("PROCESS_SUBJECT", "LabelProcessSubject",
                            StringField.class);
  public static final Field PROCESS_ACTIVITY = new Field("PROCESS_ACTIVITY", "LabelProcessCourse",
                            StringField.class);
  public static final Field PROCESS_CREATION = new Field("PROCESS_CREATION", "LabelCreationDate",
                            DateField.class);
  public static final Field PROCESS_FIRST_SESSION = new Field("PROCESS_FIRST_SESSION", "LabelNextDateToValidate",
                            StringField.class);
  /**
   * Last constant in declaration order, so unless readResolve has raised the counter, the first
   * addDynamicField call gets the id right after this one's.
   */
  public static final Field PROCESS_SENDER = new Field("PROCESS_SENDER", "LabelProcessSender",
                            StringField.class);

  /**
   * Distinct among instances created in this JVM. equals compares only this value, and readResolve
   * uses it to find the canonical instance.
   */
  private final int id;
  /**
   * True only for fields made by addDynamicField. It decides whether setLabel may change the label
   * and keeps the field out of every getXxxFields list.
   */
  private final boolean dynamic;

  /**
   * Upper bound returned by getMaxSize; this class stores it but never checks any value against
   * it.
   */
  private final int  maxSize;
  /**
   * Not final because readResolve overwrites it on the resolved instance; the name map keeps the
   * key it was given at registration.
   */
  private String     name;
  /**
   * Mutable: setLabel changes it for dynamic fields, and readResolve copies a deserialized label
   * onto the resolved instance.
   */
  private String     label;
  /**
   * The Class given at construction; Object for NULL.
   */
  private final Class  classType;

  /**
   * Form used by most constants: not dynamic, limit 32000.
   */
  private Field(String name, String label, Class classType) {
    this(name, label, classType, false, 32000);
  }
  /**
   * Keeps the field non-dynamic but takes an explicit limit.
   */
  private Field(String name, String label, Class classType,
                int maxSize) {
    this(name, label, classType, false, maxSize);
  }
  /**
   * Called only by addDynamicField; the limit falls back to 32000.
   */
  private Field(String name, String label, Class classType, boolean dynamic) {
    this(name, label, classType, dynamic, 32000);
  }
  /**
   * Each registered constant and each addDynamicField result pass through here; the three shorter
   * constructors only supply dynamic false or the 32000 limit.
   */
  private Field(String name, String label, Class classType, boolean dynamic,
                int maxSize) {
    // The post-increment gives ids 0, 1, 2 and so on. nextId then always lies past every id
    // created here or received by readResolve.
    this.id = nextId++;
    this.name = name;
    this.label = label;
    this.classType = classType;
    this.dynamic = dynamic;
    this.maxSize = maxSize;
    // Registration comes after the assignments because the name map is keyed by this.name; moving
    // these two lines above them would register the field under a null name.
    getAllInstancesById().put(id, this);
    getAllInstancesByName().put(this.name, this);
  }
  /**
   * Used only for NULL. It still takes an id from the counter but skips both registry puts, so the
   * NULL instance itself is never returned by getById or getByName.
   */
  private Field() {
    this.id = nextId++;
    this.name = "";
    this.label = "";
    this.classType = Object.class;
    this.dynamic = false;
    this.maxSize = 32000;
  }
  
  /**
   * The constructor reaches the tables through these accessors while other methods use the fields
   * directly; both name the same objects.
   */
  private static final MyHashTable getAllInstancesById() {
    return allInstancesById;
  }

  private static final HashMap getAllInstancesByName() {
    return allInstancesByName;
  }
  
  /**
   * Iterates the id table, so it covers constants and dynamic fields that have not been removed,
   * but not NULL. The order is whatever MyHashTable's iterator yields.
   */
  public static Iterator fields() {
	  return getAllInstancesById().iterator();
  }
  
  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public Class getType() {
    return classType;
  }

  public boolean isDynamic() {
    return dynamic;
  }
  
  /**
   * 32000 for constants without an explicit limit and for each dynamic field.
   */
  public int getMaxSize() {
    return maxSize;
  }
  
  /**
   * Casts whatever the id table holds for that id; readResolve treats a null from this table as no
   * such field. Ids of removed fields stay empty, since the counter never hands them out again.
   */
  public static Field getById(int id) {
    return (Field)allInstancesById.get(id);
  }
  
  /**
   * Matches the registered name string exactly, so URL_RESOURCE is found as WEB_RESOURCE; HashMap
   * returns null for unknown or removed names.
   */
  public static Field getByName(String name) {
    return (Field)allInstancesByName.get(name);
  }
  
  /**
   * Java serialization calls this after reading a Field and uses the returned object in place of
   * the one just read. If the id is already registered, the stream's name and label are copied
   * onto that instance and it is returned. References therefore stay identical to the constants
   * and keep their transient getters. Direct assignment bypasses setLabel's dynamic check, so this
   * also relabels non-dynamic fields.
   */
  public Object readResolve() {
    Field field = (Field)allInstancesById.get(getId());
    if(null != field) {
      field.label = getLabel();
      field.name = getName();
      return field;
    }
    // Unknown id, such as a dynamic field removed here or never created in this JVM: the copy
    // itself is registered so later lookups and streams resolve to it.
    allInstancesById.put(getId(), this);
    allInstancesByName.put(getName(), this);
    // Raises the counter past the received id so a later addDynamicField cannot reuse it. With
    // nextId 240 and an incoming id 250, nextId becomes 251; an incoming id 10 leaves it at 240.
    if(getId() >= nextId) {
      nextId = getId() + 1;
    }
    return this;
  }

  /**
   * Returns the registered name, so URL_RESOURCE prints as WEB_RESOURCE.
   */
  public String toString() {
    return name;
  }

  /**
   * Compares ids only, so name, label and type play no part, and a copy registered by readResolve
   * equals any other instance carrying the same id.
   */
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(other instanceof Field) {
      return(id == ((Field)other).id);
    }
    return false;
  }

  /**
   * One past the highest id issued or received, including NULL and removed fields. It is not the
   * number of registered fields, which is why callers only use it as a capacity hint.
   */
  public static int getNbFields() {
    return nextId;
  }

  /**
   * Registers a run-time field with a fresh id, dynamic set and the default 32000 limit. A reused
   * name replaces the earlier entry in the name map, while both fields stay reachable by id.
   */
  public static Field addDynamicField(String name, String label, Class classType) {
    return new Field(name, label, classType, true);
  }
  
  /**
   * Drops the field from both maps but leaves the counter alone, so its id is never handed out
   * again and getById no longer finds it. References held elsewhere keep working. The name removal
   * deletes whatever is currently stored under that name.
   */
  public static void removeField(Field field) {
    allInstancesById.remove(field.getId());
    allInstancesByName.remove(field.getName());
  }

  public final Getter getCourseGetter() {
    return courseGetter;
  }
  public final Getter getEntityGetter() {
    return entityGetter;
  }
  public final Getter getLinkGetter() {
    return linkGetter;
  }
  public final Getter getFolderGetter() {
    return folderGetter;
  }
  public final Getter getEventGetter() {
    return eventGetter;
  }
  public final Getter getUserGetter() {
    return userGetter;
  }
  public final Getter getGroupGetter() {
    return groupGetter;
  }
  public final Getter getProfileGetter() {
    return profileGetter;
  }
  public final Getter getConfigurationGetter() {
    return configurationGetter;
  }
  public final Getter getFolderAdminGetter() {
    return folderAdminGetter;
  }
  public final Getter getProcessGetter() {
    return processGetter;
  }
  /**
   * A setter affects only lists built after it runs; arrays already returned by the getXxxFields
   * methods are separate copies and do not change.
   */
  public final void setCourseGetter(Getter courseGetter) {
    this.courseGetter = courseGetter;
  }
  public final void setEntityGetter(Getter entityGetter) {
    this.entityGetter = entityGetter;
  }
  public final void setLinkGetter(Getter linkGetter) {
    this.linkGetter = linkGetter;
  }
  public final void setFolderGetter(Getter folderGetter) {
    this.folderGetter = folderGetter;
  }
  public final void setEventGetter(Getter eventGetter) {
    this.eventGetter = eventGetter;
  }
  public final void setUserGetter(Getter userGetter) {
    this.userGetter = userGetter;
  }
  public final void setGroupGetter(Getter groupGetter) {
    this.groupGetter = groupGetter;
  }
  public final void setProfileGetter(Getter profileGetter) {
    this.profileGetter = profileGetter;
  }
  public final void setConfigurationGetter(Getter configurationGetter) {
    this.configurationGetter = configurationGetter;
  }
  public final void setFolderAdminGetter(Getter folderAdminGetter) {
    this.folderAdminGetter = folderAdminGetter;
  }
  public final void setProcessGetter(Getter processGetter) {
    this.processGetter = processGetter;
  }
  
  /**
   * Only dynamic fields may be relabelled; for a constant the call throws before touching the
   * label.
   */
  public void setLabel(String label) {
    if(!isDynamic()) {
      throw new UnsupportedOperationException("Cannot change label of static Field");
    }
    this.label = label;
  }
  
  /**
   * Builds a new array of each registered, non-dynamic field whose entity getter is set, in the id
   * table's iteration order. With no getters set yet, the result is an empty array, not null. The
   * getXxxFields methods below repeat this loop, each testing a different getter.
   */
  public static Field[] getEntityFields() {
    // The counter bounds the number of registered fields, because each has a distinct id below it,
    // so the list never grows while filling.
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      // Dynamic fields are left out even when a getter has been set on them.
      if(null != field.getEntityGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    // An array of exact size is filled in place by toArray, so this same array is returned.
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }

  /**
   * Same loop, filtering on the course getter.
   */
  public static Field[] getCourseFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getCourseGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the folder getter.
   */
  public static Field[] getCourseFolderFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getFolderGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the link getter.
   */
  public static Field[] getLinkFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getLinkGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the event getter.
   */
  public static Field[] getEventFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getEventGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the user getter.
   */
  public static Field[] getUserFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getUserGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the group getter.
   */
  public static Field[] getGroupFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getGroupGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }
  /**
   * Same loop, filtering on the profile getter.
   */
  public static Field[] getProfileFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getProfileGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }

  /**
   * Same loop, filtering on the process getter.
   */
  public static Field[] getProcessFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext();) {
      Field field = (Field) iterator.next();
      if(null != field.getProcessGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field fields[] = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }  
  
  /**
   * Same loop, filtering on the configuration getter.
   */
  public static Field[] getConfigurationFields() {
    List list = new ArrayList(getNbFields());
    for(Iterator iterator = allInstancesById.iterator(); iterator.hasNext(); ) {
      Field field = (Field)iterator.next();
      if(null != field.getConfigurationGetter() && !field.isDynamic()) {
        list.add(field);
      }
    }
    Field[] fields = new Field[list.size()];
    list.toArray(fields);
    return fields;
  }

  /**
   * Returns a Comparator over Fieldable items that reads this field's value from each item through
   * getField(anId, this) and lets those values compare themselves. A non-Fieldable item throws
   * ClassCastException. anId is final so the anonymous classes can capture it.
   */
  public Comparator getComparator(final Identifier anId, boolean ascending) {
    if(ascending) {
      return new Comparator() {
        public int compare(Object first, Object second) {
          // Field.this names the enclosing field; a plain this here would be the anonymous
          // Comparator.
          return ((Fieldable)first).getField(anId, Field.this).compare(((Fieldable)second).getField(anId, Field.this));
        }
      };
    }
    // Descending order swaps the operands instead of negating the ascending result. That stays
    // correct even if compare returns Integer.MIN_VALUE, whose negation is itself.
    return new Comparator() {
      public int compare(Object first, Object second) {
        return ((Fieldable)second).getField(anId, Field.this).compare(((Fieldable)first).getField(anId, Field.this));
      }
    };
  }

}
