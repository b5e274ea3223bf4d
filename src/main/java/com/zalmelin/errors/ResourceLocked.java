package com.zalmelin.errors;

import com.zalmelin.server.Identifier;

/**
 * Exception thrown when a resource is locked by a lock
 */
public final class ResourceLocked extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * The identifier is accepted but dropped, so the error holds no module.
     */
    public ResourceLocked(final Identifier id) {

        // the identifier is not used to build the module
        super();
    }


    public ResourceLocked(final String module) {

        super(module);
    }


    @Override
    public String getMsg() {

        // Same key whichever constructor was used.
        return "MsgResourceLockedError";
    }
}
