package com.zalmelin.beans;

import java.io.Serializable;

/**
 * Map key made of a year and a month: two keys are equal when both numbers are equal.
 */
public final class KeyYearMonth implements Serializable {
    private static final long serialVersionUID = 520L;

    private final int year;
    private final int month;

    /**
     * @param year the year
     * @param month the month
     */
    public KeyYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Equal when the other object is a KeyYearMonth with the same year and month.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof KeyYearMonth)) {
            return false;
        }
        final KeyYearMonth other = (KeyYearMonth) o;
        return year == other.year && month == other.month;
    }

    /**
     * Hash built from the year and the month, consistent with equals.
     */
    public int hashCode() {
        // For example, year 10, month 3 gives 313. Different keys may share a hash, as (1, 31) and
        // (2, 0) both give 62; that costs only lookup speed, since equals still tells them apart.
        return 31 * year + month;
    }
}
