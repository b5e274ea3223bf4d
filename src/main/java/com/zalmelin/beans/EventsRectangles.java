/*
 * Serializable holder of event rectangles with their ids, sessions and repetitions in four arrays.
 * The constructor stores the arrays as given, without copying them or comparing their lengths.
 * Each getter returns that same array, so a caller's change to it alters this object.
 */
package com.zalmelin.beans;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This class is used to store rectangles of events, ids, sessions and repetitions.
 */
public class EventsRectangles implements Serializable {
	private static final long serialVersionUID = 520;
	private final Rectangle[] bounds;
	private final int[] eventIds;
	private final int[] sessions;
	private final int[] repetitions;

	public EventsRectangles(Rectangle[] bounds, int[] eventIds, int[] sessions, int[] repetitions) {
		this.bounds = bounds;
		this.eventIds = eventIds;
		this.sessions = sessions;
		this.repetitions = repetitions;
	}

	public Rectangle[] getBounds() {
		return bounds;
	}

	public int[] getEventIds() {
		return eventIds;
	}

	public int[] getSessions() {
		return sessions;
	}

	public int[] getRepetitions() {
		return repetitions;
	}
}
