package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;

/**
 * A string usable as a filterable field. Filters compare it with the filter's text, ignoring case.
 */
public final class StringField implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;
    private final String value;

    public StringField(String value)
    {
        this.value = value;
    }

    /**
     * Checks the filter's operator between this text and the filter's value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        return Operators.test(f.getOperator(), toString(), f.getValue());
    }

    /**
     * Lexical order of the two strings.
     *
     * @param o The StringField to compare to.
     */
    public int compare(Object o)
    {
        return toString().compareTo(((StringField) o).toString());
    }

    public int intValue()
    {
        throw new UnsupportedOperationException();
    }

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
        return value;
    }
}
