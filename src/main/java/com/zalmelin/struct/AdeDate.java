/*
 * Immutable triple of week, day and hour, ordered lexicographically, with NEVER as an all -1
 * sentinel.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public final class AdeDate implements Serializable, Comparable {
    private static final long serialVersionUID = 520L;
 
    /**
     * With a week of -1, NEVER sorts before any date whose week is zero or more.
     */
    public final static AdeDate NEVER = new AdeDate(-1, -1, -1);
    
    private final int week;
    private final int day;
    private final int hour;
    
    public AdeDate(final int week0, final int day0, final int hour0) {
        week = week0;
        day = day0;
        hour = hour0;
    }
    
    public int getDay() {
        return day;
    }
    
    public int getHour() {
        return hour;
    }
    
    public int getWeek() {
        return week;
    }
    
    public boolean equals(final Object o) {
        if (o instanceof AdeDate) {
            final AdeDate a = (AdeDate) o;
            return (week == a.week) && (day == a.day) && (hour == a.hour);
        }
        return false;
    }
    
    public int hashCode() {
        // Combines the three fields with multiplier 31, which keeps it consistent with equals:
        // equal dates give equal hashes.
        return (week * 31 + day) * 31 + hour;
    }
    
    /**
     * Compares week, then day, then hour, and returns the first nonzero difference. For example,
     * (2,1,5) against (2,3,0) gives 1 - 3 = -2.
     */
    public int compareTo(final Object o) {
    	final AdeDate ot = (AdeDate) o;
        if (week == ot.week) {
            if (day == ot.day) {
                if (hour == ot.hour) {
                    return 0;
                }
                return hour - ot.hour;
            }
            return day - ot.day;
        }
        return week - ot.week;
    }
}
