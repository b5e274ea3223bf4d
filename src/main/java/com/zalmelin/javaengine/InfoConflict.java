/*
 * Holds one scheduling conflict or warning found by the engine, together with the context it was
 * found in: the Info objects involved, date and time strings, an absolute slot and an iteration
 * number. The message constructor leaves the type at -1, while the type constructor sets the type
 * and an empty message. The sign of the stored type marks warnings; getType hides the sign and
 * isWarning reads it. hasSameContext and compareTo share one notion of context (slot, activity,
 * resource), and compareTo extends it with type and message to give a full ordering.
 */
package com.zalmelin.javaengine;

import com.zalmelin.info.Info;

public final class InfoConflict implements java.io.Serializable, Comparable {
    private static final long serialVersionUID = 520;

    /**
     * Default -1 counts as neither a warning nor a real type; getType reports it as 1 and
     * isWarning as false.
     */
    private int type = -1;
    private final String conflictMsg;
    private final Info activity;
    private final Info event;
    private final Info entity;
    private final Info link;
    private final Info dynamicList;
    private final Info user;
    private final Info profile;
    private final Info cost;
    private final Info site;
    private final String date;
    private final String time;
    private final int absoluteSlot;
    private final int iteration;

    /**
     * Type stays at -1 here unless setType is called afterwards.
     */
    public InfoConflict(String conflictMsg, Info activity, Info event, Info entity, Info link, Info dynamicList, Info user,
            Info profile, Info cost, Info site, String _date, String _time, int _absoluteSlot, int _iteration) {

        this.conflictMsg = conflictMsg;
        this.activity = activity;
        this.event = event;
        this.entity = entity;
        this.link = link;
        this.dynamicList = dynamicList;
        this.user = user;
        this.profile = profile;
        this.cost = cost;
        this.site = site;
        this.date = _date;
        this.time = _time;
        this.absoluteSlot = _absoluteSlot;
        this.iteration = _iteration;
    }

    /**
     * The message is set to an empty string, so two typed conflicts that tie on everything else
     * compare equal in the final message step.
     */
    public InfoConflict(int type, Info activity, Info event, Info entity, Info link, Info dynamicList, Info user, Info profile,
            Info cost, Info site, String _date, String _time, int _absoluteSlot, int _iteration) {

        this.type = type;
        this.conflictMsg = "";
        this.activity = activity;
        this.event = event;
        this.entity = entity;
        this.link = link;
        this.dynamicList = dynamicList;
        this.user = user;
        this.profile = profile;
        this.cost = cost;
        this.site = site;
        this.date = _date;
        this.time = _time;
        this.absoluteSlot = _absoluteSlot;
        this.iteration = _iteration;
    }

    /**
     * Stored raw, sign included, so passing a negative value below -1 turns the record into a
     * warning.
     */
    public void setType(int t) {
        type = t;
    }

    public int getIteration() {
        return iteration;
    }

    /**
     * Strips the warning sign, so a warning stored as -52 and a conflict stored as 52 both report
     * 52.
     */
    public int getType() {
        return java.lang.Math.abs(type);
    }

    /**
     * Warnings are stored as negative types, except -1.
     */
    public boolean isWarning() {
        // Worked cases: -52 is a warning; -1 and 0 are not.
        return type < -1;
    }

    public String getConflictMsg() {
        return conflictMsg;
    }

    public Info getUser() {
        return user;
    }

    public Info getProfile() {
        return profile;
    }

    public Info getActivity() {
        return activity;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getAbsoluteSlot() {
        return absoluteSlot;
    }

    /**
     * The resource is kept in the entity field.
     */
    public Info getResource() {
        return entity;
    }

    public Info getEvent() {
        return event;
    }

    public Info getLink() {
        return link;
    }

    public Info getDynamicList() {
        return dynamicList;
    }

    public Info getCost() {
        return cost;
    }

    public Info getSite() {
        return site;
    }

    /**
     * Null-tolerant equality: two nulls match through ==, otherwise the first argument's equals
     * decides, and a null first argument with a non-null second gives false.
     */
    private boolean equals(Object o1, Object o2) {
        return (o1 == o2) || (null != o1 && o1.equals(o2));
    }

    /**
     * Context means slot, activity and resource only; type, message, date, time and the other Info
     * fields are ignored.
     */
    public boolean hasSameContext(InfoConflict ic) {
        return getAbsoluteSlot() == ic.getAbsoluteSlot() && equals(getActivity(), ic.getActivity())
                && equals(getResource(), ic.getResource());
    }

    /**
     * Orders by absolute slot, then activity, then resource, then unsigned type, then message; a
     * null activity or resource sorts before a non-null one. Example: slots 3 and 5 give -2
     * straight away, and the later steps run only when the slots are equal.
     */
    public int compareTo(Object o) {
        try {
            
            InfoConflict ic = (InfoConflict)o;
            
            int diff = getAbsoluteSlot() - ic.getAbsoluteSlot();
            if (0 != diff) {
                return diff;
            } else if (null != getActivity() || null != ic.getActivity()) {
                if (null == ic.getActivity()) {
                    return 1;
                }
                if (null == getActivity()) {
                    return -1;
                }
                diff = getActivity().compareTo(ic.getActivity());
                if (0 != diff) {
                    return diff;
                }
            }
            // The resource comparison runs whether or not an activity was compared, as long as the
            // activities tied or were both null.
            if (null != getResource() || null != ic.getResource()) {
                if (null == ic.getResource()) {
                    return 1;
                }
                if (null == getResource()) {
                    return -1;
                }
                diff = getResource().compareTo(ic.getResource());
                if (0 != diff) {
                    return diff;
                }
            }
            // Types are compared by magnitude, so a 52 conflict and a -52 warning tie here and
            // fall through to the message comparison.
            diff = getType() - ic.getType();
            return 0 != diff ? diff : getConflictMsg().compareTo(ic.getConflictMsg());
            
        } catch (Throwable t) {
            // Any failure, including a wrong argument class, a null argument or an exception
            // thrown by Info.compareTo, is reported as a ClassCastException carrying the original
            // throwable's text.
            throw new ClassCastException("Unable to compare InfoConflict:" + t);
        }
    }
}
