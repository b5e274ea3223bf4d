/*
 * Parses semicolon-separated name=value pairs once, at construction, into a map, then answers
 * lookups as raw strings or as double, float, int or boolean. The typed getters all read through
 * getValue, and text that fails numeric parsing yields the fixed sentinel, not the caller's
 * default.
 */
package com.zalmelin.engine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

final class BufferCompatible
{
	private static final String DELIMITER_VALUES = ";";
	private static final boolean BOOLEAN_ERROR = false;
	/**
	 * Numeric getters return this when a key exists but its text is not a number.
	 */
	private static final int NUMBER_ERROR = -99996;
	
	private final HashMap map;

	public BufferCompatible(String data)
	{
		this.map = this.parse(data);
	}

	private HashMap getMap()
	{
		return this.map;
	}
	
	public Iterator keys()
	{
		return this.getMap().keySet().iterator();
	}

	private HashMap parse(String data)
	{
		HashMap map = new HashMap();

		if (null != data && data.length() > 0)
		{
			final StringTokenizer tokenizer = new StringTokenizer(data, DELIMITER_VALUES);

			while (tokenizer.hasMoreTokens())
			{
				final String token = (String) tokenizer.nextToken();
				// Splits at the first '=' only, so "a=1;b;c=x=y" maps a to "1" and c to "x=y"; b
				// is dropped, and a repeated name keeps its last value.
				int index = token.indexOf("=");
				if (-1 != index)
				{
					String name = token.substring(0, index);
					String value = token.substring(index + 1);
					map.put(name, value);
				}
			}
		}

		return map;
	}

	public String getValue(String key)
	{
		return (String) this.getMap().get(key);
	}

	public String getValue(String key, String defaultValue)
	{
		String value = this.getValue(key);

		if (null == value)
			return defaultValue;

		return value;
	}

	public double getDouble(String key, double defaultValue)
	{
		try
		{
			// A missing key makes parseDouble, and likewise parseFloat below, throw
			// NullPointerException, so the default is returned.
			return Double.parseDouble(this.getValue(key));
		}
		catch (NumberFormatException e)
		{
			return NUMBER_ERROR;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public float getFloat(String key, float defaultValue)
	{
		try
		{
			return Float.parseFloat(this.getValue(key));
		}
		catch (NumberFormatException e)
		{
			return NUMBER_ERROR;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public int getInt(String key, int defaultValue)
	{
		try
		{
			final String value = this.getValue(key);
			// Integer.parseInt(null) throws NumberFormatException, so a missing key is handled here
			if (null == value)
				return defaultValue;
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return NUMBER_ERROR;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public boolean getBoolean(String key, boolean defaultValue)
	{
		try
		{
			final String value = this.getValue(key);
			// Yields true only for "true" in any letter case; otherwise false.
			return null != value && value.equalsIgnoreCase("true") ? true : BOOLEAN_ERROR;
		}
		catch (NumberFormatException e)
		{
			return BOOLEAN_ERROR;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
}
