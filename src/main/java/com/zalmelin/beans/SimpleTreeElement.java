package com.zalmelin.beans;

import java.util.Comparator;

import org.jdom.Element;

/**
 * One row of a flattened tree: a JDOM element with its depth, folder type and selection and open
 * state.
 */
public class SimpleTreeElement {

    private Element element;

    private final int level;

    private final int folderType;

    private final boolean selected;

    private final boolean open;

    /**
     * Constructs a simple tree element.
     * @param element JDOM
     * @param level int
     * @param folderType int
     * @param selected boolean
     * @param open boolean
     */
    public SimpleTreeElement(final Element element, final int level, final int folderType, final boolean selected,
            final boolean open) {
        this.element = element;
        this.level = level;
        this.folderType = folderType;
        this.selected = selected;
        this.open = open;
    }

    /**
     * Set JDOM.
     * @param element Element
     */
    public void setElement(final Element element) {
        this.element = element;
    }

    /**
     * Get JDOM.
     * @return Element
     */
    public Element getElement() {
        return this.element;
    }

    /**
     * Get level.
     * @return int
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Get folder type.
     * @return int
     */
    public int getFolderType() {
        return this.folderType;
    }

    /**
     * Get selected.
     * @return boolean
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Get open.
     * @return boolean
     */
    public boolean isOpen() {
        return this.open;
    }

    /**
     * Orders by the "name" attribute with String.compareTo, so case matters; a missing attribute
     * throws NullPointerException.
     */
    public static class NameComparator implements Comparator {
        public int compare(final Object o1, final Object o2) {
            return ((SimpleTreeElement)o1).getElement().getAttribute("name").getValue().compareTo(((SimpleTreeElement)o2).getElement().getAttribute("name").getValue());
        }
    }
}
