/*
 * Serializable set of display settings: axes, font and colour, text orientation and alignment,
 * zoom, cost display switches and flags for load and print image. All of them are public fields
 * read and written directly.
 */
package com.zalmelin.beans;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public final class ParamDisplay implements Serializable {
    private static final long serialVersionUID = 520L;
    public String lunchName;
    public int orientationTexte; //pour l'affichage en vertical ou horizontal
    public int alignementTexte;
    public int displayMode;//pour le mode d'affichage
    public String xAxis;
    public String yAxis;
    public Font font;
    public Color fontColor;
    public int zoom;
    public String costs;
    public boolean costCellDetailed;
    public boolean costCellCumul;
    public boolean costColRowDetailed;
    public boolean costColRowCumul;
    public boolean showLoad;
    public boolean showPrintImage;
    public String displayConfig;

    /**
     * Zoom starts at Integer.MAX_VALUE; every other field keeps its Java default of null, zero or
     * false.
     */
    public ParamDisplay() {
        this.zoom = Integer.MAX_VALUE;
    }

    /**
     * Compares the settings field by field. displayConfig, xAxis, yAxis, font, fontColor and costs
     * must be non-null on this object, or the call throws NullPointerException.
     */
    public boolean equals(Object param) {
        if (this == param)
            return true;
        if ((param instanceof ParamDisplay)) {
            ParamDisplay p = (ParamDisplay) param;
            return (orientationTexte == p.orientationTexte) && (alignementTexte == p.alignementTexte) &&
                    (displayMode == p.displayMode) && displayConfig.equals(p.displayConfig) && xAxis.equals(p.xAxis) &&
                    yAxis.equals(p.yAxis) && font.equals(p.font) && fontColor.equals(p.fontColor) && (zoom == p.zoom) &&
                    costs.equals(p.costs) && (costCellDetailed == p.costCellDetailed) && (costCellCumul == p.costCellCumul) &&
                    (costColRowDetailed == p.costColRowDetailed) && (costColRowCumul == p.costColRowCumul) &&
                    (showLoad == p.showLoad) && (showPrintImage == p.showPrintImage);
        }
        return false;
    }
}
