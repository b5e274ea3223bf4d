package com.zalmelin.properties;

/**
 * Settings of the web clients, with their default values.
 */
public enum ClientProperty {
	/** Milliseconds between two pings of a notifiable web client. */
	PING_INTERVAL("60000");

	private final String defaultValue;

	private ClientProperty(final String defaultValue) {
		// 60000 ms, the PING_INTERVAL default, is one minute.
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the default value of the property
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
}
