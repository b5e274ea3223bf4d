package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;

/**
 * A boolean usable as a filterable field. The two values are shared through TRUE and FALSE; get()
 * returns one of them.
 */
public final class BooleanField implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;

    /**
     * The constructor is private, so code outside this class gets instances only from these
     * constants and get().
     */
    public static final BooleanField TRUE = new BooleanField(true);
    public static final BooleanField FALSE = new BooleanField(false);

    private final boolean value;

    private BooleanField(boolean value)
    {
        this.value = value;
    }

    public static BooleanField get(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    /**
     * A null Boolean throws NullPointerException.
     */
    public static BooleanField get(Boolean value)
    {
        return get(value.booleanValue());
    }

    /**
     * Checks the filter's boolean operator (true or false) against this value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        // The filter supplies no value; the operator alone decides whether true or false passes.
        return Operators.test(f.getOperator(), booleanValue());
    }

    /**
     * False sorts before true. Given another Comparable that is not a BooleanField (such as the
     * wrapper InfoProjectBackup builds around a BooleanField), the comparison is delegated to it
     * with the operands swapped.
     *
     * @param o The BooleanField (or wrapper) to compare to.
     */
    public int compare(Object o)
    {
        if (o instanceof BooleanField)
            return Boolean.compare(value, ((BooleanField) o).value);
        // Negated because o.compareTo(this) orders o against this, the opposite sign of this
        // against o. An o that is not Comparable throws ClassCastException.
        return -((Comparable) o).compareTo(this);
    }

    public int intValue()
    {
        // A boolean has no numeric view; only booleanValue is supported.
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
        return value;
    }

    public String toString()
    {
        return Boolean.toString(value);
    }
}
