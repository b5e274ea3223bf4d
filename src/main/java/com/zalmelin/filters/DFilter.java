/*
 * Holds one filter condition: a field, an operator family, an operator code within that family, a
 * text value and an onFathers flag. The text value is parsed once into int, double and millisecond
 * caches, so comparisons can read the typed form without parsing again; a parse that fails leaves
 * that cache at zero. getXml turns a two-dimensional array of these conditions into an element
 * tree, and toString gives a separator-joined debug form.
 */
package com.zalmelin.filters;

import com.zalmelin.fields.DoubleField;
import com.zalmelin.fields.IntegerField;
import com.zalmelin.fields.SlotField;
import com.zalmelin.struct.Field;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jdom.Element;

public final class DFilter implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * Placed between each part in toString and after the last one.
	 */
	public static final String DEBUG_SEPARATOR = "§";

	private final int _iOperator;
	
	/**
	 * Says how _iOperator is read: Operators reuses the same numbers in every family, so one code
	 * means different tests in different families.
	 */
	private final int _iOperatorFamily;
	
	private final Field _Field;

	/**
	 * Written to the XML as the group attribute.
	 */
	private final boolean onFathers;
	
	// same datas
	private String _sValue;

	/**
	 * Typed caches of _sValue; each one is zero when _sValue does not parse as that type.
	 */
	private int _iValue;
	private double _dValue;
	private long _timeValue;
	
	/**
	 * Delegates with an empty value; setValue can supply a real one later and refresh the caches.
	 */
	public DFilter(final Field field, final int operatorFamily, final int operator,
			final boolean onFathers) {
		this(field, operatorFamily, operator, "", onFathers);
	}

	public DFilter(final Field field, final int operatorFamily, final int iOperator, final String sValue,
			final boolean onFathers) {
		if (null == field) {
			throw new IllegalArgumentException("Invalid field");
		}
		
		_Field = field;
		_iOperator = iOperator;
		_iOperatorFamily = operatorFamily;
		
		_sValue = sValue;
		_iValue = getIntValue(sValue);
		_dValue = getDoubleValue(sValue);
		_timeValue = getTimeValue(sValue);
		
		this.onFathers = onFathers;
	}

	/**
	 * Takes the typed caches exactly as given instead of parsing value, so they need not agree
	 * with it.
	 */
	public DFilter(final Field field, final int operatorFamily, final int iOperator, 
			final String value, final int iValue, final double dValue,
			final long timeValue, final boolean onFathers) {
		if (null == field) {
			throw new IllegalArgumentException("Invalid field");
		}
		
		_Field = field;
		_iOperator = iOperator;
		_iOperatorFamily = operatorFamily;
		
		_sValue = value;
		_iValue = iValue;
		_dValue = dValue;
		_timeValue = timeValue;
		
		this.onFathers = onFathers;
	}

	/**
	 * Replaces the text and recomputes all three caches together so they stay consistent; for
	 * example "2.5" gives int 0, because Integer.parseInt rejects it, and double 2.5.
	 */
	public final void setValue(final String sValue) {
		_sValue = sValue;
		_iValue = getIntValue(sValue);
		_dValue = getDoubleValue(sValue);
		_timeValue = getTimeValue(sValue);
	}

	public final Field getField() {
		return _Field;
	}

	public double getDoubleValue() {
		return _dValue;
	}

	public int getIntValue() {
		return _iValue;
	}
	
	public String getValue() {
		return _sValue;
	}
	
	public long getTime() {
		return _timeValue;
	}

	public int getOperator() {
		return _iOperator;
	}

	public int getOperatorFamily() {
		return _iOperatorFamily;
	}
	
	public boolean isOnFathers() {
		return this.onFathers;
	}
	
	/**
	 * Picks the form by the type of the field passed in, not by this filter's own field; a null
	 * field gives "". With an IntegerField and value "007" it returns "7", and with "abc" it
	 * returns "0".
	 */
	public String getStringValue(final Field f) {
		if (null == f) {
			return "";
		}
		if (f.getType() == IntegerField.class) {
				return Integer.toString(getIntValue());
		} else if (f.getType() == DoubleField.class) {
			return Double.toString(getDoubleValue());
		} else {
			return getValue();
		}
	}
	
	@Override
	public String toString() {
		return _Field.getName() + DEBUG_SEPARATOR + _iOperatorFamily + DEBUG_SEPARATOR + _iOperator + DEBUG_SEPARATOR + _sValue + DEBUG_SEPARATOR + onFathers + DEBUG_SEPARATOR;
	}

	/**
	 * Each row of the outer array becomes an and element, and each filter in that row becomes an
	 * or child with name, family, op, value and group attributes; a null array yields an empty
	 * filter element. Rows must not hold null entries, since getField is called on each.
	 */
	public final static Element getXml(final DFilter dfilter[][]) {
		final Element filters = new Element("filter");
		
		if (null != dfilter) {
			for (int i = 0; i < dfilter.length; ++i) {
				final DFilter and[] = dfilter[i];
				
				final Element elAnd = new Element("and");
				filters.addChild(elAnd);
				
				for (int j = 0; j < and.length; ++j) {
					final Element elOr = new Element("or");
					elAnd.addChild(elOr);
					
					final Field field = and[j].getField();
					elOr.addAttribute("name", field.getName());
					elOr.addAttribute("family", and[j].getOperatorFamily());
					elOr.addAttribute("op", and[j].getOperator());
					// Slot fields write their parsed int cache, so a non-numeric slot value is
					// written as 0.
					if (SlotField.class == (field.getType())) {
						elOr.addAttribute("value", and[j].getIntValue());
					} else {
						elOr.addAttribute("value", and[j].getValue());
					}
					elOr.addAttribute("group", and[j].isOnFathers());
				}
			}
		}
		
		return filters;
	}

	// STATIC METHODS //
	// conversions fall back to zero instead of throwing
	private final static int getIntValue(final String value) {
		try {
			return Integer.parseInt(value);
		} catch (Throwable t) {
			return 0;
		}
	}
	
	private final static double getDoubleValue(final String value) {
		try {
			return Double.parseDouble(value);
		} catch(Throwable t) {
			return 0d;
		}
	}
	
	/**
	 * Tries the default-locale date format first, then a day/month/year pattern, both read in UTC,
	 * so a parsed date becomes midnight UTC in milliseconds; if both fail it returns 0.
	 */
	private final static long getTimeValue(final String value) {
		try {
			final DateFormat df1 = DateFormat.getDateInstance(); // Based on Default Locale
			df1.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = df1.parse(value);
			return date.getTime();
		} catch (Throwable t) {
			try {
			final DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
			df2.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = df2.parse(value);
			return date.getTime();
			} catch (Throwable t2) {
				return 0L;
			}
		}
	}
}
