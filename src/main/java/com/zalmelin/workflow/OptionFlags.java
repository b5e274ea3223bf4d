package com.zalmelin.workflow;

/**
 * Entity properties and process
 */
public interface OptionFlags {
    
    /**
     * These are single bits meant to be combined with bitwise OR; any new flag needs an unused bit
     * such as 0x04.
     */
    public static final int NECESSARY = 0x01;
    public static final int COPYMAIL  = 0x02;
}
