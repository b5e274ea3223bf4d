/*
 * Wraps a string array as a filterable field whose text form joins the elements with ", ". check
 * tests that joined text against the filter's value; compare orders by array length first, then
 * element by element; equals and hashCode look only at the strings. Numeric and boolean views
 * throw UnsupportedOperationException.
 */
package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;
import java.util.Arrays;

public final class StringArrayField implements Filterable, Serializable
{
    private static final long   serialVersionUID = 520L;
    /**
     * Kept as passed and handed out as is by getValues, so later changes to the caller's array
     * show through.
     */
    private final String[] values;

    public StringArrayField(String[] va)
    {
        values=va;
    }

    public final String toString()
    {
        StringBuffer ret=new StringBuffer();
        for(int i=0;i<values.length;i++)
        {
            // The separator goes in only once something has been written, so a leading empty
            // string gets no separator: ["", "b"] yields "b".
            if (0!=ret.length()) ret.append(", ");
            ret.append(values[i]);
        }
        return ret.toString();
    }

    public final String[] getValues()
    {
        return values;
    }

    public int compare(Object o)
    {
        StringArrayField other = (StringArrayField) o;
        // Length decides before any element is looked at: 2 strings against 3 gives -1.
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
        if(o instanceof StringArrayField) {
	        return Arrays.equals(values,((StringArrayField)o).values);
        }
        return false;
    }


    public int hashCode()
    {
        int h = 0;
        for(int i=0;i<getValues().length;i++) {
	        String s=getValues()[i];
	        for (int j = 0; j < s.length(); j++) {
	            // Characters are folded as one continuous string, so ["ab"] and ["a", "b"] get the
	            // same hash; a null element throws NullPointerException here.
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
