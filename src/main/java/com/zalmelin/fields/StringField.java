package com.zalmelin.fields;

import java.io.Serializable;

/**
 * Type of the fields that hold a string (the type tag of Field and Operators). No member of it is
 * used in the web tier.
 */
public final class StringField implements Serializable {
    /**
     * Fixed, so serialized instances deserialize only against this same value.
     */
    private static final long serialVersionUID = 520L;
}
