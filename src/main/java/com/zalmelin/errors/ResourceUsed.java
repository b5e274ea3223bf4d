package com.zalmelin.errors;

/**
 * Exception thrown when trying to delete a resource used on another planning
 */
public final class ResourceUsed extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Raised when deleting a resource still used on another planning.
     */
    public ResourceUsed(final String module) {

        super(module);
    }


    @Override
    public String getMsg() {

        return "MsgResourceUsed";
    }
}
