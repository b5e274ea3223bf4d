/*
 * Integer field with its own compareTo over Filterable that casts the argument to
 * PositiveIntegerField.
 */
package com.zalmelin.fields;

public final class PositiveIntegerField extends IntegerField
{
    private static final long serialVersionUID = 520L;

    public PositiveIntegerField(int i)
    {
        super(i);
    }

    // negative values sort after all non-negative ones
    public int compareTo(Filterable other)
    {
        int i1 = intValue(), i2 = ((PositiveIntegerField)other).intValue();
        // Two negatives keep their plain difference, so -1 against -5 gives 4.
        if (i1 < 0 && i2 < 0)
            return i1 - i2;
        if (i1 < 0)
            return 1;
        if (i2 < 0)
            return -1;
        return i1 - i2;
    }
}
