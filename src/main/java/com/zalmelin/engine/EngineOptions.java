package com.zalmelin.engine;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Options handed to the allocation engine when it is created or asked to force a move: option
 * values by name, sent as plain strings.
 */
public final class EngineOptions implements Serializable
{
	private static final long serialVersionUID = 520L;

	private final HashMap<String, String> options = new HashMap<String, String>();

	/**
	 * @param name option name
	 * @param value option value; replaces any earlier value of that name
	 */
	public void setOption(String name, String value)
	{
		options.put(name, value);
	}

	/**
	 * @param name option name
	 * @return the option value, or null when it was never set
	 */
	public String getOption(String name)
	{
		return options.get(name);
	}
}
