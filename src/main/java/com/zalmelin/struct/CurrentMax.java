/*
 * Reports a maximum, a selected quantity and a step, with italic and color styling.
 */
package com.zalmelin.struct;

import java.awt.Color;

public interface CurrentMax
    {
        public int getMaxQuantity();
        public int getSelectedQuantity();
        public int getStep();
        public boolean isItalic();
        public Color getColor();

    }
