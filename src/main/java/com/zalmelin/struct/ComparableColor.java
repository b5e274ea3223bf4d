package com.zalmelin.struct;

import java.awt.Color;
import java.io.Serializable;

/**
 * <p>
 * Comparable class which hides the java.awt.Color
 * </p>
 */
public final class ComparableColor extends Color implements Comparable, Serializable {

  /**
   * Shared instance that both factory methods return for opaque white.
   */
  public final static ComparableColor DEFAULT = new ComparableColor(255, 255, 255);
  private static final long serialVersionUID = 520L;

  private ComparableColor(final int rgb) {
    super(rgb);
  }

  private ComparableColor(final int r, final int g, final int b) {
    super(r, g, b);
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(final Object obj) {
    // Orders by packed ARGB value; obj must be a Color.
    return getRGB() - ((Color) obj).getRGB();
  }

  /**
   * Creates a comparable color object
   * 
   * @param rgb the integer that represents the color to create
   * @return comparable color from rgb
   */
  public static ComparableColor get(final int rgb) {
    // Color(int) forces alpha to 255, so only 0xFFFFFFFF returns DEFAULT. An argument of
    // 0x00FFFFFF builds a new instance with the same RGB value.
    if (Color.WHITE.getRGB() == rgb) {
      return DEFAULT;
    } else {
      return new ComparableColor(rgb);
    }
  }

  /**
   * Creates a comparable color object with a color made with the following parameters.
   * 
   * @param r Amount of red (between zero and 255)
   * @param g Amount of green (between zero and 255)
   * @param b Amount of blue (between zero and 255)
   * @return a comparable color
   */
  public static ComparableColor get(final int r, final int g, final int b) {
    if ((255 == r) && (255 == g) && (255 == b)) {
      return DEFAULT;
    } else {
      return new ComparableColor(r, g, b);
    }
  }
}
