package com.zalmelin.fields;

import java.io.Serializable;

/**
 * Type of the fields that hold a double (the type tag of Field, Operators and DFilter). No member
 * of it is used in the web tier.
 */
public final class DoubleField implements Serializable {
    /**
     * Fixed, so serialized instances deserialize only against this same value.
     */
    private static final long serialVersionUID = 520L;
}
