/*
 * Defines operator families and the operator codes in each one, and evaluates a comparison through
 * test overloads chosen by the Java types of the operands. The same numbers are reused in every
 * family (0 is NUMBER_EQUAL, STRING_CONTAINS, BOOLEAN_TRUE, LIST_DIFFERENT and DATE_EQUAL), so a
 * code only has meaning together with the family that getOperatorFamily derives from a field's
 * type. Every test overload returns true for a code it does not handle, so an unknown operator
 * lets every value pass.
 */
package com.zalmelin.filters;

import com.zalmelin.fields.BooleanField;
import com.zalmelin.fields.DateField;
import com.zalmelin.fields.DateHourField;
import com.zalmelin.fields.DoubleField;
import com.zalmelin.fields.HourField;
import com.zalmelin.fields.IntegerField;
import com.zalmelin.fields.SlotField;
import com.zalmelin.fields.StringField;
import com.zalmelin.struct.Field;

import java.util.ArrayList;
import java.util.List;

public final class Operators {

	/**
	 * Private, so the class is used only through its static members.
	 */
	private Operators() {

	}

	/**
	 * Returned by getOperatorFamily for a null field or for a type that has no family.
	 */
	public final static int NONE = -1;

	// Operator category
	public final static int STRING_OPERATOR = 0;
	public final static int NUMBER_OPERATOR = 1;
	public final static int BOOLEAN_OPERATOR= 2;
	public final static int DATE_OPERATOR   = 3;
	public final static int COUNT_OPERATOR  = 4;

	// Operator for numbers
	public final static int NUMBER_EQUAL            = 0;
	public final static int NUMBER_DIFFERENT        = 1;
	public final static int NUMBER_SUPERIOR         = 2;
	public final static int NUMBER_SUPERIOR_EQUAL   = 3;
	public final static int NUMBER_INFERIOR         = 4;
	public final static int NUMBER_INFERIOR_EQUAL   = 5;
	
	// Operator for strings
	public final static int STRING_CONTAINS         = 0;
	public final static int STRING_EQUAL            = 1;
	public final static int STRING_NOT_CONTAINS     = 2;
	public final static int STRING_NOT_EQUAL        = 3;
	public final static int STRING_BEGINWITH        = 4;
	public final static int STRING_NOT_BEGINWITH    = 5;
	public final static int STRING_SUPERIOR         = 6;
	public final static int STRING_INFERIOR         = 7;
	public final static int STRING_SUPERIOR_EQUAL   = 8;
	public final static int STRING_INFERIOR_EQUAL   = 9;
	
	//Operator for booleans
	public final static int BOOLEAN_TRUE   = 0;
	public final static int BOOLEAN_FALSE  = 1;
	
	//Operator for lists
	public final static int LIST_DIFFERENT = 0;
	public final static int LIST_EQUAL     = 1;
	
	//Operator of timestamps
	public final static int DATE_EQUAL           = 0;
	public final static int DATE_DIFFERENT       = 1;
	public final static int DATE_SUPERIOR        = 2;
	public final static int DATE_SUPERIOR_EQUAL  = 3;
	public final static int DATE_INFERIOR        = 4;
	public final static int DATE_INFERIOR_EQUAL  = 5;
	
	public final static boolean test(final int op, final boolean value) {
		switch (op) {
		case BOOLEAN_TRUE:
			return value;
		case BOOLEAN_FALSE:
			return !value;
		}
		return true;
	}
	
	/**
	 * The first operand is the left side of the comparison: with NUMBER_SUPERIOR, value 5 and
	 * value2 3 give true. Doubles are compared exactly with == and !=.
	 */
	public final static boolean test(final int op, final double value, final double value2) {
		switch (op) {
		case NUMBER_EQUAL:
			return value == value2;
		case NUMBER_DIFFERENT:
			return value != value2;
		case NUMBER_SUPERIOR:
			return value > value2;
		case NUMBER_SUPERIOR_EQUAL:
			return value >= value2;
		case NUMBER_INFERIOR:
			return value < value2;
		case NUMBER_INFERIOR_EQUAL:
			return value <= value2;
		}
		return true;
	}
	
	/**
	 * Compares millisecond timestamps such as DFilter.getTime; the DATE_ codes use the same
	 * numbers in the same order as the NUMBER_ codes.
	 */
	public final static boolean test(final int op, final long value, final long value2) {
		switch (op) {
		case DATE_EQUAL:
			return value == value2;
		case DATE_DIFFERENT:
			return value != value2;
		case DATE_SUPERIOR:
			return value > value2;
		case DATE_SUPERIOR_EQUAL:
			return value >= value2;
		case DATE_INFERIOR:
			return value < value2;
		case DATE_INFERIOR_EQUAL:
			return value <= value2;
		}
		return true;
	}

	/**
	 * Same table as the double overload, for int operands such as the slot value that DFilter
	 * caches as an int.
	 */
	public final static boolean test(final int op, final int value, final int value2) {
		switch (op) {
		case NUMBER_EQUAL:
			return value == value2;
		case NUMBER_DIFFERENT:
			return value != value2;
		case NUMBER_SUPERIOR:
			return value > value2;
		case NUMBER_SUPERIOR_EQUAL:
			return value >= value2;
		case NUMBER_INFERIOR:
			return value < value2;
		case NUMBER_INFERIOR_EQUAL:
			return value <= value2;
		}
		return true;
	}
	
	/**
	 * Uses equals, and a null on either side counts as unequal, so LIST_EQUAL gives false and
	 * LIST_DIFFERENT gives true whenever one operand is null.
	 */
	public final static boolean test(final int op, final Object value, final Object value2) {
		boolean b = false;
		if (null != value && null != value2) {
			b = value.equals(value2);
		}
		switch (op) {
		case LIST_DIFFERENT:
			return !b;
		case LIST_EQUAL:
			return b;
		}
		return true; // always true
	}

	/**
	 * Every comparison ignores case. Both strings must be non-null, because each branch calls a
	 * method on value1 and most also call one on value2. Ordering uses compareToIgnoreCase, so
	 * STRING_SUPERIOR with "b" against "A" gives true.
	 */
	public final static boolean test(final int cmp, final String value1, final String value2) {
		switch (cmp) {
		case STRING_CONTAINS:
			return -1 != value1.toLowerCase().indexOf(value2.toLowerCase());
		case STRING_EQUAL:
			return value1.equalsIgnoreCase(value2);
		case STRING_NOT_CONTAINS:
			return -1 == value1.toLowerCase().indexOf(value2.toLowerCase());
		case STRING_NOT_EQUAL:
			return !value1.equalsIgnoreCase(value2);
		case STRING_BEGINWITH:
			return value1.toLowerCase().startsWith(value2.toLowerCase());
		case STRING_NOT_BEGINWITH:
			return !value1.toLowerCase().startsWith(value2.toLowerCase());
		case STRING_SUPERIOR:
			return value1.compareToIgnoreCase(value2) > 0;
		case STRING_INFERIOR:
			return value1.compareToIgnoreCase(value2) < 0;
		case STRING_SUPERIOR_EQUAL:
			return value1.compareToIgnoreCase(value2) >= 0;
		case STRING_INFERIOR_EQUAL:
			return value1.compareToIgnoreCase(value2) <= 0;
		}
		return true;
	}

	/**
	 * Maps the field's type class to a family and accepts both the plain Java class and the
	 * matching field class for booleans and strings. Integer, double and slot fields share
	 * NUMBER_OPERATOR, date and date-hour fields use DATE_OPERATOR, and hour fields are compared
	 * as strings.
	 */
	public final static int getOperatorFamily(final Field field) {
		
		if (null == field) {
			return NONE;
		}
		
		if (field.getType() == IntegerField.class) {
			return NUMBER_OPERATOR;
		} else if ((field.getType() == Boolean.class)||(field.getType() == BooleanField.class)) {
			return BOOLEAN_OPERATOR;
		} else if ((field.getType() == String.class)||(field.getType() == StringField.class)) {
			return STRING_OPERATOR;
		} else if (field.getType() == DoubleField.class) {
			return NUMBER_OPERATOR;
		} else if ((field.getType() == DateField.class)||(field.getType() == DateHourField.class)) {
			return DATE_OPERATOR;
		} else if (field.getType() == HourField.class) {
			return STRING_OPERATOR;
		} else if (field.getType() == SlotField.class) {
			return NUMBER_OPERATOR;
		}
		
		return NONE; // no operator for this field
	}

	/**
	 * Keeps, in their original order, the fields that getOperatorFamily gives a family. Null or
	 * empty input returns null, while input with no such field returns an empty array.
	 */
	public final static Field[] getOnlyWithoutNoneFamily(final Field[] allowedFields) {
		if (null == allowedFields || 0 == allowedFields.length) {
			return null;
		}

		final List fields = new ArrayList();
		for (int i = 0; i < allowedFields.length; ++i) {
			if (NONE != getOperatorFamily(allowedFields[i])) {
				fields.add(allowedFields[i]);
			}
		}
		
		final Field fld[] = new Field[fields.size()];
		fields.toArray(fld);
		return fld;
	}
	
}
