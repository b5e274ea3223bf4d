package com.zalmelin.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields shown for one type of timetable item, in display order. A null entry in the list
 * marks a line break.
 */
public final class PatternFields implements Serializable {

    private static final long serialVersionUID = 520L;

    private final int type;
    /**
     * Raw list holding Field or null entries; getFields hands it out, so callers' changes show
     * here.
     */
    private List fields = new ArrayList();

    /**
     * Starts with an empty field list.
     *
     * @param type the type of item this pattern is for
     */
    public PatternFields(int type) {
        // Fixed for the object's life.
        this.type = type;
    }

    /**
     * @return the type of item this pattern is for
     */
    public int getType() {
        return type;
    }

    /**
     * @return the list of Field (null for a line break) itself, so callers may add to it
     */
    public List getFields() {
        return fields;
    }

    /**
     * Replaces the field list; the list is stored as given.
     *
     * @param fields the new list of Field (null for a line break)
     */
    public void setFields(ArrayList fields) {
        this.fields = fields;
    }
}
