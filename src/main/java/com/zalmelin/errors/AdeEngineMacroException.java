/*
 * Carries an engine failure on one object, given by its oid and name, with a reason code that
 * getMsg turns into a message tag for the client's language messages.
 */
package com.zalmelin.errors;

public class AdeEngineMacroException extends AdeException
{
    private static final long  serialVersionUID      = 520L;

    /**
     * These are the reason codes getMsg recognizes; any other value gives the generic no-access
     * tag.
     */
    public final static int    MICRO_NOT_LOCKED      = 10;
    public final static int    MACRO_NOT_LOCKED      = 11;

    private final int          errorReason;
    private final int          oid;
    private final String       name;

    public AdeEngineMacroException(int errorReason, int oid, String name)
    {
        // No detail message is set, so getMessage returns null for an exception built this way.
        super(null);
        this.errorReason = errorReason;
        this.oid = oid;
        this.name = name;
    }

    public AdeEngineMacroException(int errorReason, int oid, String name, String message)
    {
        super(message);
        this.errorReason = errorReason;
        this.oid = oid;
        this.name = name;
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        // For example, errorReason 11 returns MsgMacroNotLocked, while an unlisted value such as 0
        // skips both cases and returns MsgAccessNoAccess.
        switch (errorReason)
        {
            case MICRO_NOT_LOCKED:
                return "MsgMicroNotLocked";
            case MACRO_NOT_LOCKED:
                return "MsgMacroNotLocked";
        }
        return "MsgAccessNoAccess";
    }

    /**
     * Gets the oid.
     * 
     * @return Returns a int
     */
    public int getOid()
    {
        return oid;
    }

    /**
     * Gets the name.
     * 
     * @return Returns a String
     */
    public String getName()
    {
        return name;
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
}
