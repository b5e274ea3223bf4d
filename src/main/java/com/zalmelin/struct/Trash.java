package com.zalmelin.struct;

import java.io.Serializable;

/**
 * Content of a project trash, kept in CachedInfo. No member of it is used in the web tier.
 */
public final class Trash implements Serializable {
    /**
     * Fixed value; a stream written with another UID fails to deserialize.
     */
    private static final long serialVersionUID = 520L;
}
