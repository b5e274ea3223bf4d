package com.zalmelin.errors;

/**
 * Specialized engine exception: allocation engine is not found
 * 
 *
 */
public final class AllocationEngineNotFound extends EngineNotFound
{
    private static final long serialVersionUID = 520L;

    /**
     * Gives a more specific tag than EngineNotFound.
     */
    public String getMsg()
    {
        return "MsgAllocationEngineNotFound";
    }
}
