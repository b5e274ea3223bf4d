/*
 * Pairs a rectangle with its tooltip text; both are fixed at construction and returned as stored.
 */
package com.zalmelin.timetable;

import java.awt.Rectangle;

public class ToolTipBox {
	private final Rectangle bounds;
	private final String text;

	public ToolTipBox(final Rectangle bounds, final String text) {
		this.bounds = bounds;
		this.text = text;
	}

	public Rectangle getBounds() { return bounds; }
	public String getText() { return text; }
}
