package com.zalmelin.struct.participants;

import java.io.Serializable;

public final class NodeAnd extends NodeGroup implements Serializable {
    private static final long serialVersionUID = 520;


    /**
     * A group node starts with no children and is not editable until setEditable is called.
     */
    public NodeAnd(final int _id, final int _quantity) {
        super(_id, _quantity);
    }


    /**
     * @return the type of the node (NODE_AND, NODE_OR or NODE_ENTITY)
     */
    public int getType() {
        return NODE_AND;
    }


    /**
     * @return a string representation of the receiver
     */
    public String toString() {
        return "AND";
    }


    /**
     * @return always <code>false</code>
     */
    public boolean isWorkflow() {
        return false;
    }


    /**
     * Orders <code>AND</code> nodes before other node types, then by id.
     */
    public int compareTo(Object _node) {
        // A node of any other type sorts after this one, so AND nodes come first; the cast fails
        // on anything that is not a NodeAndOr.
        final NodeAndOr node = (NodeAndOr) _node;
        if (NODE_AND != node.getType()) {
            return -1;
        }
        // The id difference can overflow for ids of opposite sign far apart; ids such as -1 for a
        // root stay small enough.
        return getId() - node.getId();
    }
}
