package com.zalmelin.config;

import com.zalmelin.log.Category;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Properties;

/**
 * Singleton with the RMI location of the scheduling server: keys SERVER_HOST, SERVER_PORT and
 * SERVER_NAME of config/server.properties, each overridable by a Java System property of the same
 * key, as for ConfigManager.
 */
public class ServerLocation {
	private static final Category LOG = Category.getInstance("com.zalmelin.config.ServerLocation");

	private static final String SERVER_HOST = "SERVER_HOST";
	private static final String SERVER_PORT = "SERVER_PORT";
	private static final String SERVER_NAME = "SERVER_NAME";

	/**
	 * Read and written only inside the synchronized static methods, so the class lock guards it.
	 */
	private static ServerLocation instance;

	private final Properties properties;

	private ServerLocation(final Properties properties) {
		this.properties = properties;
	}

	/**
	 * @return the singleton, read from the classpath unless getInstance(String) found a file
	 */
	public static synchronized ServerLocation getInstance() {
		if (null == instance) {
			instance = new ServerLocation(ConfigManager.getInstance().getServerProperties());
		}
		return instance;
	}

	/**
	 * Init a singleton from a path: when &lt;basePath&gt;/config/server.properties exists, the
	 * singleton reads it instead of the classpath one; otherwise it is the plain singleton.
	 */
	public static synchronized ServerLocation getInstance(final String basePath) {
		// SERVER_PROPERTIES is the relative path config/server.properties, so this resolves under
		// basePath.
		final File file = new File(basePath, ConfigManager.SERVER_PROPERTIES);
		if (file.isFile()) {
			try {
				// Replaces any singleton already built, even one read from the classpath; a later
				// call with another basePath replaces it again.
				instance = new ServerLocation(ConfigManager.loadProperties(file.toURI().toURL(), file.getPath()));
			} catch (MalformedURLException e) {
				LOG.error("ServerLocation: cannot read " + file + " : " + e);
			}
		}
		// When the file is absent or its URL cannot be built, this returns the existing singleton
		// or one read from the classpath.
		return getInstance();
	}

	private String getValue(final String key, final String defaultValue) {
		final String value = ConfigManager.getValue(properties, key);
		// Trimmed so stray spaces in the file reach neither the host name nor parseInt.
		return (null == value) ? defaultValue : value.trim();
	}

	/**
	 * @return the server host, "localhost" by default
	 */
	public String getServerHost() {
		return getValue(SERVER_HOST, "localhost");
	}

	/**
	 * @return the RMI registry port, 1099 by default
	 */
	public int getServerPort() {
		// A port that is not a number throws NumberFormatException on every call.
		return Integer.parseInt(getValue(SERVER_PORT, "1099"));
	}

	/**
	 * @return the RMI name of the server object, "Server" by default
	 */
	public String getServerName() {
		return getValue(SERVER_NAME, "Server");
	}
}
