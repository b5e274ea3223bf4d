package com.zalmelin.struct.participants;

import java.io.Serializable;

/**
 * Abstract class representing a group node (i.e. either an AND/OR node).
 */
public abstract class NodeGroup extends NodeAndOr implements Serializable {
    private static final long serialVersionUID = 520;


    protected NodeGroup(final int _id, final int _quantity) {
        super(_id, _quantity);
    }


    /**
     * @return always <code>false</code>
     */
    public final boolean isLeaf() {
        // Group nodes are never leaves, even with no children.
        return false;
    }


    /**
     * Sets if the node is a workflow node or not.<br>
     * This method updates recursively children.
     *
     * @param _isWorkflow
     *            <code>true</code> in order to tell the node is a workflow one
     * @param _recursive
     *            <code>true</code> in order to update its children
     */
    public void setWorkflow(final boolean _isWorkflow, final boolean _recursive) {
        // Only a recursive call reaches the children; a group keeps no workflow flag of its own.
        if (null != children && _recursive) {
            // The count is read each pass, but children are not added or removed while setting the
            // flag.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setWorkflow(_isWorkflow, _recursive);
            }
        }
    }
}
