/*
 * Pairs a string array with a parallel array of bold flags as a filterable field. The flags are
 * only stored and returned by getBolds; toString, check, compare, equals and hashCode use the
 * strings alone, so two fields differing only in their flags are equal. The text form joins the
 * strings with ", ", and check tests it against the filter's value. Numeric and boolean views
 * throw UnsupportedOperationException.
 */
package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;
import java.util.Arrays;

/**
 * List of strings, each with a bold flag.
 */
public final class StringBoldArrayField implements Filterable, Serializable
{
    private static final long   serialVersionUID = 510L;
    private final String[] values;
    private final boolean[] bolds;

    /**
     * Both arrays are kept as passed, and their lengths are never compared here.
     */
    public StringBoldArrayField(String[] va, boolean[] bo)
    {
        values=va;
        bolds=bo;
    }

    public final String toString()
    {
        StringBuffer ret=new StringBuffer();
        for(int i=0;i<values.length;i++)
        {
            // The separator goes in only once something has been written, so ["", "b"] yields "b".
            if (0!=ret.length()) ret.append(", ");
            ret.append(values[i]);
        }
        return ret.toString();
    }

    public final String[] getValues()
    {
        return values;
    }

    public final boolean[] getBolds()
    {
        return bolds;
    }

    public int compare(Object o)
    {
        StringBoldArrayField other = (StringBoldArrayField) o;
        // Length decides first: 3 strings against 2 gives 1.
        if (getValues().length != other.getValues().length)
            return getValues().length - other.getValues().length;
        for (int i = 0; i < getValues().length; i++)
        {
            int comp = getValues()[i].compareTo(other.getValues()[i]);
            if (0 != comp)
                return comp;
        }
        return 0;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if(o instanceof StringBoldArrayField) {
	        return Arrays.equals(values,((StringBoldArrayField)o).values);
        }
        return false;
    }


    public int hashCode()
    {
        int h = 0;
        for(int i=0;i<getValues().length;i++) {
            String s=getValues()[i];
            for (int j = 0; j < s.length(); j++) {
                // Characters are folded as one continuous string, so ["ab"] and ["a", "b"] hash
                // alike.
                h = 31 * h + s.charAt (j);
            }
        }
        return h;
    }

    /**
     * Checks the filter's operator between the comma-separated values and the filter's value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        return Operators.test(f.getOperator(), toString(), f.getValue());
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
}
