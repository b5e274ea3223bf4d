/*
 * Gathers the string keys under which event fields are named, as constants that code can use
 * instead of repeating literals.
 */
package com.zalmelin.proxy;

public interface EventFields
{
    String ISSCHEDULED = "scheduled";

    String ACTIVITY = "activity";

    String LINK = "link";

    String INFOS = "infos";

    String INFO = "info";

    String ISLUNCH = "isLunch";

    String NAME = "name";

    String FULLNAME = "fullName";

    String PROFILE = "profile";

    String TYPE = "type";

    String WEIGHT = "weight";

    String LINKS = "links";

    String NB_REPETITIONS = "nbRepetitions";

    String SUBJECT = "subject";

    String COLOR = "color";

    String OID = "oid";

    String TRAINEES = "trainees";

    String RESOURCES = "resources";

    String CLASSROOMS = "classrooms";

    String TEACHERS = "teachers";

    String CATEGORY5 = "category5";

    String CATEGORY6 = "category6";

    String CATEGORY7 = "category7";

    String CATEGORY8 = "category8";

    String REPETITION = "repetition";

    /** The field label. */
    String SESSION = "session";

    /** The field label. */
    String DURATION_IN_MINUTES = "durationInMinutes";

    String CAN_REMOVE = "canRemove";

    String COSTS = "costs";

    String COST = "cost";

    /**
     * Holds the same value as NAME, so a cost entry's name and an event's name use one key and are
     * told apart only by where they appear.
     */
    String COST_NAME = "name";

    String COST_VALUE = "value";

    String DATE = "date";
}
