package com.zalmelin.misc;

import java.io.Serializable;

/**
 * Base of the named constant classes. Each subclass keeps one instance per name, so instances
 * are compared by identity; equals and hashCode are those of Object.
 */
public abstract class Enum implements Serializable {

	private static final long serialVersionUID = 520L;

	private final String name;

	/**
	 * @param name the name of the constant
	 */
	protected Enum(String name) {
		// Not checked; toString returns it as given, null included.
		this.name = name;
	}

	/** Returns the name of the constant. */
	public String toString() {
		return name;
	}
}
