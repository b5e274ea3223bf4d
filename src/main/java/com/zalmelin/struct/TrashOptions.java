package com.zalmelin.struct;

import java.io.Serializable;

/**
 * Options of a move of events to the trash (ListEntity.trashEvents). No member of it is used in
 * the web tier.
 */
public final class TrashOptions implements Serializable {
    /**
     * Fixed value; a stream written with another UID fails to deserialize.
     */
    private static final long serialVersionUID = 520L;
}
