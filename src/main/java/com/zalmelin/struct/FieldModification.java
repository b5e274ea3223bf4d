package com.zalmelin.struct;

import java.io.Serializable;

/**
 * One change sent with an update of several objects (ListCourse.updateCourses and the like). No
 * member of it is used in the web tier.
 */
public final class FieldModification implements Serializable {
    /**
     * Fixed value; a stream written with another UID fails to deserialize.
     */
    private static final long serialVersionUID = 520L;
}
