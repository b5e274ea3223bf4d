/*
 * Integer codes for the reasons an access can be refused. Any class that implements this interface
 * gets them as constants, as NoAccesException does to switch on them in getMsg. The codes are
 * spaced by tens, with a few in between (11, 41, 65). They must stay distinct, since they serve as
 * case labels in that switch.
 */
package com.zalmelin.errors;

public interface AccessProblem
{
    /**
     * NONE and UNKNOWN have no case in NoAccesException.getMsg, so they fall through to its
     * default tag.
     */
    public final int NONE                        = 0;
    public final int NO_RIGHTS                   = 10;
    public final int READ_ONLY                   = 11;
    public final int WRITE_LOCKED                = 20;
    public final int EDIT_VIRTUAL_EVENT          = 30;
    public final int UNSCHEDULE_LOCKED_EVENT     = 40;
    public final int UNSCHEDULE_UNKNOWN_LOCKED_EVENT = 41;
    public final int CHANGE_LOCKED_EVENT         = 50;
    public final int MOVE_LOCKED_EVENT           = 60;
    public final int EDIT_PLACED_ACTIVITY        = 65;
    public final int SHUTTING_DOWN               = 70;
    public final int PROJECT_LOCK                = 80;
    public final int ENGINE_LOCK                 = 90;
    public final int INVALID_OBJECT              = 100;
    public final int UNKNOWN_USER                = 110;
    public final int REMOVE_ROOT_GROUP           = 120;
    public final int REMOVE_ROOT_USER            = 130;
    public final int UNKNOWN                     = 140;
    public final int RESOURCE_LIMIT              = 150;
    public final int REMOVE_ROOT_PROFILE         = 160;
    public final int PAC_LOCKED_EVENT            = 170;
}
