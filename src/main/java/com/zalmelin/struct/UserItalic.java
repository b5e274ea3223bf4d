package com.zalmelin.struct;

import java.io.Serializable;

/**
 * A user with selected and italic flags in a selection of groups (SelectionGroups.users). No member
 * of it is used in the web tier.
 */
public final class UserItalic implements Serializable {
    /**
     * Fixed value; a stream written with another UID fails to deserialize.
     */
    private static final long serialVersionUID = 520L;
}
