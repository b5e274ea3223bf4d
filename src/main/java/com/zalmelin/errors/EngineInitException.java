/*
 * Engine initialization failure with no message or data, identified only by its tag.
 */
package com.zalmelin.errors;

public class EngineInitException extends AdeException
{

    private static final long serialVersionUID = 600L;

    public EngineInitException()
    {
    }

    public String getMsg()
    {
        return "MsgEngineInit";
    }

}
