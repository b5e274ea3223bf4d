package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;

/**
 * An int usable as a filterable field. Filters compare it with the filter's int value.
 */
public class IntegerField implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;
    private final int value;

    public IntegerField(int value)
    {
        this.value = value;
    }

    /**
     * Checks the filter's operator between this int and the filter's int value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        // This field's value is passed before the filter's value, so the operator reads as field
        // op filter.
        return Operators.test(f.getOperator(), intValue(), f.getIntValue());
    }

    /**
     * Numeric order of the two ints.
     *
     * @param o The IntegerField to compare to.
     */
    public int compare(Object o)
    {
        // Integer.compare avoids subtraction overflow: Integer.MIN_VALUE - 1 would wrap to
        // MAX_VALUE. An o that is not an IntegerField throws ClassCastException.
        return Integer.compare(intValue(), ((IntegerField) o).intValue());
    }

    public int intValue()
    {
        return value;
    }

    public long longValue()
    {
        return value;
    }

    public double doubleValue()
    {
        return value;
    }

    public float floatValue()
    {
        return value;
    }

    public boolean booleanValue()
    {
        // An int has no boolean view.
        throw new UnsupportedOperationException();
    }

    public String toString()
    {
        return Integer.toString(value);
    }
}
