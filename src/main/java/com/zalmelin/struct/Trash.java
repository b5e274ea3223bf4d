package com.zalmelin.struct;

import com.zalmelin.info.InfoTrash;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a project trash: the items it holds.
 */
public final class Trash implements Serializable {

    private static final long serialVersionUID = 520L;

    private final List<InfoTrash> items;

    /**
     * @param items the items in the trash, stored as given
     */
    public Trash(List<InfoTrash> items) {
        this.items = items;
    }

    /**
     * @return the items in the trash
     */
    public List<InfoTrash> getItems() {
        return items;
    }
}
