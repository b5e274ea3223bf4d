package com.zalmelin.properties;

/**
 * Server settings read through ConfigManager; the key in config/server.properties (or a Java
 * System property overriding it) is the constant's name. Each constant carries the default used
 * when the key is set nowhere, in the text form its accessor parses (int, boolean or String).
 */
public enum ServerProperty {
	/** int: iCal exports that may run at the same time. */
	CAL_MAX_CONCURRENT_THREADS("5"),
	/** int: iCal exports that may wait for a free slot. */
	CAL_MAX_WAITING_THREADS("20"),
	/** String: SimpleDateFormat pattern of the dates stored in the database. */
	CAL_SQL_DATE_FORMAT("yyyyMMdd"),
	/** int: iCal version, 1 for meeting requests, 2 for published events. */
	CAL_VERSION("1"),
	/** String: colour (Color.decode) of the cost cells below the delimiter. */
	CHEAP_COST_COLOR("#00CC00"),
	/** int: cost from which a cell is drawn expensive; a negative value turns off cost colouring. */
	COST_COLOR_DELIMITER("100"),
	/** String: Blowfish key used by Securite, and key of the confirmation links of MailConfirmationSender. */
	CRYPT_KEY("zalmelin"),
	/** String: name prefix of the display configuration chosen by default. */
	DEFAULT_CONFIGURATION_NAME("Default"),
	/** String: charset of the mail content types. */
	ENCODING_CHARSET("UTF-8"),
	/** String: colour (Color.decode) of the cost cells at or above the delimiter. */
	EXPENSIVE_COST_COLOR("#FF0000"),
	/** String: JDBC driver class of the iCal database. */
	JDBC_DRIVER("org.postgresql.Driver"),
	/** String: JDBC URL of the iCal database. */
	JDBC_SOURCE("jdbc:postgresql://127.0.0.1:5432/test"),
	/** int: number of resource categories. */
	NB_CATEGORIES("8"),
	/** String: password of the iCal database. */
	PASSWORD(""),
	/** String: time zone id of the exported calendars. */
	TIMEZONE("Europe/Paris"),
	/** String: standard-time offset of the exported calendars, as "GMT+h:mm". */
	TIMEZONE_GAP("GMT+1:00"),
	/** boolean: log the sessions dropped for inactivity. */
	TRACE_TIMEOUTS("false"),
	/** String: login of the iCal database. */
	USER("postgres"),
	/** String: milliseconds between two checks for inactive web clients. */
	WEBCLIENT_INACTIVITY("600000"),
	/** int: minutes after which an unused web API session expires. */
	WEB_API_TIME_SESSION("30"),
	/** int: largest number of leaves a tree selection may hold. */
	WEB_MAX_SELECTION_SIZE("1000"),
	/** String: base URL of the web application, ending with "/". */
	WEB_SERVER("http://localhost:8080/"),
	/** boolean: send a copy of workflow messages by mail. */
	WORKFLOW_COPY_BY_MAIL("false"),
	/** int: zoom level from which timetable events are no longer grouped. */
	ZOOM_MAX_LEVEL("3"),
	/** boolean: group timetable events along both axes. */
	ZOOM_XY("false");

	private final String defaultValue;

	private ServerProperty(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the value used when the property is configured nowhere
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
}
