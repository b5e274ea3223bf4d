/*
 * A ColoredString subtype with a single constructor that sets color and text and leaves italic and
 * bold off.
 */
package com.zalmelin.struct;

import java.awt.Color;

public class ColoredStringBackground extends ColoredString
{
    private static final long serialVersionUID = 520L;

    public ColoredStringBackground(final Color color, final String src)
    {
        super(color, src);
    }
}
