/*
 * Immutable, serializable record of a quantity setting: a current and a maximum quantity, a step,
 * two edit flags and a replacement text, all fixed at construction. Through CurrentMax it always
 * reports black, non-italic styling, and the selected quantity is always the current one.
 */
package com.zalmelin.struct.resources;

import com.zalmelin.struct.CurrentMax;

import java.awt.Color;
import java.io.Serializable;

public class QuantityAffected implements CurrentMax, Serializable
{
    private static final long serialVersionUID = 520L;

    private final int currentQuantity;
    private final int maxQuantity;
    private final int step;
    private final boolean editable;

    /**
     * Kept apart from editable; the constructor stores both as given and nothing ties one to the
     * other.
     */
    private final boolean uneditable;
    private final String text;

    /**
     * Values are stored without checks, so a current quantity above the maximum or a zero step is
     * accepted as is.
     */
    public QuantityAffected(int currentQuantity, int maxQuantity, int step, boolean editable, boolean uneditable, String text)
    {
        super();
        this.currentQuantity = currentQuantity;
        this.maxQuantity = maxQuantity;
        this.step = step;
        this.editable = editable;
        this.text = text;
        this.uneditable = uneditable;
    }

    public int getCurrentQuantity()
    {
        return currentQuantity;
    }

    public int getMaxQuantity()
    {
        return maxQuantity;
    }

    public int getStep()
    {
        return step;
    }

    /**
     * Check the ability to change current quantity (field modifiable)
     *
     * @return
     */
    public boolean isEditable()
    {
        return editable;
    }

    public boolean isUneditable()
    {
        return uneditable;
    }

    public String getText()
    {
        return text;
    }

    public int getSelectedQuantity()
    {
        return getCurrentQuantity();
    }

    public boolean isItalic()
    {
        return false;
    }

    public Color getColor()
    {
        return Color.black;
    }

    /**
     * Prints, for example, "[CurrentQuantity : 3 ; MaxQuantity : 10 ; Step : 1 ; Editable : true ;
     * ReplacementText : null]"; the uneditable flag is left out.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("[CurrentQuantity : " + getCurrentQuantity());
        result.append(" ; MaxQuantity : " + getMaxQuantity());
        result.append(" ; Step : " + getStep());
        result.append(" ; Editable : " + isEditable());
        result.append(" ; ReplacementText : " + getText());
        result.append("]");
        return result.toString();
    }
}
