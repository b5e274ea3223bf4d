/*
 * Defines process state codes, each with a display color and a key string. Codes 0 to 3 index the
 * Colors and States arrays, so ACCEPTED = 2 yields Color.green and the accepted key.
 */
package com.zalmelin.workflow;

import java.awt.Color;

/**
 * Define the status of a process for the members of a resources department.
 */
public interface ProcessStates {
    
    /**
     * NONE lies outside both arrays, so it must use COLOR_NONE and STRING_NONE directly.
     */
    int NONE = -1; /* if process has no matching state */
    int SLEEPING = 0, PENDING = 1, ACCEPTED = 2, REJECTED = 3;

    Color COLOR_NONE = Color.white;  
    Color COLOR_SLEEPING = Color.yellow;  
    Color COLOR_PENDING = Color.orange;  
    Color COLOR_ACCEPTED = Color.green; 
    Color COLOR_REJECTED = Color.red;
    Color[] Colors = { COLOR_SLEEPING, COLOR_PENDING, COLOR_ACCEPTED, COLOR_REJECTED };
        
    public static final String STRING_NONE = "workflow.mail.noneStatus";
    public static final String STRING_SLEEPING = "workflow.mail.sleepingStatus";
    public static final String STRING_PENDING = "workflow.mail.pendingStatus";
    public static final String STRING_ACCEPTED = "workflow.mail.acceptedStatus";
    public static final String STRING_REJECTED = "workflow.mail.rejectedStatus";
    public static final String[] States = { STRING_SLEEPING, STRING_PENDING, STRING_ACCEPTED, STRING_REJECTED };

}
