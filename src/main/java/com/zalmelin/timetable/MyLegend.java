package com.zalmelin.timetable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashSet;

/**
 * @see AbstractLegend
 */
public final class MyLegend extends AbstractLegend {
  private static final long serialVersionUID = 520;

  /** default width and height of a legend */
  private static final int DEFAULT_WIDTH_LEGEND  = 50;
  private static final int DEFAULT_HEIGHT_LEGEND = 19;

  private int step;

  /** a slot drawn in the middle, not from the slot to the next slot */
  private boolean drawSlotInMiddle;

  /** every 'boldStep' rows/columns we put a bold line in the legend */
  private int     boldStep;

  /** also put bold lines when each step spans a single row/column */
  private boolean acceptBoldToEachStep;

  /** contains the coordinates of bold lines in the legend */
  private HashSet<Integer> boldCoords;

  /** slot to highlight in legend */
  private int highlightSlot;

  /** row to highlight in legend */
  private int highlightRow;

  /** if the histo is drawn, we indicate the maximum value */
  private int loadMaximum;

  /** maximum label width for each header depth, used on the Y axis */
  private int[] labelsMaxSize;

  /** labels of slots and days */
  private final TimetableLabels labels;

  public MyLegend(Axis axis, TimetableLabels labels) {
    super(axis);

    boldStep       = 0;
    boldCoords     = new HashSet<Integer>();
    highlightSlot  = -1;
    highlightRow   = -1;
    loadMaximum    = -1;

    this.labels    = labels;

    acceptBoldToEachStep = false;
  }

  /**
   * Get the labels (slots and days names)
   * @return labels of slots and days
   */
  private TimetableLabels getLabels() {
    return labels;
  }

  public void clearHighlight() {
    highlightSlot = -1;
    highlightRow  = -1;
  }

  /**
   * only when axis == Y
   * @param header
   * @param y
   * @return true if this row in head is y
   */
  private boolean isRow(Header header, int y) {
    return header.isFatherOf(header.getRoot().getLeaf(y));
  }

  /**
   * Draw a legend header and its sons recursively
   * @param g graphical display
   * @param dSon1 index of the first leaf of the header along the axis
   * @param dSon2 depth of the header
   * @param header header to print
   * @param dimEdt1 number of leaves per page
   * @param dimEdt2 number of header levels
   * @param dimLegWidth width of the legend box
   * @param dimLegHeight height of the legend box 
   * @param spaceNeed recursion depth
   * @param spaceGive index of the header among its siblings
   * @return number of leaves covered by the header, -1 for the root
   */
  public int drawHeader(Graphics2D g, int dSon1, int dSon2, Header header,
      int dimEdt1, int dimEdt2, int dimLegWidth, int dimLegHeight, int spaceNeed, int spaceGive) {
    /* number of leaves per page */
    int nPerPage;
    /* number of sub headers */
    int size = header.getSize();
    // The recursion starts with spaceNeed 0 only at the root, so bold coordinates from the
    // previous render are dropped once per full pass, before any son adds new ones.
    if(spaceNeed == 0) {
      clearBooldCoords();
    }

    /* bold separators between the headers of the first level */
    boolean bool = false;
    // Only first-level headers (depth 1 of the recursion) decide the bold separators. Their
    // recursive size becomes the bold step, and a size of exactly 1 counts only when
    // acceptBoldToEachStep is set.
    if((spaceNeed == 1 ) && (getPreferences().isDisplay(Preferences.DISPLAY_SEPARATIONS))) {
      int sizeRecursif = header.getSizeRecursive(this, getAxis(), getPreferences());
      setBoldStep(sizeRecursif);
      if (sizeRecursif > 1 || (sizeRecursif == 1) && acceptBoldToEachStep()) {
        bool = true;
      }
    }

    /* nb of legend boxes for 1 legend */
    int nbBoxes = 0;
    // Sons are laid out one after another: each son starts at dSon1 plus the leaves already used
    // by its earlier siblings. The depth grows only when this header is visible, so invisible
    // levels take no column or row. Sons are drawn before their father, so the father's box is
    // painted last.
    for(int i = 0; i < size; i++) {
      /* recursive call on each legend sub-parts, increase depth, increase spaceNeed */
      nbBoxes += drawHeader(g, dSon1 + nbBoxes, dSon2 + (header.isVisible() ? 1 : 0), header.getSonAt(i),
          dimEdt1, dimEdt2, dimLegWidth, dimLegHeight, spaceNeed + 1, i);
    }

    /* root is not visible in the legend, stop recursive call */
    if(header.getFather() == null) {
      // The root has no box of its own. Its -1 is never summed, because the root is the only call
      // made without a caller adding its result.
      return -1;
    }

    /* valid for a Leaf (nbRows = 1) and also for a non leaf but consecutively associated on different rows */
    nbBoxes = header.getLeafCount();

    // A header with no leaves still takes one box, so it stays visible and its siblings are still
    // shifted by one.
    if(nbBoxes == 0) {
      nbBoxes = 1;
    }

    /* number of leaves returned, before clipping to the page */
    final int nbLeaves = nbBoxes;

    nPerPage = this.getNPerPage();

    /* nothing visible: return nb of boxes with no legend */
    if((dSon1 + nbBoxes <= 0) || (dSon1 >= nPerPage)) {
      // The unclipped leaf count is returned even when nothing is drawn, so later siblings keep
      // their correct offset.
      return nbLeaves;
    }

    /* top of legend out of the window on left/up ? */
    if(dSon1 < 0) {
      // Clip to the page. For example, dSon1 = -2 with 5 boxes gives 3 boxes from 0. With nPerPage
      // = 10, dSon1 = 8 and 5 boxes gives 2 boxes.
      nbBoxes += dSon1;
      dSon1 = 0;
    }

    /* out of the window on the right/bottom ? */
    if(dSon1 + nbBoxes > nPerPage) {
      nbBoxes = nPerPage - dSon1;
    }

    /* finally, x is the left of the box in pixels, y the top */
    double x;
    double y;
    double nbXBoxes, nbYBoxes; // size in pixels of legend boxes

    // Along the axis, position and length come from the leaf index over dimEdt1. Across the axis,
    // they come from the depth over dimEdt2 levels.
    if(Axis.X == getAxis()) {
      y = (double) dimLegHeight * dSon2 / dimEdt2;
      nbYBoxes = (double) dimLegHeight / dimEdt2;
      x = (double) dimLegWidth * dSon1 / dimEdt1;
      nbXBoxes = (double) dimLegWidth * nbBoxes / dimEdt1;
    } else {
      // With this display flag the Y columns take their measured label widths per depth (filled by
      // setData) instead of equal shares, so labelsMaxSize must cover every depth reached here.
      if((getPreferences() != null) && (getPreferences().isDisplay(Preferences.DISPLAY_LEGEND_UNTRUNCATED))) {
        x = 0;
        for(int i = 0; i < dSon2; i++) {
          x += labelsMaxSize[i];
        }

        nbXBoxes = labelsMaxSize[dSon2];
      } else {
        x = ((double) dimLegWidth * dSon2) / dimEdt2;
        nbXBoxes = (double) dimLegWidth / dimEdt2;
      }

      y = ((double) dimLegHeight * dSon1) / dimEdt1;
      nbYBoxes = ((double) dimLegHeight * nbBoxes) / dimEdt1;
    }

    boolean title = false;
    // The row title style applies only when a row is highlighted, the header has siblings, and it
    // is an ancestor of that row's leaf.
    if((-1 != highlightRow) && (!header.hasNoSiblingNode()) && isRow(header, highlightRow)) {
      title = true;
    }
    /* draw a rectangle with the legend text */
    drawRecAndText(g, (int) x, (int) y, (int) (x + nbXBoxes) - (int) x, (int) (y + nbYBoxes) - (int) y,
        getTitle(g, header, nbXBoxes), getTitle(g, header, Integer.MAX_VALUE), title, this, getPreferences()
        .getFontLegendColor(), bool);

    /* if we draw stronger the slot at each new week/day or new row with a leaf */
    if(((spaceGive+1) % nPerPage != 0) && (bool)) {
      // The X axis tests (spaceGive+1) and the Y axis tests spaceGive against nPerPage, so the two
      // axes skip bold lines at different sibling indices. A line at 0 is never painted because it
      // would lie on the border.
      if((getAxis() == Axis.X)) {
        addBoldCoord((int) x);
        if(x != 0) {
          g.fillRect((int) x, 0, 2, dimLegHeight);
        }
      }
    }

    if(spaceGive % nPerPage != 0 && bool) {
      if(getAxis() == Axis.Y ) {
        addBoldCoord((int) y);
        if(y != 0) {
          g.fillRect(0, (int) y, dimLegWidth, 2);
        }
      }
    }

    return nbLeaves;
  }

  /**
   * Get the title from a header
   * @param g
   * @param header
   * @param maxWidth
   * @return the title surrounded by spaces
   */
  private String getTitle(Graphics2D g, Header header, double maxWidth) {
    // Week and day titles may be shortened to maxWidth when their display flag is set. Any other
    // header always gives its full title. The result is always padded with one space on each side.
    if(header instanceof HeaderWeek) {
      if((getPreferences().isDisplay(Preferences.DISPLAY_WEEKDATES))) {
        return " " + header.getTitle(g.getFontMetrics(), maxWidth) + " ";
      }
    } else if (header instanceof HeaderDay && (getPreferences().isDisplay(Preferences.DISPLAY_DATES))) {
      return " " + header.getTitle(g.getFontMetrics(), maxWidth) + " ";
    }

    return " " + header.getTitle() + " ";
  }

  @Override
  public int getDimWidth() {
    // This legend is sized through getDim and getPreferredSize. These two getters always throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public int getDimHeight() {
    throw new UnsupportedOperationException();
  }

  /**
   * Sum of the maximum label widths of all header depths
   * @return width needed by the headers
   */
  private int getNeededWidth() {
    int dim = 0;
    // The sum covers every depth, so it is the width of all header columns placed side by side on
    // the Y axis.
    for(int i = 0, size = getMaxSizeTable().length; i < size; i++) {
      dim += getMaxSize(i);
    }

    return dim;
  }

  /**
   * Get maxSize of header
   * @param depth depth of header to consider
   * @return labelsMaxSize[depth]
   */
  private int getMaxSize(int depth) {
    return getMaxSizeTable()[depth];
  }

  /**
   * Get sizeTab [by depth] for headers
   * @return hierarchical sizeTab[depth]
   */
  private int[] getMaxSizeTable() {
    return labelsMaxSize;
  }

  /**
   * Compute the maximum label width for each header depth
   * @param g graphics
   */
  private void fillHeaderSonsMaxSize(Graphics2D g) {
    if(null == getRoot()) {
      labelsMaxSize = new int[0];
    } else {
      // The root is not measured and sits at depth -1, so its sons land at index 0. This gives one
      // slot per level below the root.
      labelsMaxSize = new int[getRoot().getHeight() - 1];
      fillHeaderSonsMaxSize(g, getRoot(), labelsMaxSize, -1);
    }
  }

  /** Fill sizeTab
   * @param g graphics used to measure the text
   * @param header
   * @param sizeTab size element to render
   * @param depth depth of header to consider
   */
  private void fillHeaderSonsMaxSize(Graphics2D g, Header header, int[] sizeTab, int depth) {
    if(header != null) {
      /* we consider only sons of root */
      if(header.getFather() != null) {
        // Titles are measured untruncated, so a column fits its longest label.
        int width = getWidth(g, getTitle(g, header, Integer.MAX_VALUE));
        sizeTab[depth] = Math.max(sizeTab[depth], width);
      }

      for(int i = 0; i < header.getSize(); i++) {
        fillHeaderSonsMaxSize(g, header.getSonAt(i), sizeTab, depth + 1);
      }
    }
  }

  public int getDim(Graphics2D g, int refSize) {
    Preferences preferences = getPreferences();
    int dim = 0;

    if(null != getRoot()) {
      /* compute depth */
      if(Axis.X == getAxis()) {
        // On X, each visible level below the root gets a fixed row height. In landscape, with the
        // hours flag, one more row holds the slot names.
        dim = DEFAULT_HEIGHT_LEGEND * (getRoot().getHeight() - 1);
        if((preferences != null) && (!preferences.isPortrait()) && (preferences.isDisplay(Preferences.DISPLAY_LEGENDHOURS))) {
          dim += DEFAULT_HEIGHT_LEGEND;
        }
      } else {
        if((preferences != null) && (preferences.isDisplay(Preferences.DISPLAY_LEGEND_UNTRUNCATED))) {
          // On Y, with the measured-width flag, the width is the sum of label widths. Otherwise
          // each level gets a fixed width. In portrait, the hours column is added.
          dim += getNeededWidth();
        } else {
          dim = DEFAULT_WIDTH_LEGEND * (getRoot().getHeight() - 1);
        }

        if((preferences != null) && (preferences.isPortrait()) && (preferences.isDisplay(Preferences.DISPLAY_LEGENDHOURS))) {
          dim += getWidthHoursY(refSize, g);
        }
      }
    }

    return dim;
  }

  /**
   * draw a legend
   * @see AbstractLegend#render
   * @param g
   * @param refSize
   * @param refSize2
   */
  @Override
  public void render(Graphics2D g, int refSize, int refSize2) {
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

    int nbPerPage = getNPerPage();
    Header root = getRoot();
    int dimLegWidth = refSize;
    int dimLegHeight = refSize2;

    if(Axis.X == getAxis()) {
      // One pixel is taken off along the axis, because drawRect covers width+1 by height+1 pixels
      // and the border must stay inside refSize.
      dimLegWidth--;
    } else {
      dimLegHeight--;
    }

    AffineTransform transform = g.getTransform();
    // This copy is the state to return to after the temporary g.scale used for squeezed slot
    // labels.
    AffineTransform transform2 = new AffineTransform(transform);

    g.setColor(Color.lightGray);
    g.fillRect(0, 0, dimLegWidth, dimLegHeight);

    /* nothing to draw but the border */
    if((null == getPreferences()) || null == root) {
      g.setColor(Color.black);
      g.drawRect(0, 0, dimLegWidth, dimLegHeight);
      return;
    }

    Font fontLegend = getPreferences().getFontLegend();
    int size = fontLegend.getSize();
    float sizePas;
    boolean portrait = getPreferences().isPortrait();

    /* reserve the space of the hours */
    if(!getPreferences().hideHours() && getPreferences().isDisplay(Preferences.DISPLAY_LEGENDHOURS)) {
      // The hours band is cut out of the header area here and given back after drawing, so the
      // final border encloses both.
      if(Axis.X == getAxis()) {
        if(!portrait) {
          dimLegHeight -= DEFAULT_HEIGHT_LEGEND;
        }
      } else { /* if axis is Y */
        if(portrait) {
          dimLegWidth -= getWidthHoursY(dimLegHeight, g);
        }
      }
    }

    /* loadMaximum is "-1" when no load histogram is drawn */
    if(-1 == loadMaximum) {
      /* Draw the legend for the weeks/days when there is something per page */
      if(0 != nbPerPage) {
        g.setFont(fontLegend);
        // Depth starts at -1 so the root's sons get depth 0. dimEdt2 is the number of levels below
        // the root.
        drawHeader(g, 0, -1, root, nbPerPage, root.getHeight() - 1, dimLegWidth, dimLegHeight, 0, 0);
      }

      /* draw hour slots names */
      if(!getPreferences().hideHours() && getPreferences().isDisplay(Preferences.DISPLAY_LEGENDHOURS)) {
        String[] names = getLabels().getSlotNames();
        if(null != names) {
          FontRenderContext fRC = g.getFontRenderContext();
          int refSize3;
          int firstSlot = 0;
          int lastSlot = names.length - 1;

          // Unless DISPLAY_OCCUPATION is set, a configured first slot limits the shown range.
          // refSize3 is then the number of slot intervals in that range.
          if(!getPreferences().isDisplay(Preferences.DISPLAY_OCCUPATION)
              && (getPreferences().getFirstSlot() != -1)) {
            firstSlot = getPreferences().getFirstSlot();
            lastSlot = getPreferences().getLastSlot();
            refSize3 = lastSlot - firstSlot;
          } else {
            refSize3 = lastSlot;
          }

          /* draw hours column in portrait */
          if((Axis.Y == getAxis()) && (portrait)) {
            /* shrink the font if a step is too small for it */
            sizePas = (float) dimLegHeight / (nbPerPage * refSize3);
            // The font size follows the pixels per step. For example, height 600, 5 rows, 24 slots
            // and step 2 give 600/120*2 = 10; a 12 pt font is reduced to 10.
            sizePas *= this.step;
            if(sizePas < size) {
              fontLegend = fontLegend.deriveFont(sizePas);
            }

            g.setColor(getPreferences().getFontLegendColor());
            // The same width is used when sizing, so the column width matches what getDim
            // reserved.
            final int larg = getWidthHoursY(dimLegHeight, g);

            for(int cpt = 0; cpt < nbPerPage; cpt++) {
              double pas = (double) (dimLegHeight) / ((double) nbPerPage);
              double y = (double) dimLegHeight * (cpt % nbPerPage) / ((double) nbPerPage);

              if(getBoldCoords().contains((int) y)) {
                g.fillRect(dimLegWidth, (int) y, larg, 2);
              }

              /* draw horizontal lines */
              g.drawLine(dimLegWidth, (int) y, dimLegWidth + larg, (int) y);
              g.setColor(getPreferences().getFontLegendColor());

              /* draw hours in x step(s), texttemp=hour name */
              for(int cpt2 = step + firstSlot; cpt2 < lastSlot; cpt2 += step) {
                // For example, pas 120, range 8..20, slot 14 gives y + 120*6/12 = y + 60.
                double yDeb = y + pas * (cpt2 - firstSlot) / (lastSlot - firstSlot);
                g.drawLine(dimLegWidth + larg - 5, (int) yDeb, dimLegWidth + larg - 2, (int) yDeb);
                String texttemp = names[cpt2];
                
                if(null != texttemp) {
                  if(0 != texttemp.length()) {
                    TextLayout tL = new TextLayout(texttemp, fontLegend, fRC);
                    tL.draw(g, (int) ((dimLegWidth + larg - 4) - tL.getAdvance()), (int) yDeb + 3);
                  }
                }
              }
            }

            /* nothing is highlighted */
            if((highlightRow < 0) || (highlightSlot < 0) ) {
              /* do nothing */
            } else {
              /* go on and draw highlight box */
              int row = highlightRow;
              int cpt2 = highlightSlot;
              String texttemp = names[cpt2];
              
              if(null != texttemp) {
                double pas = (double) dimLegHeight / nbPerPage;
                /* shift y by a fraction of the row span in pixels */
                double y = (double) dimLegHeight * (row % nbPerPage) / ((double) nbPerPage)
                    + pas * (cpt2 - firstSlot) / refSize3;
                if(0 == texttemp.length()) {
                  // An empty name still gets a highlight box, shown with a dash.
                  texttemp = "-";
                }
                
                TextLayout tL = new TextLayout(texttemp, fontLegend, fRC);
                int textHeight = (int) tL.getBounds().getHeight();
                int textWidth = (int) tL.getAdvance();
                g.setColor(COLOR_HIGHLIGHT);
                int xTemp = (int) (y - textHeight);
                
                /* force the text to not overflow the upper or lower border */
                if(xTemp < 2) {
                  xTemp = 2;
                } else if (xTemp + textHeight + 6 + 1 > dimLegHeight) {
                  xTemp = dimLegHeight - textHeight - 6 - 1;
                }
                
                /* draw highlighted time (+ highlight too, not only text) */
                g.fillRect(dimLegWidth + 1, xTemp, larg - 1, textHeight + 6);
                g.setColor(Color.black);
                g.drawLine(dimLegWidth + larg - 5, (int) y, dimLegWidth + larg - 2, (int) y);
                tL.draw(g, dimLegWidth + larg - 4 - textWidth, xTemp + textHeight + 3);
              }
            }
          } else if ((Axis.X == getAxis()) && (!portrait)) {
            for(int cpt = 0; cpt < nbPerPage; cpt++) {
              double pas = (double) (dimLegWidth) / ((double) nbPerPage);
              double x = ((double) dimLegWidth * (cpt % nbPerPage)) / ((double) nbPerPage);

              if(getBoldCoords().contains((int) x)) {
                // Bold slot lines reuse the coordinates gathered by drawHeader in this same
                // render.
                g.fillRect((int) x, dimLegHeight, 2, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
              }

              g.drawLine((int) x, dimLegHeight, (int) x, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
              g.setColor(getPreferences().getFontLegendColor());
              for(int cpt2 = firstSlot; cpt2 < lastSlot; cpt2 += step) {
                /* weight hours accordingly to available space left (pixels) */
                double xDeb = x + pas * (cpt2 - firstSlot) / (lastSlot - firstSlot);
                if(drawSlotInMiddle) {
                  // In middle mode, labels move by half a slot interval to center on the slot
                  // instead of its start.
                  xDeb += pas / refSize3 / 2;
                }

                String names2 = names[cpt2];
                
                if(null == names2) {
                  // A slot without a name gets a short tick; a named one gets a longer tick.
                  g.drawLine((int) xDeb, dimLegHeight + 16, (int) xDeb, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
                } else {
                  if(0 == names2.length()) {
                    g.drawLine((int) xDeb, dimLegHeight + 16, (int) xDeb, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
                  } else {
                    /* line with the slot time */
                    g.drawLine((int) xDeb, dimLegHeight + 12, (int) xDeb, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
                    TextLayout tL = new TextLayout(names2, fontLegend, fRC);
                    int over = 1;
                    
                    if(!drawSlotInMiddle) {
                      // Following empty names are merged into this label's span. For example,
                      // names "8h", "", "" give over = 3.
                      for(int cpt3 = cpt2 + 1; (cpt3 < names.length) && ((null == names[cpt3]) //
                          || (0 == names[cpt3].length())); cpt3++) {
                        over++;
                      }
                    }

                    double taille = tL.getAdvance();
                    // For example, pas 200, step 1, over 1 and refSize3 20 give 200/20 - 4 = 6 px
                    // available.
                    double targetedSize = ((pas) * step * over / refSize3) - 4;
                    
                    /* text is too wide relatively to the slot span in pixels */
                    if(taille > targetedSize) {
                      /* horizontal scale factor to fit the text */
                      double raport = targetedSize / taille;
                      /* skip text if it would be too small */
                      if((targetedSize > 10) && (raport > 0) && (taille * raport > 10)) {
                        if(drawSlotInMiddle) {
                          xDeb -= taille * raport / 2;
                        }
                        
                        /* shrink in the x-axis the text due to text too wide */
                        g.scale(raport, 1.0);
                        
                        /* begin line slightly to the right */
                        tL.draw(g, (int) ((xDeb + 2) / raport), dimLegHeight + 11);
                        /* restore the transform */
                        g.setTransform(transform2);
                      }
                    } else {
                      /* text fits in the slot span --> draw */
                      if(drawSlotInMiddle) {
                        xDeb -= taille / 2;
                      }
                      tL.draw(g, (int) xDeb + 2, dimLegHeight + 11);
                    }
                  }
                }
              }
            }

            /* nothing is highlighted, or the highlighted slot is not drawn */
            if((highlightRow < 0) || (highlightSlot < 0) || (drawSlotInMiddle && (highlightSlot >= refSize3))) {
              /* do nothing */
            } else {
              /* go on and draw the highlight */
              int row = highlightRow;
              int cpt2 = highlightSlot;
              String texttemp = names[cpt2];
              
              if(null != texttemp) {
                double pas = (double) dimLegWidth / nbPerPage;
                double x = ((double) dimLegWidth * (row % nbPerPage)) / ((double) nbPerPage)
                    + pas * (cpt2 - firstSlot) / refSize3;
                if(drawSlotInMiddle) {
                  x += pas / refSize3 / 2.0d;
                }
                if(0 == texttemp.length()) {
                  texttemp = " ";
                }

                TextLayout tL = new TextLayout(texttemp, fontLegend, fRC);
                int textWidth = (int) tL.getAdvance();
                double xTemp = x;
                
                if(drawSlotInMiddle) {
                  xTemp -= textWidth / 2;
                }
                
                // The box is textWidth+5 wide and is pulled left so it ends 1 px inside the right
                // border. Only the right side is clamped.
                if(xTemp + textWidth + 5 + 1 > dimLegWidth) {
                  xTemp = dimLegWidth - textWidth - 5 - 1;
                }
                
                g.setColor(COLOR_HIGHLIGHT);
                g.fillRect((int) xTemp, dimLegHeight + 1, textWidth + 5, 18);
                g.setColor(Color.black);
                g.drawLine((int) x, dimLegHeight + 12, (int) x, dimLegHeight + DEFAULT_HEIGHT_LEGEND);
                tL.draw(g, (int) (xTemp + 2), dimLegHeight + 11);
              }
            }
          }
        }
      }
    } else {
      /* scale of the load histogram */
      if(0 != loadMaximum) {
        g.setFont(fontLegend);
        FontMetrics fM = g.getFontMetrics();
        
        for(int cpt = 0; cpt < nbPerPage; cpt++) {
          g.setColor(getPreferences().getFontLegendColor());
          // Ticks are placed at each multiple of this step up to loadMaximum, with 0 at the
          // bottom. The value is integer arithmetic before it becomes a double.
          int maxCpt = PainterHisto.getStep(loadMaximum, dimLegHeight);
          
          for(int cpt2 = maxCpt; cpt2 <= loadMaximum; cpt2 += maxCpt) {
            double y = dimLegHeight * (loadMaximum - cpt2) / loadMaximum;
            g.drawLine(dimLegWidth - 5, (int) y, dimLegWidth, (int) y);
            String texttemp = Integer.toString(cpt2);
            
            if(null != texttemp) {
              if(0 != texttemp.length()) {
                g.drawString(texttemp, dimLegWidth - 7 - fM.stringWidth(texttemp), (int) y + size);
              }
            }
          }
        }
      }
    }

    // Give back the hours band reserved earlier, so the border covers the full legend.
    if(!getPreferences().hideHours() && (getPreferences().isDisplay(Preferences.DISPLAY_LEGENDHOURS))) {
      if(Axis.X == getAxis()) {
        if(!portrait) {
          dimLegHeight += DEFAULT_HEIGHT_LEGEND;
        }
      } else {
        if(portrait) {
          dimLegWidth += getWidthHoursY(dimLegHeight, g);
        }
      }
    }

    /* restore the initial transform */
    g.setTransform(transform);

    /* Draw the border rectangle around the legend */
    g.setColor(Color.black);
    g.drawRect(0, 0, dimLegWidth, dimLegHeight);
  }

  /**
   * Get the maximum width of text to print in hour column
   * @param height height of legend
   * @param g
   * @return Number of pixels in width
   */
  private int getWidthHoursY(int height, Graphics2D g) {
    int nbPerPage = getNPerPage();
    String[] names = getLabels().getSlotNames();
    // With no slot names there is no hours column.
    if(null == names) {
      return 0;
    }

    double larg = 0;
    int refSize2 = names.length - 1;

    if(!getPreferences().isDisplay(Preferences.DISPLAY_OCCUPATION) && (getPreferences().getFirstSlot() != -1)) {
      refSize2 = getPreferences().getLastSlot() - getPreferences().getFirstSlot();
    }

    Font fontLegend = getPreferences().getFontLegend();
    int size = fontLegend.getSize();
    float sizePas = (float) height / (nbPerPage * refSize2);
    sizePas *= this.step;
    if(sizePas < size) {
      fontLegend = fontLegend.deriveFont(sizePas);
    }

    FontRenderContext fRC = g.getFontRenderContext();

    // This uses the same slot range, font reduction and label loop as the portrait drawing, so the
    // reserved width fits the drawn labels. The result adds 10 px of padding.
    for(int cpt2 = step; cpt2 < refSize2; cpt2 += step) {
      String texttemp = names[cpt2];
      if(null != texttemp) {
        if(0 != texttemp.length()) {
          TextLayout tL = new TextLayout(texttemp, fontLegend, fRC);
          
          if(tL.getAdvance() > larg) {
            larg = tL.getAdvance();
          }
        }
      }
    }

    return ((int) larg) + 10;
  }

  @Override
  public Dimension getPreferredSize() {
    // A 1×1 image gives a Graphics2D for text measuring when no screen graphics is at hand.
    Graphics2D g = (Graphics2D) new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
    Dimension dimension = new Dimension(0, 0);
    // Without a parent the size is 0 along the axis, and only the depth is computed.
    if (getParent() != null) {
      dimension = getParent().getSize();
    }
    int refSize = dimension.width;
    int refSize2 = dimension.height;
    final Dimension dim;

    if(Axis.X == getAxis()) {
      dim = new Dimension(refSize, getDim(g, refSize));
    } else {
      dim = new Dimension(getDim(g, refSize2), refSize2);
    }

    return dim;
  }

  public void setDrawSlotInMiddle(boolean drawSlotInMiddle) {
    this.drawSlotInMiddle = drawSlotInMiddle;
  }

  public void setLoadMaximum(int maximumLoad) {
    loadMaximum = maximumLoad;
  }

  public void setStep(int step) {
    this.step = step;
  }

  public void setBoldStep(int boldStep) {
    this.boldStep = boldStep;
  }

  public void setAcceptToEachStep(boolean bool) {
    acceptBoldToEachStep = bool;
  }

  public int getBoldStep() {
    return boldStep;
  }

  public boolean acceptBoldToEachStep() {
    return acceptBoldToEachStep;
  }

  /**
   * Hash set of all x [resp. y] coordinates where we have a strong separation
   * for the slots
   * @return the boldCoords
   */
  public HashSet<Integer> getBoldCoords() {
    return boldCoords;
  }

  public void clearBooldCoords() {
    boldCoords.clear();
  }

  public void addBoldCoord(int coord) {
    // Coordinates at 0 or below lie on the border and are never stored.
    if (coord > 0) {
      boldCoords.add(coord);
    }
  }

  public void highlight(int slot, int row) {
    highlightSlot = slot;
    highlightRow  = row;
  }

  public void highlightAndRepaint(int slot, int row) {
    // Repaint only on a change, so repeated mouse moves over the same cell cost nothing.
    if ((highlightSlot != slot) || (highlightRow != row)) {
      highlightSlot = slot;
      highlightRow  = row;
      repaint();
    }
  }

  /**
   * Override to modify data. Sets data but computes max sizes of headers for y axis.
   * @see com.zalmelin.timetable.AbstractLegend#setData(java.awt.Graphics2D,
   * com.zalmelin.timetable.EtGrid, com.zalmelin.timetable.Preferences)
   */
  @Override
  public void setData(Graphics2D g, EtGrid etGrid, Preferences preferences) {
    super.setData(g, etGrid, preferences);

    // The Y-axis column widths depend on the new headers, so they are recomputed here before any
    // render uses labelsMaxSize.
    if (getAxis() == Axis.Y) {
      fillHeaderSonsMaxSize(g);
    }

    // A highlight from the previous data may point past the new slots or rows, so it is cleared.
    highlightSlot  = -1;
    highlightRow   = -1;
  }
}
