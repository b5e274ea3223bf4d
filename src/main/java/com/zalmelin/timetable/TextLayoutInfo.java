/*
 * Pairs a text layout with its advance width, which is computed once in the constructor; a null
 * layout gets width 0.
 */
package com.zalmelin.timetable;

import java.awt.font.TextLayout;

public final class TextLayoutInfo {
	private final static double zero = 0.0;

	private final TextLayout layout;
	private final double width;

	public TextLayoutInfo(final TextLayout layout) {
		this.layout = layout;
		width = null != this.layout ? this.layout.getAdvance() : zero;
	}

	public TextLayout getLayout() { return layout; }
	public double getWidth() { return width; }
}
