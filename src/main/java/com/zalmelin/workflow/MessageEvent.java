/*
 * Wraps one int code that tells a MessageListener whether a new message arrived; only NEW_MESSAGE
 * and NO_NEW_MESSAGE have names in toString.
 */
package com.zalmelin.workflow;

import java.io.Serializable;

/**
 * Physical notification of 'something has arrived'.
 */
public class MessageEvent implements Serializable {

    private static final long serialVersionUID = 520L;

    private final int messageType;
    
    public static final int NEW_MESSAGE   = 1;
    public static final int NO_NEW_MESSAGE   = 2;

    
    /**
     * The code is not checked, so any other value is kept as given and prints as NO_CORRECT_VALUE.
     */
    public MessageEvent(int messageType) {
        this.messageType = messageType;
    }
    
    public int getEventType() {
        return messageType;
    }

    public String toString() {
        switch (messageType) {
            case NEW_MESSAGE:
                return "NEW_MESSAGE";
            case NO_NEW_MESSAGE:
                return "NO_NEW_MESSAGE";
            default:
                return "NO_CORRECT_VALUE";
        }
    }
}
