/*
 * Access error that keeps only a name, with no locker and an oid of -1 in both constructors.
 */
package com.zalmelin.errors;

/**
 * classe d'exception AllreadyUsedException.
 * 
 * 
 */
public final class AllreadyUsedException extends AccesException
{
    private static final long serialVersionUID = 520L;

    public AllreadyUsedException(String name)
    {
        super(name);
    }

    public AllreadyUsedException(String name, String message)
    {
        // AccesException builds the detail message as the given text, a space, then the name.
        super(name, null, -1, message);
    }

    /**
     * @see com.zalmelin.errors.AdeError#getMsg()
     */
    public String getMsg()
    {
        return "MsgAccessErrorAllreadyUsed";
    }
}
