/*
 * Base Swing panel that paints one axis legend of the timetable grid and answers tooltips for the
 * cells it draws. setData must supply the grid and preferences before painting is useful, because
 * every count and the text font come from them. paint clears the tooltip boxes, skips a zero-sized
 * panel, and hands the current width and height to the subclass's render. Subclasses draw cells
 * through drawRecAndText or drawText, which record one rectangle per cell. getToolTipText then
 * hit-tests the mouse against the rectangles recorded during the last paint.
 */
package com.zalmelin.timetable;

import com.zalmelin.log.Category;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/* ------------------------- */

public abstract class AbstractLegend extends JPanel
{
    /**
     * Receives the exceptions caught while measuring or drawing text, which are logged rather than
     * propagated.
     */
    private static final Category LOG = Category.getInstance(AbstractLegend.class.getName());
    /**
     * Fill colour for selected cells in drawRec; their text is drawn in black over it.
     */
    protected static final Color COLOR_HIGHLIGHT = new Color(255, 75, 75);

    /**
     * Fixed at construction; selects the horizontal or the vertical header root in getRoot and the
     * count in getNPerPage.
     */
    private final Axis axis;

    /**
     * Null until setData runs; meanwhile getRoot returns null and getNColumns, getNRows and
     * getNPerPage return 0.
     */
    private EtGrid et;
    private Preferences pref;

    /**
     * ToolTipBox entries, rebuilt on every paint by drawText and read by getToolTipText in
     * insertion order.
     */
    private final List toolTips = new ArrayList();

    /* ------------------- */

    public AbstractLegend(final Axis axis)
    {
        this.axis = axis;
        // Registering with the shared ToolTipManager makes Swing call getToolTipText(MouseEvent)
        // while the mouse hovers over the panel.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /* ------------------------------- */

    protected final Graphics2D getGraphics2D()
    {
        // Component.getGraphics returns null when the panel is not displayable, so callers get
        // null in that case.
        return (Graphics2D) getGraphics();
    }

    /* ------------------------------------------ */

    protected final int getWidth(final Graphics2D g, final String s)
    {
        int res = 0;

        try
        {
            // A null or empty string is measured as a single space, since TextLayout rejects an
            // empty string.
            final String tmp = (null != s) && (0 != s.length()) ? s : " ";
            // Measures with the legend font from the preferences, not the font set on g; if
            // setData has not run, the failure is caught below.
            final TextLayout cl = new TextLayout(tmp, getPreferences().getFontLegend(), g.getFontRenderContext());
            // The fractional advance is truncated, so a width of 37.8 becomes 37.
            res = (int) cl.getAdvance();
        }
        catch (Throwable t)
        {
            // Any failure is logged and the method returns 0.
            LOG.error(t);
        }

        return res;
    }

    /* ----------------------------------------- */

    protected final Preferences getPreferences()
    {
        return pref;
    }

    /* -------------------------------- */

    protected final EtGrid getGrid()
    {
        return et;
    }

    /* ---------------------------------- */

    protected final Axis getAxis()
    {
        return axis;
    }

    /* --------------------------- */

    final Header getRoot()
    {
        if (null == getGrid())
        {
            return null;
        }
        // The X axis uses the grid's horizontal header tree; any other axis uses the vertical one.
        return (Axis.X == getAxis()) ? getGrid().getHRoot() : getGrid().getVRoot();
    }

    /* ------------------------------------ */

    protected final int getNColumns()
    {
        return (null != getGrid()) ? getGrid().getNbColumns() : 0;
    }

    /* -------------------------- */

    protected final int getNRows()
    {
        // Rows are counted with the grid's vertical size, matching getNPerPage for the non-X axis.
        return (null != getGrid()) ? getGrid().getVSize() : 0;
    }

    /* ---------------------------- */

    public final void paint(final Graphics g1)
    {
        // Letting JPanel paint first draws the background and children, so the legend is drawn
        // over them.
        super.paint(g1);

        final int w = getSize().width;
        final int h = getSize().height;
        // Boxes are cleared before the size check, so a collapsed panel keeps no stale tooltip
        // areas from an earlier paint.
        clearToolTips();

        if (0 == w || 0 == h)
        {
            return;
        }
        // render receives the panel's current size, which is non-zero in both dimensions here.
        render((Graphics2D) g1, w, h);
    }

    /* ------------------------------------------------- */

    protected static void drawRecAndText(final Graphics2D g, final int x, final int y, final int width, final int height,
        final String s, final String tt, final boolean selected, final AbstractLegend legend, final Color color,
        final boolean lastLevel)
    {
        // The border is drawn before the text, and selected cells always get black text so it
        // stays readable on the highlight fill.
        drawRec(g, x, y, width, height, selected, legend.getAxis(), lastLevel);
        drawText(g, x, y, width, height, s, tt, legend, selected ? Color.black : color);
    }

    /* ---------------------------------------------- */

    protected static void drawRec(final Graphics2D g, final int x, final int y, final int width, final int height,
        final boolean selected, final Axis axis, final boolean lastLevel)
    {
        if (selected)
        {
            g.setColor(COLOR_HIGHLIGHT);
            // The fill is inset by one pixel, so it does not cover the top border line drawn
            // afterwards.
            g.fillRect(x + 1, y + 1, width - 1, height - 1);
        }

        g.setColor(Color.black);

        // Only the right edge and the top edge of the cell are stroked.
        g.drawLine(x + width, y, x + width, y + height);

        g.drawLine(x, y, x + width, y);
    }

    /* ------------------------------------------- */

    private void registerToolTip(final String s, final Rectangle bounds)
    {
        final ToolTipBox toolTip = new ToolTipBox(bounds, s);
        toolTips.add(toolTip);
    }

    /* ----------------------- */

    private void clearToolTips()
    {
        toolTips.clear();
    }

    /* ------------------------------------------------------- */

    protected static void drawText(final Graphics2D g, final int x, final int y, final int w, final int h, String s,
        final String tt, final AbstractLegend legend, final Color color)
    {
        if (null != legend)
        {
            // The whole cell area is registered even when no text fits; a null tt still claims the
            // area, so getToolTipText returns null there.
            legend.registerToolTip(tt, new Rectangle(x, y, w, h));
        }

        try
        {
            // Cells 4 pixels wide or narrower, and null or empty labels, get no text at all.
            if (w > 4 && (null != s) && (0 != s.length()))
            {
                final MyIterator iterator = new MyIterator();
                final FontRenderContext frc = g.getFontRenderContext();
                // Uses the font currently set on g, unlike getWidth, which measures with the
                // preferences' legend font.
                final AttributedString text = new AttributedString(s);
                text.addAttribute(TextAttribute.FONT, g.getFont());

                // The LineBreakMeasurer takes its break positions from the MyIterator instance.
                final LineBreakMeasurer lbm = new LineBreakMeasurer(text.getIterator(), iterator, frc);
                // Only the first line that fits within w is drawn; the rest of the label is
                // dropped.
                final TextLayout layout = lbm.nextLayout(w);

                // Décalage horizontal de la largeur du trait courant
                double shift = 0.0;

                // The text is shifted right by the width of a BasicStroke; other stroke kinds
                // leave the shift at 0.
                if (g.getStroke() instanceof BasicStroke)
                {
                    shift = ((BasicStroke) g.getStroke()).getLineWidth();
                }

                if (null != layout)
                {
                    final double textWidth = layout.getAdvance();
                    final double textHeight = layout.getBounds().getHeight();

                    // Text taller than the cell height minus 2 pixels is scaled down uniformly.
                    // For example, h = 12 and textHeight = 20 give f = 10 / 20 = 0.5.
                    if (textHeight > h - 2)
                    {
                        final AffineTransform at = g.getTransform();
                        final double f = (h - 2) / textHeight;
                        g.scale(f, f);
                        g.setColor(color);
                        // Coordinates are divided by f because the scale applies to them. With x =
                        // 0, shift = 1, w = 100, textWidth = 40 and f = 0.5, the device x is 1 +
                        // (100 − 20) / 2 = 41, so 82 is passed.
                        layout.draw(g, (float) ((x + shift + (w - f * textWidth) / 2) / f),
                            (float) ((y + (h + f * textHeight) / 2) / f));
                        // Restoring the saved transform keeps the scale from leaking into later
                        // drawing on the same Graphics.
                        g.setTransform(at);
                    }
                    else
                    {
                        g.setColor(color);
                        // Centred horizontally, with the baseline at y + (h + textHeight) / 2. For
                        // example, y = 0, h = 20 and textHeight = 10 put the baseline at 15.
                        layout.draw(g, (float) (x + shift + (w - textWidth) / 2), (float) (y + (h + textHeight) / 2));
                    }
                }
            }
        }
        catch (final Exception e)
        {
            LOG.error(e);
        }
    }

    /* ---------------------------- */

    public void setData(final Graphics2D g, final EtGrid grid, final Preferences _pref)
    {
        // Only stores the references; it does not trigger a repaint, and g is not kept.
        this.pref = _pref;
        this.et = grid;
    }

    /* -------------------------------- */

    public abstract void render(final Graphics2D g, final int width, final int height);

    /* --------------------------- */

    public abstract int getDimWidth();

    /* ---------------------------- */

    public abstract int getDimHeight();

    /* ------------------------------------------------ */

    public String getToolTipText(final MouseEvent event)
    {
        // The first registered box containing the point wins, so where boxes overlap, the
        // earlier-drawn cell supplies the text.
        for (final Iterator iter = toolTips.iterator(); iter.hasNext();)
        {
            final ToolTipBox toolTip = (ToolTipBox) iter.next();

            if (toolTip.getBounds().contains(event.getPoint()))
            {
                return toolTip.getText();
            }
        }
        // Returning null tells Swing to show no tooltip.
        return null;
    }

    /* ------------------------------------------- */

    protected int getNPerPage()
    {
        // Yields the same values as getNColumns or getNRows, chosen by axis; unlike them it is not
        // final, so subclasses can override it.
        final int nPerPage;

        if (Axis.X == getAxis())
        {
            nPerPage = (null == getGrid()) ? 0 : getGrid().getNbColumns();
        }
        else
        {
            nPerPage = (null == getGrid()) ? 0 : getGrid().getVSize();
        }

        return nPerPage;
    }
}
