package com.zalmelin.errors;

import com.zalmelin.server.Identifier;

/**
 * Exception thrown when a room capacity conflicts with a booking.
 */
public final class RoomCapacityException extends AdeException {

    private static final long serialVersionUID = 0x208L;


    public RoomCapacityException() {

        super();
    }


    /**
     * The identifier is accepted but dropped; behaves like the no-argument constructor.
     */
    public RoomCapacityException(final Identifier id) {

        // the identifier is not used to build the module
        super();
    }


    public RoomCapacityException(final String module) {

        super(module);
    }


    @Override
    public String getMsg() {

        // Unlike the other keys here, this one is prefixed with "booking.".
        return "booking.MsgConflictRoomCapacity";
    }
}
