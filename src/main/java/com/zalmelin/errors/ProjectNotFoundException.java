/*
 * SQLException subtype for a project that was not found, with an optional reason string.
 */
package com.zalmelin.errors;

import java.sql.SQLException;

public final class ProjectNotFoundException extends SQLException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Leaves the SQLException reason unset.
     */
    public ProjectNotFoundException() {}


    public ProjectNotFoundException(final String reason) {

        super(reason);
    }
}
