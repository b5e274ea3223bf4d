package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HourField extends Date implements Filterable, Serializable
{
    private static final long   serialVersionUID = 520L;
    private static final Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    public HourField()
    {
        super();
    }
    public HourField(long time)
    {
        super(time);
    }

    /**
     * Checks the filter's operator between this hour as HH:mm text and the filter's value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        // Compares the zero-padded "HH:mm" text, so the filter value must use the same format;
        // seconds and the date are ignored.
        return Operators.test(f.getOperator(), toString(), f.getValue());
    }

    public boolean equals(Object o)
    {
        // Equality is by UTC hour and minute only, so different days at the same minute are equal;
        // hashCode follows this.
        if (o instanceof HourField)
            return toString().equals(((HourField)o).toString());
        return false;
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public int compare(Object o)
    {
        // Zero-padded "HH:mm" text sorts lexically in time order; an empty time sorts first.
        return toString().compareTo(((HourField)o).toString());
    }

    public int intValue()
    {
        throw new UnsupportedOperationException();
    }
    ;

    public long longValue()
    {
        throw new UnsupportedOperationException();
    }

    public double doubleValue()
    {
        throw new UnsupportedOperationException();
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
        // A time of 0 means no hour and gives "", not "00:00".
        if (0==getTime()) return "";
        int h,m;
        // the shared calendar is not thread-safe
        synchronized(cal) {
            cal.setTime(this);
            h=cal.get(Calendar.HOUR_OF_DAY);
            m=cal.get(Calendar.MINUTE);
        }
        StringBuffer ret=new StringBuffer(5);
        // Padding keeps the text five characters long, so string comparison works.
        if (h<10) ret.append('0');
        ret.append(h);
        ret.append(':');
        if (m<10) ret.append('0');
        ret.append(m);
        return ret.toString();
    }
}
