/*
 * Declares integer codes as interface constants and groups some of them into three arrays:
 * ALL_CONFLICTS, CONFLICTS_CAN_FORCE_MOVE and CONFLICTS_CANNOT_FORCE_MOVE. Every constant has a
 * different value, so a code maps back to exactly one name. The numbers don't follow declaration
 * order, and the step patterns change from one family to the next. Code that needs a group of
 * codes must therefore list them or use one of the arrays rather than compare ranges. Classes that
 * implement the interface can use the names unqualified, and other code reaches them as
 * Conflicts.NAME.
 */
package com.zalmelin.struct;

public interface Conflicts {

    /**
     * Values jump around in declaration order (6, 7, 13, 58, 59, 15…), so an order or range test
     * on the numbers says nothing about how the codes relate.
     */
    public final static int CONFLICT_LUNCH_OUT_OF_HOURS_RANGE = 6;
    public final static int CONFLICT_LUNCH_OUT_OF_WEEKS_RANGE = 7;
    public final static int CONFLICT_DURATION_NEGATIVE = 13;
    public final static int CONFLICT_DURATION_TOO_LONG = 58;
    /**
     * The size pairs share no offset: week too small is 59 but week too big is 15, and day too big
     * is 33 but day too small is 60.
     */
    public final static int CONFLICT_WEEK_TOO_SMALL = 59;
    public final static int CONFLICT_WEEK_TOO_BIG = 15;
    public final static int CONFLICT_DAY_TOO_BIG = 33;
    public final static int CONFLICT_DAY_TOO_SMALL = 60;
    public final static int CONFLICT_NO_PARTICIPANT = 3;
    public final static int CONFLICT_LOCKED = 11;
    /**
     * The four counter codes are 57, 61, 62 and 63. Day sits apart from the other three, so no
     * fixed offset maps from one period to the next.
     */
    public final static int CONFLICT_DAY_COUNTER_TOO_SMALL = 57;
    public final static int CONFLICT_WEEK_COUNTER_TOO_SMALL = 61;
    public final static int CONFLICT_MONTH_COUNTER_TOO_SMALL = 62;
    public final static int CONFLICT_YEAR_COUNTER_TOO_SMALL = 63;

    /**
     * Month is 92 and year is 91, the reverse of the order of the names. None of these four codes
     * appears in any array below.
     */
    public final static int CONFLICT_DAY_COUNTERMOVING_TOO_SMALL = 88;
    public final static int CONFLICT_WEEK_COUNTERMOVING_TOO_SMALL = 89;
    public final static int CONFLICT_MONTH_COUNTERMOVING_TOO_SMALL = 92;
    public final static int CONFLICT_YEAR_COUNTERMOVING_TOO_SMALL = 91;


    public final static int CONFLICT_COURSE_TF_PREFERENCIES = 28;
    public final static int CONFLICT_NO_FREE_ENTITY_DISPO = 52;
    public final static int CONFLICT_NO_FREE_ENTITY_OR = 55;
    public final static int CONFLICT_GROUP_ALIGN_MUST_BE_SAME_WEEK = 18;
    public final static int CONFLICT_LINK_GROUP_ALIGN_MUST_BE_SAME_WEEK = 19;
    public final static int CONFLICT_COURSE_TOO_SOON = 17;
    public final static int CONFLICT_ENTITY_NOT_FREE = 65;
    public final static int CONFLICT_ENTITY_NOT_USABLE = 66;
    public final static int CONFLICT_ENTITY_TOO_FEW_QUANTITY = 56;
    public final static int CONFLICT_FINISH_TOO_LATE = 9;
    public final static int CONFLICT_LUNCH_LOCKED = 8;
    public final static int CONFLICT_NSD_COURSE = 29;
    public final static int CONFLICT_SEQUENCE_CONSTRAINT = 31;
    public final static int CONFLICT_START_TOO_EARLY = 64;
    public final static int CONFLICT_LUNCH_TF = 81;
    /**
     * CONTINUITY_NOT_RESPECTED (69) is a separate code from CONFLICT_CONTINUITY (251), and only 69
     * is listed in ALL_CONFLICTS.
     */
    public final static int CONTINUITY_NOT_RESPECTED = 69;
    public final static int CONSUMING_NOT_RESPECTED = 70;
    public final static int CONSUMING_NOT_ENOUGH = 78;
    public final static int CONSUMING_NO_MORE_VALID = 79;
    /**
     * SETUP_TIME_AND_MOVING (100) is its own value and is not built from 80 and 90, so a test that
     * matches 80 or 90 never matches it.
     */
    public final static int SETUP_TIME = 80;
    public final static int MOVING_TIME = 90;
    public final static int SETUP_TIME_AND_MOVING = 100;


    /**
     * Each NOTSAME code sits 3 above its SAME partner: slot 71 to 74, day 72 to 75, week 73 to 76.
     */
    public final static int CONFLICT_SAME_SLOT = 71;
    public final static int CONFLICT_SAME_DAY = 72;
    public final static int CONFLICT_SAME_WEEK = 73;
    public final static int CONFLICT_NOTSAME_SLOT = 74;
    public final static int CONFLICT_NOTSAME_DAY = 75;
    public final static int CONFLICT_NOTSAME_WEEK = 76;

    /**
     * Here the step is 1 instead: weekday goes 84 to 85 and time goes 86 to 87, so the +3 rule
     * above doesn't carry over.
     */
    public final static int CONFLICT_SAME_WEEKDAY = 84;
    public final static int CONFLICT_NOTSAME_WEEKDAY = 85;
    public final static int CONFLICT_SAME_TIME = 86;
    public final static int CONFLICT_NOTSAME_TIME = 87;

    public final static int CONFLICT_CANNOT_USE = 77;

    /**
     * These form paired codes, 20 and 21. The lock and unlock pair below follows the same pattern
     * at 26 and 27.
     */
    public final static int ACTIVITY_CANNOT_MOVE_TO_BIN = 20;
    public final static int SESSION_CANNOT_MOVE_TO_BIN = 21;

    public final static int NOT_ALLOWED_LOCK = 26;
    public final static int NOT_ALLOWED_UNLOCK = 27;

    public final static int ENGINE = 83;
    public final static int ENGINE_BACKTRACK = 82;

    /**
     * Category n has code 200 + n, so category 3 is 203. The run then goes on to 218 with codes
     * that carry no category number.
     */
    public final static int CONFLICT_NO_CHOICE_CATEGORY1 = 201;
    public final static int CONFLICT_NO_CHOICE_CATEGORY2 = 202;
    public final static int CONFLICT_NO_CHOICE_CATEGORY3 = 203;
    public final static int CONFLICT_NO_CHOICE_CATEGORY4 = 204;
    public final static int CONFLICT_NO_CHOICE_CATEGORY5 = 205;
    public final static int CONFLICT_NO_CHOICE_CATEGORY6 = 206;
    public final static int CONFLICT_NO_CHOICE_CATEGORY7 = 207;
    public final static int CONFLICT_NO_CHOICE_CATEGORY8 = 208;
    public final static int CONFLICT_RECOURSES_NOT_AVAILABLE_ANYMORE = 209;
    public final static int CONFLICT_EVENT_NOT_VALID = 210;
    public final static int CONFLICT_PLACED_ACTIVITIES_LIST = 211;
    public final static int CONFLICT_DELETE_LIST = 212;
    public final static int CONFLICT_MODIFY_LIST = 213;
    public final static int CONFLICT_MODIFY_LINK = 214;
    public final static int CONFLICT_CREATE_LINK = 215;
    public final static int CONFLICT_ACTIVATE_LINK = 216;
    public final static int CONFLICT_EDIT_COURSE = 217;
    public final static int CONFLICT_EDIT_CHARACTERISTIC_DYNAMIC_LIST = 218;

    /**
     * For write-profile codes, category n is 220 + n (category 5 is 225). Other uses 220, and
     * course and link follow category 8 at 229 and 230.
     */
    public final static int CONFLICT_PROFILE_NO_WRITE_OTHER = 220;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY1 = 221;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY2 = 222;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY3 = 223;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY4 = 224;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY5 = 225;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY6 = 226;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY7 = 227;
    public final static int CONFLICT_PROFILE_NO_WRITE_CATEGORY8 = 228;
    public final static int CONFLICT_PROFILE_NO_WRITE_COURSE = 229;
    public final static int CONFLICT_PROFILE_NO_WRITE_LINK = 230;

    /**
     * Read-profile codes mirror the write codes 20 higher: category n is 240 + n, so write 225
     * pairs with read 245, and other goes from 220 to 240.
     */
    public final static int CONFLICT_PROFILE_NO_READ_OTHER = 240;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY1 = 241;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY2 = 242;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY3 = 243;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY4 = 244;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY5 = 245;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY6 = 246;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY7 = 247;
    public final static int CONFLICT_PROFILE_NO_READ_CATEGORY8 = 248;
    public final static int CONFLICT_PROFILE_NO_READ_COURSE = 249;
    public final static int CONFLICT_PROFILE_NO_READ_LINK = 250;

    /**
     * Codes 251 to 254 close the 2xx range, and none of these four appears in any array.
     */
    public final static int CONFLICT_CONTINUITY = 251;


    public final static int CONFLICT_EXTRACT_EVENT = 252;

    public final static int CONFLICT_MACRO = 253;

    public final static int CONFLICT_WRONG_LINK_CHAIN = 254;

    /**
     * Order here is neither numeric nor declaration order, so finding a code needs a linear scan.
     * It leaves out the countermoving codes, every 2xx code above 210 and every 1xx code except
     * 100.
     */
    public final static int[] ALL_CONFLICTS = {
            CONFLICT_NO_PARTICIPANT,
            CONFLICT_LUNCH_OUT_OF_HOURS_RANGE,
            CONFLICT_LUNCH_OUT_OF_WEEKS_RANGE,
            CONFLICT_LUNCH_LOCKED,
            CONFLICT_FINISH_TOO_LATE,
            CONFLICT_LOCKED,
            CONFLICT_DURATION_NEGATIVE,
            CONFLICT_WEEK_TOO_BIG,
            CONFLICT_COURSE_TOO_SOON,
            CONFLICT_GROUP_ALIGN_MUST_BE_SAME_WEEK,
            CONFLICT_LINK_GROUP_ALIGN_MUST_BE_SAME_WEEK,
            ACTIVITY_CANNOT_MOVE_TO_BIN,
            SESSION_CANNOT_MOVE_TO_BIN,
            NOT_ALLOWED_LOCK,
            NOT_ALLOWED_UNLOCK,

            CONFLICT_COURSE_TF_PREFERENCIES,
            CONFLICT_NSD_COURSE,
            CONFLICT_SEQUENCE_CONSTRAINT,
            CONFLICT_DAY_TOO_BIG,

            CONFLICT_NO_FREE_ENTITY_DISPO,
            CONFLICT_NO_FREE_ENTITY_OR,
            CONFLICT_ENTITY_TOO_FEW_QUANTITY,
            CONFLICT_DAY_COUNTER_TOO_SMALL,
            CONFLICT_DURATION_TOO_LONG,
            CONFLICT_WEEK_TOO_SMALL,
            CONFLICT_DAY_TOO_SMALL,
            CONFLICT_WEEK_COUNTER_TOO_SMALL,
            CONFLICT_MONTH_COUNTER_TOO_SMALL,
            CONFLICT_YEAR_COUNTER_TOO_SMALL,
            CONFLICT_START_TOO_EARLY,
            CONFLICT_ENTITY_NOT_FREE,
            CONFLICT_ENTITY_NOT_USABLE,
            CONTINUITY_NOT_RESPECTED,
            CONSUMING_NOT_RESPECTED,

            CONFLICT_SAME_SLOT,
            CONFLICT_SAME_DAY,
            CONFLICT_SAME_WEEK,
            CONFLICT_NOTSAME_SLOT,
            CONFLICT_NOTSAME_DAY,
            CONFLICT_NOTSAME_WEEK,
            CONFLICT_CANNOT_USE,

            CONSUMING_NOT_ENOUGH,
            CONSUMING_NO_MORE_VALID,
            SETUP_TIME,
            CONFLICT_LUNCH_TF,
            ENGINE_BACKTRACK,
            ENGINE,

            CONFLICT_SAME_WEEKDAY,
            CONFLICT_NOTSAME_WEEKDAY,
            CONFLICT_SAME_TIME,
            CONFLICT_NOTSAME_TIME,

            MOVING_TIME,
            SETUP_TIME_AND_MOVING,

            CONFLICT_NO_CHOICE_CATEGORY1,
            CONFLICT_NO_CHOICE_CATEGORY2,
            CONFLICT_NO_CHOICE_CATEGORY3,
            CONFLICT_NO_CHOICE_CATEGORY4,
            CONFLICT_NO_CHOICE_CATEGORY5,
            CONFLICT_NO_CHOICE_CATEGORY6,
            CONFLICT_NO_CHOICE_CATEGORY7,
            CONFLICT_NO_CHOICE_CATEGORY8,
            CONFLICT_RECOURSES_NOT_AVAILABLE_ANYMORE,
            CONFLICT_EVENT_NOT_VALID
    };

    /**
     * This list shares no code with CONFLICTS_CANNOT_FORCE_MOVE. The two lists together don't
     * cover ALL_CONFLICTS: CONFLICT_COURSE_TF_PREFERENCIES, the four counter codes and
     * CONTINUITY_NOT_RESPECTED are in neither. So a code missing from one list is not thereby in
     * the other, and the trailing comma before the brace is legal in a Java array initializer.
     */
    public final static int[] CONFLICTS_CAN_FORCE_MOVE = {
            CONFLICT_NO_FREE_ENTITY_OR,
            CONFLICT_ENTITY_TOO_FEW_QUANTITY,
            CONFLICT_ENTITY_NOT_FREE,
            CONSUMING_NOT_ENOUGH,
            CONFLICT_NO_CHOICE_CATEGORY1,
            CONFLICT_NO_CHOICE_CATEGORY2,
            CONFLICT_NO_CHOICE_CATEGORY3,
            CONFLICT_NO_CHOICE_CATEGORY4,
            CONFLICT_NO_CHOICE_CATEGORY5,
            CONFLICT_NO_CHOICE_CATEGORY6,
            CONFLICT_NO_CHOICE_CATEGORY7,
            CONFLICT_NO_CHOICE_CATEGORY8,
    };

    /**
     * Besides codes from ALL_CONFLICTS, this list holds 211, 212 and 213, which ALL_CONFLICTS
     * lacks. So it is not a subset of that array, and membership has to be checked here directly.
     */
    public final static int[] CONFLICTS_CANNOT_FORCE_MOVE = {
            CONFLICT_NO_PARTICIPANT,
            CONFLICT_LUNCH_OUT_OF_HOURS_RANGE,
            CONFLICT_LUNCH_OUT_OF_WEEKS_RANGE,
            CONFLICT_LUNCH_LOCKED,
            CONFLICT_FINISH_TOO_LATE,
            CONFLICT_LOCKED,
            CONFLICT_DURATION_NEGATIVE,
            CONFLICT_WEEK_TOO_BIG,
            CONFLICT_COURSE_TOO_SOON,
            CONFLICT_GROUP_ALIGN_MUST_BE_SAME_WEEK,
            CONFLICT_LINK_GROUP_ALIGN_MUST_BE_SAME_WEEK,
            ACTIVITY_CANNOT_MOVE_TO_BIN,
            SESSION_CANNOT_MOVE_TO_BIN,
            NOT_ALLOWED_LOCK,
            NOT_ALLOWED_UNLOCK,
            CONFLICT_NSD_COURSE,
            CONFLICT_SEQUENCE_CONSTRAINT,
            CONFLICT_DAY_TOO_BIG,
            CONFLICT_NO_FREE_ENTITY_DISPO,
            CONFLICT_DURATION_TOO_LONG,
            CONFLICT_WEEK_TOO_SMALL,
            CONFLICT_DAY_TOO_SMALL,
            CONFLICT_START_TOO_EARLY,
            CONFLICT_ENTITY_NOT_USABLE,
            CONSUMING_NOT_RESPECTED,

            CONFLICT_SAME_SLOT,
            CONFLICT_SAME_DAY,
            CONFLICT_SAME_WEEK,
            CONFLICT_NOTSAME_SLOT,
            CONFLICT_NOTSAME_DAY,
            CONFLICT_NOTSAME_WEEK,
            CONFLICT_CANNOT_USE,
            CONSUMING_NO_MORE_VALID,
            SETUP_TIME,
            CONFLICT_LUNCH_TF,
            ENGINE_BACKTRACK,
            ENGINE,

            CONFLICT_SAME_WEEKDAY,
            CONFLICT_NOTSAME_WEEKDAY,
            CONFLICT_SAME_TIME,
            CONFLICT_NOTSAME_TIME,

            MOVING_TIME,
            SETUP_TIME_AND_MOVING,

            CONFLICT_RECOURSES_NOT_AVAILABLE_ANYMORE,
            CONFLICT_EVENT_NOT_VALID,

            CONFLICT_PLACED_ACTIVITIES_LIST, 
            CONFLICT_DELETE_LIST, 
            CONFLICT_MODIFY_LIST, 
    };

    /**
     * These have no modifiers, but interface fields are implicitly public, static and final, so
     * they are as visible as the rest. Their values are 104 and 115 to 118.
     */
    final static int INFOCONFLICT_ENTITIES_UPDATE = 115;
    final static int INFOCONFLICT_CANCEL_ACTIVITY = 104;
    final static int INFOCONFLICT_EDIT_GRID = 116;
    final static int INFOCONFLICT_EDIT_RESOURCES_ACTIVITY = 117;
    final static int INFOEDIT_DEFAULT_PROFILE = 118;



    /**
     * These take the codes 119 to 128. ADD_SITES is 128 and DELETE_MOVINGSITES is 127, out of
     * declaration order, and none of them is in any array.
     */
    public static final int CONFLICT_DELETE_CHARACTERISTICS = 119;
    public static final int CONFLICT_CHARACTERISITIC_DYNAMIC_LIST = 120;
    public static final int CONFLICT_UPDATE_CHARACTERISTICS = 121;
    public static final int CONFLICT_UNSCHEDULE = 122;
    public static final int CONFLICT_DELETE_SITES = 123;
    public static final int CONFLICT_ADD_SITES = 128;
    public static final int CONFLICT_DELETE_MOVINGSITES = 127;
    public static final int CONFLICT_SITE_DYNAMIC_LIST = 124;
    public static final int CONFLICT_UPDATE_SITES = 125;
    public static final int CONFLICT_UPDATE_SITESPARAMS = 126;


}
