/*
 * Access refusal whose reason code, one of the AccessProblem constants it implements, picks the
 * message tag in getMsg. The constructors differ in how much of the name, oid and message they
 * record. The locker is always null, since every constructor passes null or uses the one-argument
 * parent constructor.
 */
package com.zalmelin.errors;

/**
 * classe d'exception "No access error".
 * 
 * 
 */
public final class NoAccesException extends AccesException implements AccessProblem
{
    private static final long        serialVersionUID = 520L;

    private final int                errorReason;

    /**
     * Constructeur.
     */

    public NoAccesException(final int errorReason)
    {
        // No name, locker or message is recorded, and oid is -1.
        super(null);
        this.errorReason = errorReason;
    }

    public NoAccesException(String name, final int errorReason, final int oid)
    {
        super(name, null, oid);
        this.errorReason = errorReason;
    }

    public NoAccesException(String name, final int errorReason, final int oid, final String message)
    {
        // The detail message is message, a space, then the name.
        super(name, null, oid, message);
        this.errorReason = errorReason;
    }

    /**
     * Gets the errorReason.
     * 
     * @return Returns a int
     */
    public int getErrorReason()
    {
        return errorReason;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        // For example, errorReason 20 (WRITE_LOCKED) returns MsgAccessWriteLocked. NONE, UNKNOWN
        // and any code outside AccessProblem have no case and reach the default return below.
        switch (errorReason)
        {
        // Each case returns directly, so one code never falls through into another.
        case REMOVE_ROOT_GROUP:
            return "MsgAccessRemoveRootGroup";
        case REMOVE_ROOT_USER:
            return "MsgAccessRemoveRoot";
        case WRITE_LOCKED:
            return "MsgAccessWriteLocked";
        case ENGINE_LOCK:
            return "MsgAccessEngineLock";
        case EDIT_VIRTUAL_EVENT:
            return "MsgAccessEditLocked";
        case UNSCHEDULE_LOCKED_EVENT:
            return "MsgAccessRemoveLocked";
        case UNSCHEDULE_UNKNOWN_LOCKED_EVENT:
            return "MsgAccessRemoveUnknownLocked";
        case CHANGE_LOCKED_EVENT:
            return "MsgAccessChangeLocked";
        case MOVE_LOCKED_EVENT:
            return "MsgAccessMoveLocked";
        case EDIT_PLACED_ACTIVITY:
            return "MsgAccessEditPlaced";
        case INVALID_OBJECT:
            return "MsgAccessInvalidObject";
        case NO_RIGHTS:
            return "MsgAccessNoAccess";
        case PAC_LOCKED_EVENT:
            return "MsgAccessPACLocked";
        case PROJECT_LOCK:
            return "MsgAccessProjectLock";
        case SHUTTING_DOWN:
            return "MsgAccessShuttingDown";
        case READ_ONLY:
            return "MsgAccessReadOnly";
        case REMOVE_ROOT_PROFILE:
            return "MsgAccessRemoveRootProfile";
        case RESOURCE_LIMIT:
            return "MsgResourceLimit";
        case UNKNOWN_USER:
            return "MsgAccessUnknownUser";
        }
        // This default tag differs from MsgAccessNoAccess, which NO_RIGHTS returns.
        return "MsgAccessErrorNoAccess";
    }
}
