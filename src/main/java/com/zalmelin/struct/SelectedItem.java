package com.zalmelin.struct;

/**
 * Interface to manage selectable items
 */
public interface SelectedItem {
    // Whether the item is selected
    boolean isSelected();
    // Selects or deselects the item
    void setSelected( boolean selected );
}
