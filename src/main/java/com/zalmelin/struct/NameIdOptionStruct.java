/*
 * Serializable triple of an integer id, a name and an option flag, all set once by the constructor
 * in final fields and read back only through getters.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public class NameIdOptionStruct implements Serializable
{
	private static final long serialVersionUID = 520L;

	private final int id;
	private final String name;
	private final boolean isOption;
	
	public NameIdOptionStruct(int id, String name, boolean isOption)
	{
		this.id=id;
		this.name=name;
		this.isOption=isOption;
	}
	/**
	 * Method getName.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method getId.
	 * @return int
	 */
	public int getId() {
		return id;
	}

	/**
	 * Method isOption.
	 * @return boolean
	 */
	public boolean isOption() {
		return isOption;
	}

}
