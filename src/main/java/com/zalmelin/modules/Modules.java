package com.zalmelin.modules;

/**
 * Names of the optional modules, as checked by ConfigManager.hasModule.
 */
public final class Modules {

	/** Sites module (moving costs between sites). */
	public static final String SITES = "sites";
}
