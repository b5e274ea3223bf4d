package com.zalmelin.struct.participants;

import java.io.Serializable;

public final class NodeOr extends NodeGroup implements Serializable {
    private static final long serialVersionUID = 520;

    private int entityType = -1;

    private boolean continuous;


    public NodeOr(final int _id, final int _quantity, boolean _continuous) {
        super(_id, _quantity);
        continuous = _continuous;
    }


    /**
     * Adds a child to the receiver.
     *
     * @param node
     *            a {@link NodeAndOr} instance
     */
    public void add(final NodeAndOr node) {
        super.add(node);
        if (null != node) {
            // The entity type follows the last child added, overwriting any type set before.
            entityType = node.getEntityType();
        }
    }


    /**
     * Creates a virtual node
     */
    public final static NodeOr createVirtualNode() {
        // Id -1 is what isVirtual tests for, so a virtual node has the same id as a root from
        // getNewRoot.
        return new NodeOr(-1, 1, false);
    }


    public int getEntityType() {
        return entityType;
    }


    /**
     * @return the type of the node (NODE_AND, NODE_OR or NODE_ENTITY)
     */
    public int getType() {
        return NODE_OR;
    }


    public boolean isContinuous() {
        return continuous;
    }


    public boolean isVirtual() {
        return -1 == getId();
    }


    /**
     * Tests if an <code>OR</code> node has at least one child that is a
     * workflow node.
     *
     * @return <code>true</code> if the receiver has at least one child that is
     *         a workflow node
     */
    public boolean isWorkflowOR() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if ((getChildAt(i)).isWorkflow()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Removes a child node.
     *
     * @param _child
     *            the child node to remove
     * @return <code>true</code> if the node has been found and removed
     */
    public boolean remove(final NodeAndOr _child) {
        final boolean removed = super.remove(_child);
        // Reset only once the last child is gone; removing one of several children keeps the
        // last-added child's type.
        if (0 == getChildCount()) {
            entityType = -1;
        }
        return removed;
    }


    public void setContinuous(final boolean _continuous) {
        continuous = _continuous;
    }


    public void setEntityType(int _entityType) {
        entityType = _entityType;
    }


    /**
     * @return a string representation of the receiver
     */
    public String toString() {
        return "OR";
    }


    /**
     * @return <code>true</code> if at least one child is a workflow node
     */
    public boolean isWorkflow() {
        // Derived from the children, so setWorkflow on an OR changes only its children's flags.
        return isWorkflowOR();
    }


    /**
     * Orders <code>OR</code> nodes after other node types, then by id.
     */
    public int compareTo(Object _node) {
        final NodeAndOr node = (NodeAndOr) _node;
        // Every other type sorts before an OR node, so OR nodes come last.
        if (NODE_OR != node.getType()) { // sort by type
            return 1;
        }
        // Same overflow caveat as in NodeAnd for ids far apart.
        return getId() - node.getId(); // sort by id
    }
}
