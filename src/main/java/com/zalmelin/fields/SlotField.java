/*
 * Holds a boxed Integer as a filterable field: the numeric getters widen it, booleanValue is true
 * only for 1, and check compares it as an int with the filter's int value.
 */
package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;

public class SlotField implements Filterable, Serializable
{
	private static final long serialVersionUID = 1899500564921707008L;
	/**
	 * Every getter except toString unboxes this, so a null value throws NullPointerException
	 * there, while toString gives "null".
	 */
	private final Integer    value;

	public SlotField(final Integer value)
	{
		this.value = value;
	}

	public boolean booleanValue()
	{
		return 1 == this.value.intValue();
	}

	public boolean check(final DFilter f)
	{
		return Operators.test(f.getOperator(), intValue(), f.getIntValue());
	}

	public int compare(final Object o)
	{
		if (o instanceof SlotField)
			return this.value.compareTo(((SlotField) o).value);
		throw new UnsupportedOperationException();
	}

	public double doubleValue()
	{
		return this.value.intValue();
	}

	public float floatValue()
	{
		return this.value.intValue();
	}

	public int intValue()
	{
		return this.value;
	}

	public long longValue()
	{
		return this.value.intValue();
	}

	@Override
	public String toString()
	{
		return String.valueOf(this.value);
	}
}
