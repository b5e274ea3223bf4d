package com.zalmelin.engine;

import java.io.Serializable;

/**
 * Options handed to the allocation engine (Project.createEngine, EtEvent.forceMove). No member of
 * it is used in the web tier.
 */
public final class EngineOptions implements Serializable {
	/**
	 * Fixed, so a serialized instance sent over RMI deserializes only against this same value.
	 */
	private static final long serialVersionUID = 520L;
}
