package com.zalmelin.config;

import com.zalmelin.log.Category;
import com.zalmelin.properties.ServerProperty;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Singleton access to the server properties, the modules in force and the configuration files,
 * all read from the classpath folder config/ as UTF-8. A missing or unreadable file is logged and
 * gives null or an empty map, so callers that run during class loading do not fail here.
 */
public class ConfigManager {
	private static final Category LOG = Category.getInstance("com.zalmelin.config.ConfigManager");

	/** Folder of the configuration files, on the classpath. */
	static final String CONFIG_DIR = "config/";
	/** Server properties file, relative to the classpath (or to a base path, see ServerLocation). */
	static final String SERVER_PROPERTIES = CONFIG_DIR + "server.properties";
	/** Key of the comma-separated list of installed modules in the server properties. */
	private static final String MODULES = "modules";

	/**
	 * Built when the class loads, so server.properties is read once then; later edits to the file
	 * are not seen.
	 */
	private static final ConfigManager instance = new ConfigManager();

	/**
	 * A missing file leaves this empty, and every lookup then falls back to System properties and
	 * defaults.
	 */
	private final Properties serverProperties = loadProperties(getResource(SERVER_PROPERTIES), SERVER_PROPERTIES);

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * @return the URL of a classpath resource, or null when it does not exist
	 */
	private static URL getResource(final String path) {
		// Resolved by this class's class loader, so the path starts at the classpath root and
		// takes no leading slash.
		return ConfigManager.class.getClassLoader().getResource(path);
	}

	/**
	 * Reads a properties file as UTF-8; a null URL (missing file, named by path in the log) or a
	 * read failure is logged and gives what could be read.
	 */
	static Properties loadProperties(final URL url, final String path) {
		final Properties properties = new Properties();
		if (null == url) {
			LOG.error("ConfigManager: missing configuration file " + path);
			return properties;
		}
		// A Reader is used because Properties.load(InputStream) decodes as ISO-8859-1.
		// try-with-resources closes the stream even when load fails.
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException e) {
			LOG.error("ConfigManager: cannot read " + url + " : " + e);
		}
		return properties;
	}

	/**
	 * A Java System property with the same key overrides the value of the file.
	 * @return the value of the key, or null when it is set nowhere
	 */
	static String getValue(final Properties properties, final String key) {
		// The System property wins even when the file sets the key; the file value is only the
		// fallback of System.getProperty. Example: -Dmodules=a overrides modules=b.
		return System.getProperty(key, properties.getProperty(key));
	}

	/**
	 * @return the server properties read from the classpath
	 */
	Properties getServerProperties() {
		return serverProperties;
	}

	/**
	 * @return the configured value of the property, or its default value when it is set nowhere
	 */
	public String getProperty(final ServerProperty property) {
		final String value = getValue(serverProperties, property.name());
		// An empty value in the file counts as set and is returned empty, not replaced by the
		// default.
		return (null == value) ? property.getDefaultValue() : value;
	}

	/**
	 * @throws NumberFormatException if the value is not an integer
	 */
	public int getIntProperty(final ServerProperty property) {
		// Trimmed so spaces around the number are accepted; an empty value throws
		// NumberFormatException.
		return Integer.parseInt(getProperty(property).trim());
	}

	/**
	 * @return true only for the value "true", in any case
	 */
	public boolean getBooleanProperty(final ServerProperty property) {
		// Any other text, such as yes or 1, gives false rather than an error.
		return Boolean.parseBoolean(getProperty(property).trim());
	}

	/**
	 * Looks up the remote server object named by ServerLocation; callers cast it to their remote
	 * interface.
	 * @throws RuntimeException if the server cannot be reached
	 */
	public Remote getServer() {
		final ServerLocation location = ServerLocation.getInstance();
		final String url = "rmi://" + location.getServerHost() + ':' + location.getServerPort() + '/'
			+ location.getServerName();
		// Each checked failure becomes an unchecked exception that keeps the URL and the cause.
		try {
			return Naming.lookup(url);
		} catch (MalformedURLException e) {
			throw new RuntimeException("Wrong server URL " + url + " : " + e, e);
		} catch (NotBoundException e) {
			throw new RuntimeException("Server is not bound at " + url + " : " + e, e);
		} catch (RemoteException e) {
			throw new RuntimeException("Network error on " + url + " : " + e, e);
		}
	}

	/**
	 * An empty or null module name requires no module. Otherwise the name must be in the
	 * comma-separated list of the server property "modules".
	 */
	public boolean hasModule(final String module) {
		// Tested before the property is read, so null or empty names are granted even when modules
		// is unset.
		if (null == module || module.isEmpty()) {
			return true;
		}
		final String modules = getValue(serverProperties, MODULES);
		if (null != modules) {
			// Entries are trimmed, so "a, b" matches b. The match is case-sensitive and exact, so
			// a partial name does not match.
			for (String m : modules.split(",")) {
				if (module.equals(m.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Parses config/&lt;name&gt;.xml.
	 * @return the root element, or null when the file is missing or invalid
	 */
	public Element readXmlFile(final String name) {
		final URL url = getResource(CONFIG_DIR + name + ".xml");
		if (null == url) {
			LOG.error("ConfigManager: missing configuration file " + CONFIG_DIR + name + ".xml");
			return null;
		}
		// Any parse or read failure gives null, and the stream is closed either way.
		try (InputStream in = url.openStream()) {
			return new SAXBuilder().build(in).getRootElement();
		} catch (Exception e) {
			LOG.error("ConfigManager: cannot read " + url + " : " + e);
			return null;
		}
	}

	/**
	 * Reads config/&lt;name&gt;.properties.
	 * @return its keys and values, empty when the file is missing
	 */
	public TreeMap<String, String> readProperties(final String name) {
		final String path = CONFIG_DIR + name + ".properties";
		return toMap(loadProperties(getResource(path), path));
	}

	/**
	 * Reads config/&lt;name&gt;_&lt;language&gt;.properties, or config/&lt;name&gt;.properties
	 * when there is none for the language of the locale.
	 * @return its keys and values, empty when no file is found
	 */
	public TreeMap<String, String> readKeywords(final String name, final Locale locale) {
		// The path passed for the missing-file log is the one without a language.
		return toMap(loadProperties(getLocalizedResource(name, locale, ".properties"),
			CONFIG_DIR + name + ".properties"));
	}

	/**
	 * Reads config/&lt;name&gt;_&lt;language&gt;.html, or config/&lt;name&gt;.html when there is
	 * none for the language of the locale.
	 * @return the text of the file, or null when no file is found
	 */
	public String readHtmlFile(final String name, final Locale locale) {
		final URL url = getLocalizedResource(name, locale, ".html");
		if (null == url) {
			LOG.error("ConfigManager: missing configuration file " + CONFIG_DIR + name + ".html");
			return null;
		}
		try (InputStream in = url.openStream()) {
			// Always decoded as UTF-8, whatever charset the HTML itself declares.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOG.error("ConfigManager: cannot read " + url + " : " + e);
			return null;
		}
	}

	/**
	 * @return the file for the language of the locale, else the one without language, else null
	 */
	private static URL getLocalizedResource(final String name, final Locale locale, final String suffix) {
		// Only the language of the locale is used. Example: name "help" with Locale.CANADA_FRENCH
		// looks for config/help_fr.html, then config/help.html.
		final URL url = getResource(CONFIG_DIR + name + '_' + locale.getLanguage() + suffix);
		return (null != url) ? url : getResource(CONFIG_DIR + name + suffix);
	}

	private static TreeMap<String, String> toMap(final Properties properties) {
		final TreeMap<String, String> map = new TreeMap<String, String>();
		// The TreeMap sorts the keys, so callers see them in string order.
		for (String key : properties.stringPropertyNames()) {
			map.put(key, properties.getProperty(key));
		}
		return map;
	}
}
