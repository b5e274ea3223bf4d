/*
 * Draws a load histogram: for each column, one bar per slot whose height is that slot's value
 * scaled against the histogram's maximum, over a grid and under an average line. renderPage sets
 * width and height from the given dimension, optionally fills the background, then calls drawFrame
 * for the grid and border and drawData for the bars and the average line. Every draw method reads
 * the width and height fields, so they depend on renderPage having set them first. Bars and their
 * labels are drawn only in landscape layout; in portrait only the grid, border and average line
 * appear.
 */
package com.zalmelin.timetable;

import com.zalmelin.collections.MyHashTable;
import com.zalmelin.log.Category;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

public final class PainterHisto {
  private final static Category LOG = Category.getInstance("com.zalmelin.timetable.PainterHisto");
  private final static Color backgroundColor = Color.white;
  private final static Color lineHColor = new Color(147, 173, 173);
  private final static Color lineVColor = new Color(187, 213, 213);
  private final static Color lineDayColor = new Color(97, 123, 123);
  private final static Color frameColor = Color.black;
  private final static Color solidColor = new Color(98, 86, 158);
  private final static Color textOverColor = Color.black;
  private final static Color textUnderColor = Color.white;
  private final static Color solidBWColor = new Color(230, 230, 230);
  private final static Color averageColor = new Color(236, 11, 11);
  /**
   * Candidate grid spacings in value units, tried in ascending order by getStep.
   */
  private final static int[] steps = {1, 2, 5, 10, 20, 25, 50, 100, 200, 500, 1000, 5000, 10000, 50000, 100000};
  private final Preferences pref;
  private final HistoData histo;
  private final int nbSlots;
  /**
   * Set by renderPage to the dimension minus one and used as the drawing extent by every draw
   * method.
   */
  private double width;
  private double height;

  PainterHisto(final Preferences preferences, final EtGrid grid, final HistoData histo) {
    this.histo = histo;
    this.pref = preferences;
    this.nbSlots = grid.getNbSlots();
  }

  private void drawBackground(Graphics graphics) {
    graphics.setColor(backgroundColor);
    graphics.fillRect(1, 1, (int) width, (int) height);
  }

  private void drawColumn(Graphics2D g, int index, int firstColumn, int lastColumn, int nbOfColumns) {
    final int[] column = getHisto().getColumn(index);
    if (null == column) {
      return;
    }

    final int maximum = getHisto().getMaximum();
    // DISPLAY_NOCOLOR: black and white rendering
    final boolean bw = getPreferences().isDisplay(Preferences.DISPLAY_NOCOLOR);
    final int lineHeight = g.getFontMetrics().getHeight();
    final FontRenderContext frc = g.getFontRenderContext();
    final Font font = getPreferences().getFontText();
    // Built anew for each column, so within one column equal values share a single TextLayout.
    final MyHashTable cache = new MyHashTable();
    if (!getPreferences().isPortrait()) {
      // When the visible range spans exactly nbOfColumns, positions are relative to firstColumn;
      // otherwise the absolute index is placed against the full column count. Example: firstColumn
      // 2, lastColumn 4, nbOfColumns 7 keeps index 3 and divides the width by 7.
      int nbOfHDays = lastColumn - firstColumn;
      if (nbOfHDays == nbOfColumns) {
        index -= firstColumn;
      } else {
        nbOfHDays = nbOfColumns;
      }

      final double x0 = width * index / nbOfHDays;
      for (int slot = 0; slot < nbSlots; slot++) {
        final int column2 = column[slot];
        if (0 == column2)
          continue;

        // Each column gets width / nbOfHDays, split into nbSlots equal bars. Example: width 700, 7
        // columns and 10 slots give 10-pixel bars, and slot 3 of column 2 starts at 200 + 30 =
        // 230.
        final double x = x0 + width * slot / nbOfHDays / nbSlots;
        // The bar top lies at height times (1 - value / maximum), so a value equal to maximum
        // reaches the top edge.
        final double y = height - height * column2 / maximum;
        final double width2 = width / nbOfHDays / nbSlots;
        final double height2 = height * column2 / maximum;

        g.setColor(bw ? solidBWColor : solidColor);
        // Width and height are taken as differences of truncated ends, so neighbouring bars meet
        // without gaps or overlaps from rounding.
        g.fillRect((int) x, (int) y, (int) (x + width2) - (int) x, (int) (y + height2) - (int) y);
        // Bars 3 pixels wide or less get no outline.
        if (width2 > 3) {
          g.setColor(bw ? Color.black : frameColor);
          g.drawRect((int) x, (int) y, (int) (x + width2) - (int) x, (int) (y + height2) - (int) y);
        }

        TextLayoutInfo tli = (TextLayoutInfo) cache.get(column2);
        if (null == tli) {
          try {
            String value = Integer.toString(column2);
            tli = new TextLayoutInfo(new TextLayout(value, font, frc));
            cache.put(column2, tli);
          } catch (Exception e) {
            LOG.error(e);
          }
        }
        if (null != tli) {
          final double wt = tli.getWidth();
          // The label is drawn only if it fits the bar's width: inside just below the top when the
          // bar is taller than one text line, otherwise 2 pixels above the bar.
          if (wt <= width2) {
            if (lineHeight < height2) {

              g.setColor(bw ? Color.black : textUnderColor);
              tli.getLayout().draw(g, (float) (x + (width2 - wt) / 2), (float) (lineHeight + y));
            } else {
              g.setColor(bw ? Color.black : textOverColor);
              tli.getLayout().draw(g, (float) (x + (width2 - wt) / 2), (float) (y - 2));
            }
          }
        }
      }
    }
  }

  private void drawData(Graphics2D g, int firstColumn, int lastColumn, int nbOfColumns, int firstRow, int lastRow,
                        int nbOfRows) {
    final HistoData histo = getHisto();
    if (null != histo) {
      // With zero columns or zero rows nothing is drawn, not even the average line.
      if ((0 == nbOfColumns) || (0 == nbOfRows)) {
        return;
      }
      for (int row = firstRow; row < lastRow; row++) {
        for (int column = firstColumn; column < lastColumn; column++) {
          drawColumn(g, column, firstColumn, lastColumn, nbOfColumns);
        }
      }
      drawAverageLine(g, histo.getAverage(), histo.getMaximum());
    }

  }

  private void drawAverageLine(Graphics2D g, int average, int maximum) {
    // Drawn only for 0 <= average < maximum, so a negative average means no line.
    if ((average > -1) && (average < maximum)) {
      Color oldColor = g.getColor();
      g.setColor(getPreferences().isDisplay(Preferences.DISPLAY_NOCOLOR) ? Color.black : averageColor);
      FontRenderContext frc = g.getFontRenderContext();
      Font font = getPreferences().getFontText();
      String value = Integer.toString(average);
      TextLayoutInfo tli = new TextLayoutInfo(new TextLayout(value, font, frc));
      if (!getPreferences().isPortrait()) {
        // Landscape puts a horizontal line with its label at the right end; portrait puts a
        // vertical line measured from the right edge with its label near the bottom.
        final double y = height - height * average / maximum;
        g.drawLine(0, (int) y, (int) width, (int) y);
        tli.getLayout().draw(g, (float) (width - (tli.getWidth() + 2)), (float) (y - 2));
      } else {
        final double x = width - width * average / maximum;
        g.drawLine((int) x, 0, (int) x, (int) height);
        tli.getLayout().draw(g, (float) (x - 2), (float) (height - (tli.getWidth() + 2)));
      }
      // Restores the caller's colour after the line and label.
      g.setColor(oldColor);
    }
  }

  private void drawFrame(Graphics2D g, int firstColumn, int lastColumn, int nbOfColumns, int firstRow, int lastRow,
                         int nbOfRows) {

    final boolean bw = getPreferences().isDisplay(Preferences.DISPLAY_NOCOLOR);
    if (!getPreferences().isPortrait()) {
      // Darker column dividers run from startDay to endDay inclusive, so both outer edges get a
      // line, and a lighter line marks the centre of each slot, at (slot - 0.5) slot widths past
      // the divider.
      int nbOfHDays = lastColumn - firstColumn;
      if (0 != nbOfHDays) {
        int startDay;
        int endDay;
        if (nbOfHDays == nbOfColumns) {
          startDay = 0;
          endDay = nbOfHDays;
        } else {
          startDay = firstColumn;
          endDay = lastColumn;
          nbOfHDays = nbOfColumns;
        }
        for (int index = startDay; index <= endDay; index++) {
          final double x = width * index / nbOfHDays;
          g.setColor(bw ? Color.black : lineDayColor);
          g.drawLine((int) x, 0, (int) x, (int) height);
          g.setColor(bw ? Color.black : lineVColor);
          for (int slot = 1; slot <= nbSlots; slot++) {
            double _x = x + width / nbOfHDays / nbSlots * (slot - 0.5);
            g.drawLine((int) _x, 0, (int) _x, (int) height);
          }
        }
      }

      if (null != getHisto()) {
        g.setColor(bw ? Color.black : lineHColor);
        final int maximum = getHisto().getMaximum();
        // Horizontal value lines start at the bottom edge and repeat every step until maximum is
        // reached.
        final int step = getStep(maximum, height);

        for (int i = 0; i < maximum; i += step) {
          double y = height * (maximum - i) / maximum;
          g.drawLine(0, (int) y, (int) width, (int) y);
        }
      }
    } else {

      // Portrait mirrors the landscape grid: rows are laid out along y, and value lines run along
      // x using the width.
      int nbOfDays = lastRow - firstRow;
      if (0 != nbOfDays) {
        int startDay;
        int endDay;
        if (nbOfDays == nbOfRows) {
          startDay = 0;
          endDay = nbOfDays;
        } else {
          startDay = firstRow;
          endDay = lastRow;
          nbOfDays = nbOfRows;
        }
        for (int index = startDay; index <= endDay; index++) {
          final double y = height * index / nbOfDays;
          g.setColor(bw ? Color.black : lineDayColor);
          g.drawLine(0, (int) y, (int) width, (int) y);
          g.setColor(bw ? Color.black : lineVColor);
          for (int slot = 1; slot <= nbSlots; slot++) {
            double _y = y + height / nbOfDays / nbSlots * (slot - 0.5);
            g.drawLine(0, (int) _y, (int) width, (int) _y);
          }
        }
      }

      if (null != getHisto()) {
        g.setColor(bw ? Color.black : lineHColor);
        final int maximum = getHisto().getMaximum();
        final int step = getStep(maximum, width);

        for (int i = 0; i < maximum; i += step) {
          double x = width * (maximum - i) / maximum;
          g.drawLine((int) x, 0, (int) x, (int) height);
        }
      }
    }
    g.setColor(Color.black);
    // Outer border at the full drawing extent, kept inside the dimension because width and height
    // were reduced by one.
    g.drawRect(0, 0, (int) width, (int) height);
  }

  public double getHeight() {
    return height;
  }

  private final HistoData getHisto() {
    return histo;
  }

  private Preferences getPreferences() {
    return pref;
  }

  /**
   * Returns the first step whose pixel spacing, h * step / maximum, exceeds 15, capped at maximum,
   * and maximum itself if none does. Example: h 300 and maximum 100 give spacings of 3, 6, 15 and
   * 30, so the step is 10. A maximum of 0 yields 0, which skips the grid loops.
   */
  public static int getStep(int maximum, double h) {
    int[] tab = steps;
    int length = tab.length;
    for (int index = 0; index < length; index++) {
      int step = tab[index];
      double thyDiv = (h * step) / (double) maximum;
      if (thyDiv > 15.0) {
        return (step > maximum) ? maximum : step;
      }
    }
    return maximum;
  }

  public double getWidth() {
    return width;
  }

  public void renderPage(Graphics g, Dimension dim, int firstColumn, int lastColumn, int nbOfColumns, int firstRow,
                         int lastRow, int nbOfRows, boolean transparent) {
    Graphics2D g2d = (Graphics2D) g;
    width = dim.width - 1;
    height = dim.height - 1;
    // A transparent render skips the white fill and draws over whatever is already there.
    if (!transparent) {
      drawBackground(g2d);
    }
    drawFrame(g2d, firstColumn, lastColumn, nbOfColumns, firstRow, lastRow, nbOfRows);
    drawData(g2d, firstColumn, lastColumn, nbOfColumns, firstRow, lastRow, nbOfRows);
  }
}
