package com.zalmelin.struct;

import java.io.Serializable;

/**
 * Options of a move of events to the trash: an option code passed through to the server, like the
 * int option of the remote trash calls.
 */
public final class TrashOptions implements Serializable {

    private static final long serialVersionUID = 520L;

    private final int option;

    /**
     * @param option the option code
     */
    public TrashOptions(int option) {
        this.option = option;
    }

    /**
     * @return the option code
     */
    public int getOption() {
        return option;
    }
}
