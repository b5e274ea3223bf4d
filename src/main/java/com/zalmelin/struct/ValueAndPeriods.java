package com.zalmelin.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value that holds over a list of periods (a cost or a characteristic of a participant).
 * <p>
 * Text form of the periods read by {@link #stringDatesToPeriods(String)}: periods separated by
 * ";", each written "start,end" with dates as dd/MM/yyyy and "-1" for an open bound (the form
 * {@link Period} holds), e.g. "01/09/2020,30/06/2021;01/09/2021,-1". An empty text gives no
 * period.
 * </p>
 */
public final class ValueAndPeriods implements Serializable {

    private static final long serialVersionUID = 520L;

    private final double value;
    private final List<Period> periods;

    /**
     * @param value the value
     * @param periods the periods over which it holds, stored as given
     */
    public ValueAndPeriods(double value, List<Period> periods) {
        this.value = value;
        this.periods = periods;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @return the periods over which the value holds
     */
    public List<Period> getPeriods() {
        return periods;
    }

    /**
     * Reads periods from their text form (see the class comment).
     *
     * @param stringDates the periods as text
     * @return the periods, in the order of the text
     */
    public static List<Period> stringDatesToPeriods(String stringDates) {
        final List<Period> result = new ArrayList<Period>();
        // A null text throws NullPointerException here.
        if (0 == stringDates.length()) {
            return result;
        }
        // split drops trailing empty strings, so a final ";" adds no period, while an empty one
        // between ";;" throws.
        for (String period : stringDates.split(";")) {
            final String[] bounds = period.split(",");
            // Each period needs a comma, or bounds[1] throws ArrayIndexOutOfBoundsException; text
            // after a second comma is ignored.
            result.add(new Period(bounds[0].trim(), bounds[1].trim()));
        }
        return result;
    }
}
