package com.zalmelin.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Named logger that hands its messages on to java.util.logging. Each method takes any object:
 * a Throwable is logged with its stack trace, anything else as its string value.
 * Levels: debug is FINE, info is INFO, security is WARNING, error is SEVERE.
 */
public final class Category {

	private final Logger logger;

	private Category(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Returns the logger of the given name.
	 *
	 * @param name the logger name, usually a class name
	 */
	public static Category getInstance(String name) {
		// Every call wraps the shared java.util.logging Logger of that name, so two Categories of
		// one name log to the same Logger.
		return new Category(Logger.getLogger(name));
	}

	/** Logs a debug message. */
	public void debug(Object message) {
		log(Level.FINE, message);
	}

	/** Logs an information message. */
	public void info(Object message) {
		log(Level.INFO, message);
	}

	/** Logs a security event, such as a session timeout. */
	public void security(Object message) {
		log(Level.WARNING, message);
	}

	/** Logs an error. */
	public void error(Object message) {
		log(Level.SEVERE, message);
	}

	private void log(Level level, Object message) {
		// Checked first, so String.valueOf of a message below the level is never computed.
		if (!logger.isLoggable(level)) {
			return;
		}
		// The logger name stands for the source, as the calling method is not known here.
		if (message instanceof Throwable) {
			// The record text is the throwable's toString, its class name and message; the stack
			// trace travels with the record.
			logger.logp(level, logger.getName(), null, message.toString(), (Throwable) message);
		} else {
			logger.logp(level, logger.getName(), null, String.valueOf(message));
		}
	}
}
