package com.zalmelin.struct;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar settings of a project: the first date of each week and the offset, in days from the
 * start of the week, of each day of the week. Dates are given as dd/MM/yyyy text in UTC, the form
 * Period reads.
 */
public final class Settings implements Serializable {

    private static final long serialVersionUID = 520L;

    /**
     * A long, so dayOffsets[day] * MS_PER_DAY is computed in long and cannot overflow int.
     */
    private static final long MS_PER_DAY = 24L * 60 * 60 * 1000;

    private final Date[] weekDates;
    private final int[] dayOffsets;

    /**
     * Arrays are stored as given.
     *
     * @param weekDates first date of each week
     * @param dayOffsets offset in days of each day of the week from the week's first date
     */
    public Settings(Date[] weekDates, int[] dayOffsets) {
        this.weekDates = weekDates;
        this.dayOffsets = dayOffsets;
    }

    /**
     * @return the number of days in a week
     */
    public int getNDays() {
        return dayOffsets.length;
    }

    /**
     * Date of a day of a week, as dd/MM/yyyy in UTC.
     *
     * @param week week index
     * @param day day index in the week
     */
    public String getDayDate(int week, int day) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // UTC, so the JVM's zone never shifts the printed day.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A week at 0 ms with offset 2 gives 172,800,000 ms, two days later. An out-of-range week
        // or day throws ArrayIndexOutOfBoundsException.
        return sdf.format(new Date(weekDates[week].getTime() + dayOffsets[day] * MS_PER_DAY));
    }
}
