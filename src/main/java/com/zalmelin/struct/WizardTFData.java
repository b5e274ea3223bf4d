package com.zalmelin.struct;

import java.util.Date;

/**
 * Default calendar data: 52 weeks, 7 days starting on Monday, and slots covering the whole day
 * from 00:00 at a given granularity in minutes. Each call returns new arrays.
 */
public final class WizardTFData {

    private static final int NB_WEEKS = 52;

    private static final String[] DAY_NAMES = {
        "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"
    };

    private static final int MINUTES_PER_DAY = 24 * 60;

    private WizardTFData() {
    }

    /**
     * @return the number of weeks of the default calendar
     */
    public static int getNbWeeks() {
        return NB_WEEKS;
    }

    /**
     * @return "week1" to "week52"
     */
    public static String[] getDefaultWeekNames() {
        final String[] names = new String[NB_WEEKS];
        for (int i = 0; i < names.length; i++) {
            names[i] = "week" + (i + 1);
        }
        return names;
    }

    /**
     * @return the names of the seven days, Monday first
     */
    public static String[] getDefaultDayNames() {
        // A copy, so callers cannot change the shared array.
        return DAY_NAMES.clone();
    }

    /**
     * @return the offset in days of each day from the start of the week: 0 to 6
     */
    public static int[] getDefaultDayOffsets() {
        final int[] offsets = new int[DAY_NAMES.length];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = i;
        }
        return offsets;
    }

    /**
     * Names of the slots of a day, as HH:mm of their start: with 30 minutes, "00:00", "00:30" ...
     * "23:30".
     *
     * @param granularity slot length in minutes
     */
    public static String[] getDefaultSlotNames(int granularity) {
        // Granularity must be positive; 0 throws ArithmeticException. The division drops a partial
        // last slot: 50 minutes gives 28 slots, the last starting at 22:30.
        final String[] names = new String[MINUTES_PER_DAY / granularity];
        for (int i = 0; i < names.length; i++) {
            final int minutes = i * granularity;
            final int h = minutes / 60;
            final int m = minutes % 60;
            // Zero-padded by hand: 65 minutes gives "01:05".
            names[i] = (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
        }
        return names;
    }

    /**
     * Start times of the slots of a day, as times of day in UTC on the epoch day (slot i starts
     * i * granularity minutes after midnight).
     *
     * @param granularity slot length in minutes
     */
    public static Date[] getDefaultSlotTimes(int granularity) {
        final Date[] times = new Date[MINUTES_PER_DAY / granularity];
        for (int i = 0; i < times.length; i++) {
            // 60L makes the product long; with granularity 30, slot 3 starts at 5,400,000 ms.
            times[i] = new Date(i * granularity * 60L * 1000L);
        }
        return times;
    }
}
