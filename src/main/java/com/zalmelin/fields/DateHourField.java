/*
 * Extends the UTC day-based date field with a date-and-time display; filtering still goes through
 * DateField.check by UTC day.
 */
package com.zalmelin.fields;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHourField extends DateField
{
    private static final long serialVersionUID = 520L;
    public DateHourField()
    {
        super();
    }
    public DateHourField(long time)
    {
        super(time);
    }

    public String toString()
    {
        if (longValue()==0) {
            return "";
        }
        // No time zone is set here, so the JVM default zone applies.
        return new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss").format(new Date(longValue()));
    }

}
