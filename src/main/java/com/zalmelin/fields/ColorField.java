package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;

import java.awt.Color;
import java.io.Serializable;

/**
 * An RGB color usable as a filterable field. White is shared through DEFAULT.
 */
public final class ColorField extends Color implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;

    private ColorField(int rgb)
    {
        super(rgb);
    }

    private ColorField(int r,int g,int b)
    {
        super(r,g,b);
    }

	public static ColorField get(int rgb)
	{
		// Only exact opaque white maps to DEFAULT, since getRGB includes the alpha byte; every
		// other value gets a new instance, so compare colors by value, not identity.
		if (Color.white.getRGB()==rgb)
			return DEFAULT;
		return new ColorField(rgb);
	}

	public static ColorField get(int r,int g,int b)
	{
		// Any white, like pure opaque white, returns the shared DEFAULT instance.
		if (255==r && 255==g && 255==b)
			return DEFAULT;
		return new ColorField(r,g,b);
	}

    /**
     * Declared after the factories but initialised by the private constructor, so it never depends
     * on get().
     */
    public static final ColorField DEFAULT= new ColorField(255,255,255);

    /**
     * Returns the difference between the RGB values of this color and the specified color.
     *
     * @param o The color to compare to.
     */
    public int compare(Object o)
    {
        // Compares the packed ARGB ints; opaque colors have the sign bit set, so the difference
        // can overflow and give the wrong sign for far-apart colors.
        return getRGB() - ((Color) o).getRGB();
    }

    /**
     * Colors cannot be filtered; always throws.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        throw new IllegalArgumentException("Field type not supported : " +
            getClass().getName());
    }

    public int intValue()
    {
        throw new UnsupportedOperationException();
    }
    ;

    public long longValue()
    {
        throw new UnsupportedOperationException();
    }

    public double doubleValue()
    {
        throw new UnsupportedOperationException();
    }

    public float floatValue()
    {
        throw new UnsupportedOperationException();
    }

    public boolean booleanValue()
    {
        throw new UnsupportedOperationException();
    }

    public String toString()
    { //On ecrit le RGB
        // Output is "r,g,b" in decimal, for example "255,0,128", with no alpha.
        String ret= "" + getRed();
        ret+= ",";
        ret+= getGreen();
        ret+= ",";
        ret+= getBlue();
        return ret;
    }
}
