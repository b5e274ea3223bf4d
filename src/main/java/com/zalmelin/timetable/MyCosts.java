/*
 * Draws a timetable cost band: a strip of cells per cost, an optional leading moving-cost cell and
 * an optional bold cumulative cell, laid out along the X axis, the Y axis or the diagonal of the
 * INTERSECT corner. setData must run first to capture the grid's CostsEt and the showLoad
 * preference. getNViews turns the preference bitmask into a slot count, which drives sizing in
 * getDim, getDimWidth, getDimHeight and getPreferredSize and the slot geometry in render. Each
 * cell is filled by a cost threshold color, and its text comes from getData, which shows cost
 * names instead of values in legend mode.
 */
package com.zalmelin.timetable;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.modules.Modules;
import com.zalmelin.properties.ServerProperty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

/**
 * Shows costs.
 */
public final class MyCosts extends AbstractLegend
{

   private static final long serialVersionUID = 520L;

   /**
    * Created in the constructor and used for every numeric cell text, so all values share one
    * number style.
    */
   private final DecimalFormat format;
   private final TimetableLabels labels;

   private static final int DEFAULT_WIDTH_COST = 40;
   private static final int DEFAULT_HEIGHT_COST = 19;
   /**
    * Read once when the class loads. A negative value turns off threshold coloring, so cells stay
    * light gray.
    */
   private static final int COST_COLOR_DELIMITER      = getCostColorDelimiter();
   /**
    * If the configured color is absent or cannot be decoded, the property's default is decoded
    * instead.
    */
   private static final Color EXPENSIVE_COST_COLOR = getCostColor( ServerProperty.EXPENSIVE_COST_COLOR );
   private static final Color CHEAP_COST_COLOR     = getCostColor( ServerProperty.CHEAP_COST_COLOR );
   /*
    * This flag is used when a legend is created to show the name of the cost.
    */
   public boolean legend;

   /**
    * Taken from the grid in setData. If the grid has none, getCostsEt builds an empty one from the
    * preferred cost ids on first use.
    */
   private CostsEt costsEt;
   /**
    * Cached in setData. getPreferredSize uses it to collapse the Y and INTERSECT bands to zero
    * size.
    */
   private boolean showLoad;

   private static int getCostColorDelimiter()
   {
      // Any failure, such as a missing or non-numeric value, falls back to the property's default.
      // The default must itself parse, or class loading fails.
      try{
         return ConfigManager.getInstance().getIntProperty( ServerProperty.COST_COLOR_DELIMITER );
      }catch ( Exception e ){
         return Integer.parseInt( ServerProperty.COST_COLOR_DELIMITER.getDefaultValue() );
      }
   }

   private static Color getCostColor( ServerProperty colorProperty )
   {
      try{
         // Color.decode accepts forms like "#RRGGBB" or decimal integers. Any exception from
         // reading or decoding falls back to the default value.
         return Color.decode( ConfigManager.getInstance().getProperty( colorProperty ));
      }catch ( Exception e ){
         return Color.decode( colorProperty.getDefaultValue() );
      }
   }

   /**
    * @param prototype the axis of this legend.
    */
   public MyCosts(Axis prototype, TimetableLabels labels)
   {
      super(prototype);
      this.labels = labels;
      format = new DecimalFormat();
      // Makes whole costs print without a trailing decimal separator. Other formatting follows the
      // default locale pattern.
      format.setDecimalSeparatorAlwaysShown(false);
   }

   private TimetableLabels getLabels()
   {
      return labels;
   }


   /* (non-Javadoc)
    * @see com.zalmelin.timetable.AbstractLegend#setData(java.awt.Graphics2D,
    * com.zalmelin.timetable.EtGrid, com.zalmelin.timetable.Preferences)
    */
   @Override
   public void setData(Graphics2D g2d, EtGrid g, Preferences p)
   {
      super.setData(g2d, g, p);
      // Reset before reading the new grid, so a null grid never leaves the previous grid's costs
      // in place.
      costsEt = null;

      if (null != g)
      {
         costsEt = g.getCostsEt();
      }

      // Defaults to false when there are no preferences, keeping the band visible in
      // getPreferredSize.
      showLoad = false;

      if (null != getPreferences())
      {
         showLoad = getPreferences().showLoad();
      }
   }

   /**
    * @return Returns the legend.
    */
   public boolean isLegend()
   {
      return legend;
   }

   /**
    * @param b The legend to set.
    */
   public void setLegend(boolean b)
   {
      legend = b;
   }

   public CostsEt getCostsEt()
   {
      if (null == costsEt)
      {
         if (null != getPreferences())
         {
            int[] cids = getPreferences().getCostsIds();
            // Names are left as nulls and the sizes come from the legend's row and column counts.
            // getNbCosts on this object decides how many cost views are counted.
            costsEt = new CostsEt(cids, new String[cids.length], getNRows(), getNColumns());
         }
      }

      return costsEt;
   }

   /**
    * @return int OR'ed values: 1,2
    * @see com.zalmelin.timetable.Preferences#getCostsColsRowsView()
    */
   public int getCostsView()
   {
      // Throws if setData has not supplied preferences. getNViews and render check for null before
      // calling it, but getData does not.
      return getPreferences().getCostsColsRowsView();
   }

   public int getDimSize()
   {
      return getDimSizeFor(getAxis());
   }

   /**
    * Get the dimSize corresponding to the legend Axis.
    * @return the size of one cost view along the given axis.
    */
   public int getDimSizeFor(Axis axis)
   {
      final int ret;

      // On X the views are stacked vertically, so one view takes a row height (19). Otherwise they
      // sit side by side, each a column width (40).
      if (Axis.X == axis)
      {
         ret = DEFAULT_HEIGHT_COST;
      }
      else
      { // Axis.Y == axis
        // Axis.INTERSECT == axis
         ret = DEFAULT_WIDTH_COST;
      }

      return ret;
   }

   public int getNViews()
   {
      int n = 0;

      if (null != getPreferences())
      {
         final int types = getCostsView();
         // The moving-cost slot counts only when the SITES module is installed and the preference
         // asks for it.
         final int moving = (ConfigManager.getInstance().hasModule(Modules.SITES)
            && getPreferences().isMovingCost()) ? 1 : 0;

         // With no costs and no moving slot, the count stays 0 even if the cumulative bit is set.
         // For example, 3 costs, moving on and view mask 3 give 3 + 1 + 1 = 5 views.
         if (getCostsEt().getNbCosts() + moving > 0)
         {
            // bit 1: one view per cost
            if (1 == (1 & types))
            {
               n += (getCostsEt().getNbCosts() + moving);
            }

            // bit 2: cumulative view
            if (2 == (2 & types))
            {
               n += 1;
            }
         }
      }

      return n;
   }

   public int getDim()
   {
      if (null != getGrid())
      {
         // For example, 5 views on the X axis give 5 * 19 = 95 pixels.
         return getNViews() * getDimSize();
      }

      return 0;
   }

   /* (non-Javadoc)
    * @see com.zalmelin.timetable.AbstractLegend#getDimWidth()
    */
   @Override
   public int getDimWidth()
   {
      // as wide as the Y cost band beside it
      return getNViews() * getDimSizeFor(Axis.Y);
   }

   /* (non-Javadoc)
    * @see com.zalmelin.timetable.AbstractLegend#getDimHeight()
    */
   @Override
   public int getDimHeight()
   {
      // as high as the X cost band below it
      return getNViews() * getDimSizeFor(Axis.X);
   }

   /**
    * Returns -1 as "no value", both in legend mode and when no branch applies. A column index
    * takes precedence over a row index, and both at -1 select the whole-grid total. When
    * associated is true, the aggregate over all costs is used, with the moving flag passed
    * through, instead of a single cost by index.
    */
   private double getComputedCost(int col, int row, int index, boolean associated)
   {
      double dcost = -1;

      if (!isLegend())
      {
         if (!associated)
         {
            if (-1 != col)
            {
               dcost = getCostsEt().getCostCol(col, index);
            }
            else if (-1 != row)
            {
               dcost = getCostsEt().getCostRow(row, index);
            }
            else
            {
               dcost = getCostsEt().getCost(index);
            }
         }
         else
         {
            if (-1 != col)
            {
               dcost = getCostsEt().getCostCol(col, getPreferences().isMovingCost());
            }
            else if (-1 != row)
            {
               dcost = getCostsEt().getCostRow(row, getPreferences().isMovingCost());
            }
            else
            {
               dcost = getCostsEt().getCost();
            }
         }
      }

      return dcost;
   }

   /**
    * Looks up the moving-cost arrays by column or row. With both indexes at -1, or in legend mode,
    * it returns -1, which callers treat as "no value".
    */
   private double getComputedCostMoving(int col, int row)
   {
      double dcost = -1;

      if (!isLegend())
      {
         if (-1 != col)
         {
            dcost = getCostsEt().getCostsMovingCols()[col];
         }
         else if (-1 != row)
         {
            dcost = getCostsEt().getCostsMovingRows()[row];
         }
      }

      return dcost;
   }

   /**
    * In legend mode this returns label text: a cost name for indexes inside the names array, or
    * the cumulative label for the extra trailing slot or whenever per-cost views are off.
    * Otherwise it returns the formatted computed cost, or an empty string when the cost is -1.
    */
   private String getData(int col, int row, int index, boolean associated, boolean moving)
   {
      final String ret;

      if (isLegend())
      {
         final String[] names = getCostsEt().getCostsNames();
         // Adds one slot for the moving column, so a names array can be empty and still count as
         // non-empty when moving is set.
         int dimension = 0;
         if ( moving ){
            dimension = 1;
         }

         if ((null != names) && (names.length + dimension > 0))
         {
            if (1 == (1 & getCostsView()))
            {
               if (index < names.length)
               {
                  ret = names[index];
               }
               else
               {
                  // for display only
                  ret = getLabels().getLabelCumulativeCosts();
               }
            }
            else
            {
               ret = getLabels().getLabelCumulativeCosts();
            }
         }
         else
         {
            ret = "";
         }
      }
      else
      {
         final double cost = getComputedCost(col, row, index, associated);

         if (-1 != cost)
         {
            ret = format.format(cost);
         }
         else
         {
            ret = "";
         }
      }

      return ret;
   }

   /**
    * Draws one separator per timetable column or row at offset size * i / n. For example, width
    * 300 and n 3 give lines at 0, 100 and 200. Nothing is drawn in legend mode, which has a single
    * cell per view.
    */
   private static void drawColsRowsLines(Graphics2D g, Axis axis, int width, int height, int n, boolean legend)
   {
      if (!legend)
      {
         if (Axis.X == axis)
         {
            for (int i = 0; i < n; i++)
            {
               final double x = (width * (i % n)) / (double) n;
               g.drawLine((int) x, 0, (int) x, height);
            }
         }
         else if (Axis.Y == axis)
         {
            for (int i = 0; i < n; i++)
            {
               final double y = (height * (i % n)) / (double) n;
               g.drawLine(0, (int) y, width, (int) y);
            }
         }
      }
   }

   /**
    * Separates the n cost views. The first line is pulled one pixel up or left so it coincides
    * with the band border that render draws at -1.
    */
   private static void drawCostsLines(final Graphics g, Axis axis, int n, int width, int height)
   {
      if (0 != n)
      {
         if (Axis.Y == axis)
         {
            for (int i = 0; i < n; i++)
            {
               double x1 = (width * (i % n)) / (double) n;
               if (0 == i)
               {
                  x1--;
               }
               g.drawLine((int) x1, 0, (int) x1, height);
            }
         }
         else if (Axis.X == axis)
         {
            for (int i = 0; i < n; i++)
            {
               double y1 = (height * (i % n)) / (double) n;
               if (0 == i)
               {
                  y1--;
               }
               g.drawLine(0, (int) y1, width, (int) y1);
            }
         }
         else if (Axis.INTERSECT == axis)
         {
            // Runs to i == n inclusive so the far edge also gets a mark. At each diagonal step it
            // draws a horizontal and a vertical segment crossing at (x3, y3). The last crossing is
            // clamped to width-1 and height-1 so it stays inside the component.
            for (int i = 0; i <= n; i++)
            {
               double x1 = (width * (i - 1 % n)) / (double) n;
               double x2 = (width * (i + 1 % n)) / (double) n;
               double x3 = (width * (i % n)) / (double) n;
               double y1 = (height * (i - 1 % n)) / (double) n;
               double y2 = (height * (i + 1 % n)) / (double) n;
               double y3 = (height * (i % n)) / (double) n;

               if (0 == i)
               {
                  x3--;
                  y3--;
               }
               else if (n == i)
               {
                  x3 = width - 1;
                  y3 = height - 1;
               }

               g.drawLine((int) x1, (int) y3, (int) x2, (int) y3);
               g.drawLine((int) x3, (int) y1, (int) x3, (int) y2);
            }
         }
      }
   }

   /**
    * Colors a cell by comparing the computed cost to the threshold. For example, with a delimiter
    * of 100, a cost of 100 is expensive and 99.5 is cheap. A cost of -1 (no value) keeps the light
    * gray.
    */
   private void fillCostCell( int col, int row, int index, boolean associated, Graphics2D g, double x, double y, double cellWidth, double cellHeight)
   {
      final Color currentColor = g.getColor();
      Color costCellColor = Color.lightGray;
      if ( COST_COLOR_DELIMITER >= 0 ){
         final double cost = getComputedCost( col, row, index, associated);
         if ( cost > -1 ){
            if ( cost >= COST_COLOR_DELIMITER ){
               costCellColor = EXPENSIVE_COST_COLOR;
            }else{
               costCellColor = CHEAP_COST_COLOR;
            }
         }
      }
      g.setColor( costCellColor );
      g.fillRect((int) Math.round(x), (int) Math.round(y), (int) Math.round(cellWidth), (int) Math.round(cellHeight));
      // Restores the caller's color so the border and separator lines drawn after the loop are not
      // painted in the fill color.
      g.setColor( currentColor );
   }
   
   /**
    * Like fillCostCell, but uses the moving cost and returns it so the caller can choose the text.
    * When threshold coloring is disabled, the cost is never looked up, -1 is returned and the
    * caller shows the moving-cost label instead of a number.
    */
   private double fillCostCellValue( int col, int row, Graphics2D g, double x, double y, double cellWidth, double cellHeight)
   {
      final Color currentColor = g.getColor();
      Color cellColor = Color.lightGray;
      double cost = -1;
      if ( COST_COLOR_DELIMITER >= 0 ){
         cost = getComputedCostMoving( col, row );
         if ( cost > -1 ){
            if ( cost >= COST_COLOR_DELIMITER ){
               cellColor = EXPENSIVE_COST_COLOR;
            }else{
               cellColor = CHEAP_COST_COLOR;
            }
         }
      }
      g.setColor( cellColor );
      g.fillRect((int) Math.round(x), (int) Math.round(y), (int) Math.round(cellWidth), (int) Math.round(cellHeight));
      g.setColor( currentColor );
      return cost;
   }

   /* (non-Javadoc)
    * @see com.zalmelin.timetable.AbstractLegend#render(java.awt.Graphics2D,
    * int, int)
    */
   @Override
   public void render(Graphics2D g, int width, int height)
   {
      final Font fl = getPreferences().getFontLegend();
      final Font fl_bold = fl.deriveFont(Font.BOLD);

      int nperpage = getNPerPage();

      // Outside legend mode, one pixel is taken off the edge that runs along the timetable, so the
      // closing border stays inside the given area.
      int editedWidth = width;
      int editedHeight = height;

      if (!isLegend())
      {
         if (Axis.X == getAxis())
         {
            editedWidth--;
         }
         else
         {
            editedHeight--;
         }
      }
      else
      {
         // The legend shows a single set of views rather than one per column or row.
         nperpage = 1;
      }

      int costsView = 0;

      if (null != getPreferences())
      {
         costsView = getPreferences().getCostsColsRowsView();
      }

      int nbCosts = 0;

      if (null != getCostsEt())
      {
         nbCosts = getCostsEt().getNbCosts();
      }

      final int nviews = getNViews();
      int moving = 0;

      if (ConfigManager.getInstance().hasModule(Modules.SITES) && getPreferences().isMovingCost()
         && (1 == (1 & costsView)))
      {
         // Widens nbCosts so that the slot index j, which counts the moving slot, compares
         // correctly against the count of per-cost slots.
         nbCosts++;
         moving = 1;
      }

      if (0 != nviews)
      {
         if (Axis.X == getAxis())
         {
            for (int i = 0; i < nperpage; i++)
            {
               // Dividing by nperpage gives equal column widths. For example, width 300 and
               // nperpage 3 give column 1 from 100 to 200. The modulo by nperpage + 1 leaves i and
               // i + 1 unchanged in this range.
               final double x1 = (editedWidth * (i % (nperpage + 1))) / (double) nperpage;
               final double x2 = (editedWidth * ((i + 1) % (nperpage + 1))) / (double) nperpage;

               // First column.
               if (moving > 0)
               {
                  final double y1 = 0;
                  final double d = editedHeight / (double) nviews;
                  final double x = x1;
                  // Starts one pixel above the top, so the height grows by one to still reach the
                  // first view boundary d.
                  final double y = y1 - 1;
                  final double w = x2 - x1;
                  final double h = d - y;
                  final double movingCost = fillCostCellValue( i, -1, g, x, y, w, h );
                  final String data = movingCost > -1 ? format.format( movingCost ) : getLabels().getLabelMovingCost();
                  g.setFont( fl );
                  drawText(g, (int) x, (int) y, (int) w, (int) h, data, data, this, getPreferences().getFontLegendColor());
               }

               for (int j = moving; j < nviews; j++)
               {
                  final double y1 = (editedHeight * (j % (nviews + 1))) / (double) nviews;
                  final double y2 = (editedHeight * ((j + 1) % (nviews + 1))) / (double) nviews;
                  final double x = x1;
                  final double y = (0 == j) ? y1 - 1 : y1;
                  final double w = x2 - x1;
                  final double h = y2 - y;

                  // Slots past the per-cost ones are cumulative and drawn bold. For example, with
                  // 3 costs plus moving (nbCosts 4) and 5 views, j = 1..3 show costs 0..2 and j =
                  // 4 shows the total. With per-cost views off, every slot is cumulative.
                  final boolean associated = j >= nbCosts || 1 != (1 & costsView);
                  fillCostCell( i, -1, j - moving, associated, g, x, y, w, h );
                  final String data = getData(i, -1, j - moving, associated, getPreferences().isMovingCost());

                  g.setFont(associated ? fl_bold : fl);
                  drawText(g, (int) x, (int) y, (int) w, (int) h, data, data, this, getPreferences().getFontLegendColor());
               }
            }

            g.drawRect( 0, -1, editedWidth, editedHeight );
            drawColsRowsLines( g, Axis.X, editedWidth, editedHeight, nperpage, isLegend());
            drawCostsLines( g, Axis.X, nviews, editedWidth, editedHeight );
         }
         else if (Axis.Y == getAxis())
         {
            for (int i = 0; i < nperpage; i++)
            {
               final double y1 = (editedHeight * (i % (nperpage + 1))) / (double) nperpage;
               final double y2 = (editedHeight * ((i + 1) % (nperpage + 1))) / (double) nperpage;

               // First row.
               final double x1 = 0;
               // The first slot is one view wide. Starting at x = -1 makes its width d + 1, so it
               // lines up with the border drawn at -1.
               final double d = editedWidth / (double) nviews;
               final double x = x1 - 1;
               final double y = y1;
               final double w = d - x;
               final double h = y2 - y1;
               final double movingCost = fillCostCellValue( -1, i, g, x, y, w, h );
               final String data = movingCost > -1 ? format.format( movingCost ) : getLabels().getLabelMovingCost();
               g.setFont( fl );
               drawText(g, (int) x, (int) y, (int) w, (int) h, data, data, this, getPreferences().getFontLegendColor());

               for (int j = moving; j < nviews; j++)
               {
                  final double x1b = (editedWidth * (j % (nviews + 1))) / (double) nviews;
                  final double x2b = (editedWidth * ((j + 1) % (nviews + 1))) / (double) nviews;
                  // Only the first slot is shifted one pixel left to meet the border. Later slots
                  // start exactly on their boundary.
                  final double xb = (0 == j) ? x1b - 1 : x1b;
                  final double yb = y1;
                  final double wb = x2b - xb;
                  final double hb = y2 - y1;

                  final boolean associatedb = j >= nbCosts || 1 != (1 & costsView);
                  fillCostCell( -1, i, j - moving, associatedb, g, xb, yb, wb, hb );
                  final String datab = getData(-1, i, j - moving, associatedb, getPreferences().isMovingCost());

                  g.setFont(associatedb ? fl_bold : fl);
                  drawText(g, (int) xb, (int) yb, (int) wb, (int) hb, datab, datab, this, getPreferences().getFontLegendColor());
               }
            }

            g.drawRect(-1, 0, editedWidth, editedHeight);
            drawColsRowsLines(g, Axis.Y, editedWidth, editedHeight, nperpage, isLegend());
            drawCostsLines(g, Axis.Y, nviews, editedWidth, editedHeight);
         }
         else if (Axis.INTERSECT == getAxis())
         {
            // Gives back the pixel taken off the height above (outside legend mode), since the
            // diagonal spans the full corner.
            editedHeight++;

            for (int j = 0; j < nviews; j++)
            {
               final int i = j;
               // View j sits on the diagonal cell (j, j) and shows the whole-grid value, since
               // both column and row are -1. Unlike the X and Y bands, the index is not shifted by
               // the moving slot here.
               final double y1 = (editedHeight * (i % (nviews + 1))) / (double) nviews;
               final double y2 = (editedHeight * ((i + 1) % (nviews + 1))) / (double) nviews;
               final double x1 = (editedWidth * (i % (nviews + 1))) / (double) nviews;
               final double x2 = (editedWidth * ((i + 1) % (nviews + 1))) / (double) nviews;
               final double x = (0 == i) ? x1 - 1 : x1;
               final double y = (0 == i) ? y1 - 1 : y1;
               final double w = x2 - x;
               final double h = y2 - y;

               final boolean associated = j >= nbCosts || 1 != (1 & costsView);
               fillCostCell( -1, -1, i, associated, g, x, y, w, h );
               final String data = getData(-1, -1, i, associated, getPreferences().isMovingCost());

               g.setFont( associated ? fl_bold : fl );
               drawText(g, (int) x, (int) y, (int) w, (int) h, data, data, this, getPreferences().getFontLegendColor());
            }

            drawCostsLines(g, Axis.INTERSECT, nviews, editedWidth, editedHeight);
         }
      }
   }

   /* (non-Javadoc)
    * @see com.zalmelin.timetable.AbstractLegend#getPreferredSize()
    */
   @Override
   public Dimension getPreferredSize()
   {
      // While load is shown, the Y and INTERSECT cost bands take no space.
      if (showLoad && ((Axis.Y == getAxis()) || (Axis.INTERSECT == getAxis())))
      {
         return new Dimension(0, 0);
      }

      if (isLegend())
      {
         return getParent().getSize();
      }

      Dimension dim = new Dimension(0, 0);

      if (null != getParent())
      {
         dim = getParent().getSize();
      }

      final int width = dim.width;
      final int height = dim.height;

      if (Axis.X == getAxis())
      {
         // The X band spans the parent's width and is as tall as its views. For example, 5 views
         // give a height of 95.
         return new Dimension(width, getDim());
      }

      if (Axis.Y == getAxis())
      {
         return new Dimension(getDim(), height);
      }

      // The INTERSECT corner matches the neighboring bands. For example, 5 views give 5 * 40 by 5
      // * 19, which is 200 by 95.
      return new Dimension(getDimWidth(), getDimHeight());
   }
}
