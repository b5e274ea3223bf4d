package com.zalmelin.rmi;

/**
 * Process-wide RMI settings (singleton).
 */
public final class GlobalRMIFlags {

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static final GlobalRMIFlags INSTANCE = new GlobalRMIFlags();

	/** True when client and server share one JVM, so objects need not be serialized. */
	private final boolean localMode = false;

	private GlobalRMIFlags() {
	}

	/** Returns the single instance. */
	public static GlobalRMIFlags getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns true when client and server run in the same JVM. The web tier always talks to the
	 * server through RMI, so this is false.
	 */
	public boolean isLocalMode() {
		// Constant false; no setter changes it.
		return localMode;
	}
}
