/*
 * Common contract for courses, links and folders in the drawn graph: single-bit type flags, an
 * oid, an active flag, drawing geometry and a short label capped at twenty characters.
 */
package com.zalmelin.linkgraph;

public interface GraphElement {
    public static final int COURSE = 0x0001, LINK = 0x0002;
    public static final int FOLDER = 0x0004;
    public static final int SHORT_LABEL_LENGTH = 20;

    public abstract int getOid();
    public abstract boolean isActive();

    public abstract int getType();
    
    public abstract java.awt.Shape getShape();
    public abstract boolean intersects(java.awt.Rectangle rect);
    public abstract void resizeWidth(double reposFactor);
    public abstract boolean isDraw();

    public abstract String getShortLabel();
}
