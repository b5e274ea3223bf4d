package com.zalmelin.struct.timeframes;

import java.io.Serializable;

/**
 * Reference to a standard time frame (StdTimeFramesManager.getAllStdTimeFrameInfo). No member of
 * it is used in the web tier.
 */
public final class StdTimeFrameInfo implements Serializable {
	/**
	 * Kept fixed so that serialized instances still read back after the class changes; otherwise
	 * the JVM derives the value from the class shape.
	 */
	private static final long serialVersionUID = 520L;
}
