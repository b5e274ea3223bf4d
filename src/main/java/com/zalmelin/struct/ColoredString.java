package com.zalmelin.struct;

import com.zalmelin.fields.Filterable;
import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.awt.Color;
import java.io.Serializable;

/**
 * <p>
 * A <b>Serializable string</b> carrying a color and italic/bold flags, in order to be displayed
 * in Swing interface using any kind Cell Renderer.
 * </p>
 */
public class ColoredString implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;

    private Color color;
    private final String text;
    private boolean isItalic;
    private boolean isBold;

    /**
     * Constructor with color and text, not italic and not bold; if wanted use other constructor
     * 
     * @param color text color
     * @param src text
     */
    public ColoredString(final Color color, final String src)
    {
        isItalic = false;
        isBold = false;
        this.color = color;
        this.text = src;
    }

    public ColoredString(final Color color, final String src, final boolean isItalic,
                         final boolean isBold)
    {
        this.isItalic = isItalic;
        this.isBold = isBold;
        this.color = color;
        this.text = src;
    }

    /**
     * Constructor with just text parameter, black, not italic and not bold; if wanted use other
     * constructor
     * 
     * @param src text
     */
    public ColoredString(final String src)
    {
        isItalic = false;
        isBold = false;
        this.color = Color.black;
        this.text = src;
    }

    public ColoredString(final String src, final boolean isItalic, final boolean isBold)
    {
        this.isItalic = isItalic;
        this.isBold = isBold;
        this.color = Color.black;
        this.text = src;
    }
    
    public Color getColor()
    {
        return color;
    }

    public String getText()
    {
        return text;
    }

    public boolean isItalic()
    {
        return isItalic;
    }

    public boolean isBold()
    {
        return isBold;
    }

    public String toString()
    {
        return text;
    }

    /**
     * Orders by text only. obj must be a ColoredString or a ClassCastException is thrown, and a
     * null text throws NullPointerException.
     */
    public int compare(final Object obj)
    {
        return text.compareTo(((ColoredString)obj).text);
    }

    /**
     * Italic and bold are ignored, so strings that differ only in style are equal. hashCode uses
     * the same color and text.
     */
    public boolean equals(final Object obj)
    {
        if (obj instanceof ColoredString)
        {
            ColoredString src = (ColoredString)obj;
            return color.equals(src.color) && text.equals(src.text);
        }

        return false;
    }

    public int hashCode()
    {
        return 31 * (color == null ? 0 : color.hashCode()) + (text == null ? 0 : text.hashCode());
    }

    public void setColor(final Color color)
    {
        this.color = color;
    }

    public void setItalic(final boolean isItalic)
    {
        this.isItalic = isItalic;
    }
    
    public void setBold(final boolean isBold)
    {
        this.isBold = isBold;
    }
    
    /**
     * Tests the filter against the text, since toString returns it.
     */
    public boolean check(final DFilter filter)
    {
        return Operators.test(filter.getOperator(), toString(), filter.getValue());
    }
    
    /**
     * Return the text as an <code>int</code>.
     */
    public int intValue()
    {
        // Throws NumberFormatException when the text is not a valid number. The other numeric
        // getters behave the same way.
        return Integer.parseInt(text);
    }
    
    /**
     * Return the text as a <code>long</code>.
     */
    public long longValue()
    {
        return Long.parseLong(text);
    }
    
    /**
     * Return the text as a <code>double</code>.
     */
    public double doubleValue()
    {
        return Double.parseDouble(text);
    }
    
    /**
     * Return the text as a <code>float</code>.
     */
    public float floatValue()
    {
        return Float.parseFloat(text);
    }
    
    /**
     * Return the text as a <code>boolean</code>.
     */
    public boolean booleanValue()
    {
        // Only "true" in any letter case gives true; any other text, null included, gives false.
        return "true".equalsIgnoreCase(text);
    }
}
