/*
 * Holds an immutable pair of NSD mode (not same or same) and comparison unit. All ten valid
 * combinations are built once in a static block into a table indexed by mode, then unit. get never
 * creates an instance; it returns an entry of that table.
 */
package com.zalmelin.struct.links;

import java.io.Serializable;

/**
 * This class defines whether linked elements must be at the same point in time
 * or not (mode), and the unit used to compare them (slot, day, week, time, weekday).<br>
 * Instances are shared: use {@link #get} to obtain one.
 */

public final class NsdInfo implements Serializable {

    private static final long serialVersionUID = 520L;
    
    public static final int SLOT = 0;
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int TIME = 3;
    public static final int WEEKDAY = 4;
    
    public static final int NOTSAME = 0;
    public static final int SAME = 1;
    
    private final int mode;
    private final int unit;
    
    // indexed by [mode][unit]
    private static final NsdInfo[][] allInfo;
    static {
        // Sized 2 by 5 to cover modes NOTSAME and SAME and units SLOT to WEEKDAY, and each entry
        // passes the constructor's checks.
        allInfo = new NsdInfo[2][5];
        allInfo[0][0] = new NsdInfo(0,0);
        allInfo[0][1] = new NsdInfo(0,1);
        allInfo[0][2] = new NsdInfo(0,2);
        allInfo[0][3] = new NsdInfo(0,3);
        allInfo[0][4] = new NsdInfo(0,4);
        allInfo[1][0] = new NsdInfo(1,0);
        allInfo[1][1] = new NsdInfo(1,1);
        allInfo[1][2] = new NsdInfo(1,2);
        allInfo[1][3] = new NsdInfo(1,3);
        allInfo[1][4] = new NsdInfo(1,4);
    }

    public static final int DEFAULT_MODE = NOTSAME;
    public static final int DEFAULT_UNIT = DAY;
    /**
     * Must come after the static block, since static initializers run in text order and allInfo
     * would still be null before it; it resolves to allInfo[0][1], NOTSAME with DAY.
     */
    public static final NsdInfo DEFAULT = allInfo[DEFAULT_MODE][DEFAULT_UNIT];
    
    private NsdInfo(int mode, int unit) {
        
        if (mode != SAME && mode != NOTSAME) throw new IllegalArgumentException("Wrong NSD mode : " + mode);
        if (unit != SLOT && unit != DAY && unit != WEEK && unit != TIME && unit != WEEKDAY) throw new IllegalArgumentException("Wrong NSD unit : " + unit);
        this.mode = mode;
        this.unit = unit;
    }

    /**
     * Performs no validation of its own: a mode outside 0 to 1 or a unit outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final NsdInfo get(int mode, int unit) {
        return allInfo[mode][unit];
    }
    
    public int getMode() { return mode; }
    public int getUnit() { return unit; }


    /**
     * Example: SAME with WEEK gives 1 + 100 * 2 = 201, and each of the ten valid combinations
     * yields a distinct value.
     */
    public int hashCode() {
        return mode + 100 * unit;
    }
    
    public boolean equals(Object o) {
        if (o instanceof NsdInfo) { 
            NsdInfo c = (NsdInfo)o;
            return mode == c.mode && unit == c.unit ;
        }
        return false;
    }
    
    public String toString() {
        return "NSD : mode=" + getMode() + ", unit=" + getUnit() + ",between=";
    }
}
