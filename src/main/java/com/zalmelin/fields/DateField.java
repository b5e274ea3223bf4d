package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date filtered by day, month and year. Result displayed in the format dd/MM/yyyy.
 */
public class DateField extends Date implements Filterable, Serializable
{
    private static final long   serialVersionUID = 520L;
    private static final Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    public DateField()
    {
        super();
    }

    public DateField(long time)
    {
        super(time);
    }

    /**
     * Checks the filter's operator between this date and the filter's date, compared by day.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        // A time of 0 marks an empty date, which never matches any filter.
        if (0==getTime()) return false;
        int date1,date2;
        // the shared calendar is not thread-safe
        synchronized(cal) {
            cal.setTime(this);
            // Encodes the UTC day as year*1000 plus day of year, for example 2 Feb 2020 gives
            // 2020033, so time of day is ignored and integer order follows date order.
            date1=cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
            // The filter date goes through the same calendar, inside the same lock, so both values
            // use the same encoding.
            cal.setTimeInMillis(f.getTime());
            date2=cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
        }
        return Operators.test(f.getOperator(), date1, date2);
    }


    public int compare(Object o)
    {
        return compareTo((Date) o);
    }

    public int intValue()
    {
        throw new UnsupportedOperationException();
    }
    ;

    public long longValue()
    {
        return getTime();
    }

    public double doubleValue()
    {
        return getTime();
    }

    public float floatValue()
    {
        throw new UnsupportedOperationException();
    }

    public boolean booleanValue()
    {
        throw new UnsupportedOperationException();
    }

    public String toString()
    {
        // Zero is shown as an empty string, matching check treating it as unset.
        if (longValue()==0) {
            return "";
        }
        SimpleDateFormat ret = new SimpleDateFormat ("dd/MM/yyyy");
        // Formats in UTC so the shown day matches the day check compares.
        ret.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ret.format(new Date(longValue()));
    }
}
