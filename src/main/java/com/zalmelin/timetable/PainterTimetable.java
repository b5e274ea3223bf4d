/*
 * Chooses how a timetable view is painted and returns the bounds it covered. paint draws a blank
 * framed rectangle when there is no grid or when table display is on, a load histogram through
 * PainterHisto when the load preference is set, and the event grid through PainterEx otherwise.
 * Each paint builds a fresh painter. The last PainterEx is kept for getPainterEx, which returns
 * null until an event-grid paint has run. setSelection stores the rectangle and selection list
 * that the next event-grid paint passes on.
 */
package com.zalmelin.timetable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.util.HashSet;

public class PainterTimetable {

  private final ImageObserver _observer;
  private final Preferences _preferences;
  private EtGrid _grids;
  private final Image[] _images;
  private final TimetableLabels _labels;
  private Rectangle _selectionRectangle;
  private Selection _selectionList;
  private PainterEx _painterEx;
  private PainterHisto _painterHisto;

  public PainterTimetable(ImageObserver observer, Preferences preferences, EtGrid grid,
                          Image[] images, TimetableLabels tabLabels) {
    this._observer = observer;
    this._preferences = preferences;
    this._grids = grid;
    this._images = images;
    this._labels = tabLabels;
  }

  public Preferences getPreferences() {
    return _preferences;
  }

  protected ImageObserver getObserver() {
    return _observer;
  }

  public EtGrid getGrid() {
    return _grids;
  }

  protected void setGrid(EtGrid grid) {
    this._grids = grid;
  }

  protected TimetableLabels getLabels() {
    return _labels;
  }

  protected Image[] getImages() {
    return _images;
  }

  public int getNColumns() {
    // Zero when no grid is set, and the same holds for the row count.
    return ((null != getGrid()) ? getGrid().getNbColumns() : 0);
  }

  public int getNRows() {
    return ((null != getGrid()) ? getGrid().getVSize() : 0);
  }

  public void setSelection(Rectangle rectangle, Selection selectionList) {
    this._selectionRectangle = rectangle;
    this._selectionList = selectionList;
  }

  public Rectangle2D paint(final Dimension dimension, final Graphics g,
                           final boolean transparent, final int firstColumn, final HashSet<Integer> selectedOids,
                           final int firstRow, final HashSet<Integer> highlightedOids, final int leftWeeksToShow,
                           final int topNamesHeight) {
    if (null == getGrid()) {
      int w = (int) dimension.getWidth();
      int h = (int) dimension.getHeight();
      g.setColor(Color.white);
      // Fill and border stop one pixel short of the dimension, while the returned rectangle covers
      // the full width and height.
      g.fillRect(0, 0, w - 1, h - 1);
      g.setColor(Color.black);
      g.drawRect(0, 0, w - 1, h - 1);
      return new Rectangle2D.Double(0, 0, w, h);
    }
    else if (getPreferences().isDisplay(Preferences.DISPLAY_TABLE)) {
      int w = (int) dimension.getWidth();
      int h = (int) dimension.getHeight();
      g.setColor(Color.white);
      g.fillRect(0, 0, w - 1, h - 1);
      g.setColor(Color.black);
      g.drawRect(0, 0, w - 1, h - 1);
      return new Rectangle2D.Double(0, 0, w, h);
    } else if (getPreferences().showLoad()) {
      return paintHisto(dimension, g, transparent);
    } else {
      return paintEt(dimension, g, transparent, firstColumn, selectedOids,
          firstRow, highlightedOids, leftWeeksToShow, topNamesHeight);
    }
  }

  private Rectangle2D paintEt(final Dimension dimension, final Graphics graphics,
                              final boolean transparent, final int firstColumn, final HashSet<Integer> selectedOids,
                              final int firstRow, final HashSet<Integer> highlightedOids, final int leftWeeksToShow,
                              final int topNamesHeight) {
    _painterEx = new PainterEx(getObserver(), getPreferences(), getGrid(), getImages(), getLabels());

    // The rectangle is passed only together with a non-null selection list, so a rectangle stored
    // with a null list is ignored.
    if (null != _selectionList) {
      _painterEx.setRectangleSelection(_selectionRectangle);
    }
    _painterEx.setEtGrid(getGrid());
    if (null != _selectionList) {
      _painterEx.setSelectionList(_selectionList);
    }

    int nColumns = getNColumns();
    int nRows = getNRows();

    // The full column and row counts are passed, while firstColumn and firstRow choose where
    // drawing starts.
    _painterEx.renderPage(graphics, dimension, nColumns, nRows, transparent, firstColumn,
        selectedOids, firstRow, highlightedOids, leftWeeksToShow, topNamesHeight);

    // The returned size is read from the painter after rendering, not from the given dimension.
    return new Rectangle2D.Double(0.0D, 0.0D, _painterEx.getWidth(), _painterEx.getHeight());
  }

  private Rectangle2D paintHisto(final Dimension dimension, final Graphics graphics,
                                 final boolean transparent) {
    _painterHisto = new PainterHisto(getPreferences(), getGrid(), getGrid().getHistoData());
    final int nColumns = getNColumns();
    final int nRows = getNRows();
    // The histogram receives the whole range, columns 0 to nColumns out of nColumns, so its column
    // positions are taken relative to column 0.
    _painterHisto.renderPage(graphics, dimension, 0, nColumns, nColumns, 0, nRows, nRows, transparent);

    return new Rectangle2D.Double(0.0D, 0.0D, _painterHisto.getWidth(), _painterHisto.getHeight());
  }

  public PainterEx getPainterEx() {
    return _painterEx;
  }

}
