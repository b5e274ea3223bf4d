package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Site parameters: the name of the site.
 */
public class SiteSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * The name starts as an empty string, not null; setName stores any value, null included.
	 */
	private String name = "";

	/**
	 * @return the site name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the site name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
