/*
 * Engine lookup failure with a null detail message; AllocationEngineNotFound extends it and
 * changes only the tag.
 */
package com.zalmelin.errors;

public class EngineNotFound extends AdeException
{
    private static final long serialVersionUID = 520L;

    public EngineNotFound()
    {
        super((String) null);
    }

    public String getMsg()
    {
        return "MsgEngineNotFound";
    }
}
