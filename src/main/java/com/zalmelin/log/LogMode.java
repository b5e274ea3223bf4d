package com.zalmelin.log;

import java.io.Serializable;

/**
 * Logging mode handed to the server by Server.setLogMode. The web tier never builds one; it only
 * appears in that remote signature.
 */
public final class LogMode implements Serializable {

	/**
	 * Fixed value; a stream written with another UID fails to deserialize.
	 */
	private static final long serialVersionUID = 520L;
}
