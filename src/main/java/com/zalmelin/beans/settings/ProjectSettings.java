package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Project parameters: the name of the project.
 */
public class ProjectSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	private String name = "";

	/**
	 * @param name
	 *            name of the project
	 */
	public ProjectSettings(String name) {
		// The name is stored as given, null included; the constructor always replaces the empty
		// default.
		this.name = name;
	}

	/**
	 * @return the name of the project
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name of the project to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
