package com.zalmelin.struct.participants;

import com.zalmelin.arrays.IntArray;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.configurations.Configuration;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A node of a tree representing participants
 */
public abstract class NodeAndOr implements Serializable, Comparable {
    private static final long serialVersionUID = 520;

    /**
     * Node type : 'AND' node
     */
    public static final int NODE_AND = 1;

    /**
     * Node type : 'OR' node
     */
    public static final int NODE_OR = 2;

    /**
     * Node type : leaf node
     */
    public static final int NODE_ENTITY = 3;

    /**
     * Node type : list node
     */
    public static final int NODE_LIST = 4;

    /**
     * Edition constraint
     */
    public final static int EDIT_ALL = 0;

    /**
     * Edition constraint
     */
    public final static int EDIT_OR_ENTITY_LEAVES = 1;

    /**
     * Edition constraint
     */
    public final static int EDIT_WORKFLOW_LEAVES = 2;

    /**
     * Edition constraint
     */
    public final static int EDIT_ANDS = 3;


    // node unique identifier
    protected final int id;

    protected NodeAndOr[] children;

    protected int quantity;

    protected NodeAndOr parent;

    protected boolean editable;


    protected NodeAndOr(final int _id, final int _quantity) {
        id = _id;
        quantity = _quantity;
        editable = false; // non editable by default
        // Starts empty rather than null so add and remove can read children.length without a
        // check.
        children = new NodeAndOr[0];
    }


    /**
     * Adds a child to the receiver.
     *
     * @param node
     *            a {@link NodeAndOr} instance
     */
    public void add(final NodeAndOr node) {
        // A null node is ignored, so children never holds null after add.
        if (null != node) {
            final int length = children.length;
            // The array grows by exactly one per add, so adding n children copies O(n squared)
            // references in total.
            final NodeAndOr[] newChildren = new NodeAndOr[length + 1];

            System.arraycopy(children, 0, newChildren, 0, length);
            newChildren[length] = node;
            children = newChildren;
            // The parent link is set after the child is stored; a node added to two parents keeps
            // only the last one as its parent.
            node.setParent(this);
        }
    }


    /**
     * Dumps a tree in a string (uses <code>toString</code>).
     *
     * @param _level
     *            the level to start with
     * @return a {@link String} instance representing the tree
     */
    public String dump(final int _level) {
        final StringBuffer buffer = new StringBuffer();
        // Level 0 prints nothing for the receiver itself, so dump(0) on a root lists only its
        // descendants; level 1 has no indentation, level 3 has eight spaces.
        if (_level > 0) {
            // add indentation
            for (int i = 1; i < _level; i++) {
                buffer.append("    ");
            }
            // OR nodes print as '+' and never show the workflow marker; other nodes print toString
            // and " *" when they are workflow nodes.
            if (NODE_OR == getType()) {
                buffer.append('+');
            } else {
                buffer.append(toString());
                if (isWorkflow()) {
                    buffer.append(" *");
                }
            }
            // A quantity of 0 is left out, so "AND (2)" shows only when the quantity is non-zero.
            if (0 != getQuantity()) {
                buffer.append(" (");
                buffer.append(getQuantity());
                buffer.append(')');
            }
            buffer.append('\n');
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            buffer.append(getChildAt(i).dump(_level + 1));
        }
        return buffer.toString();
    }


    /**
     * @param _obj
     *            a {@link Object}
     * @return <code>true</code> if the argument represents the receiver
     */
    public boolean equals(final Object _obj) {
        if (this == _obj)
            return true;
        if (_obj instanceof NodeAndOr) {
            final NodeAndOr node = (NodeAndOr) _obj;
            // Children are compared by array identity, so two distinct nodes are equal only if
            // they share the very same children array; two childless nodes with the same id and
            // quantity still differ because each gets its own empty array.
            return id == node.id && quantity == node.quantity
                    && children == node.children;
        }
        return false;
    }


    /**
     * @return the first <code>OR</code> ancestor of the receiver (or the receiver
     *         itself) or the root (if it does not exist)
     */
    public NodeAndOr getAndOrParent() {
        // Climbs until it reaches an OR node or a node with no parent, so an AND-only tree returns
        // its root.
        return NODE_OR == getType() || null == getParent() ?
                this :
                getParent().getAndOrParent();
    }


    /**
     * Gets the child of a node
     *
     * @param _childIndex
     *            the child index
     * @return the child at the given index
     */
    public final NodeAndOr getChildAt(final int _childIndex) {
        // No bounds check: an index outside 0..getChildCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return children[_childIndex];
    }


    /**
     * @return the number of children of a node
     */
    public final int getChildCount() {
        return null == children ? 0 : children.length;
    }


    /**
     * Fills a {@link IntArray} with the children ids, descending into
     * <code>OR</code> nodes and entity groups.
     *
     * @param _ids
     *            the id array to fill out
     * @param _quantities
     *            the quantity array to fill out (can be <code>null</code>)
     */
    public void getChildrensEntityNodes(final IntArray _ids, final IntArray _quantities) {
        if (null != _ids) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final NodeAndOr node = getChildAt(i);
                final int type = node.getType();
                // OR nodes and entity groups are flattened into their members; AND nodes and
                // entity leaves are reported by their own id, so ids and quantities stay
                // index-aligned.
                if (NODE_OR == type ||
                        NODE_ENTITY == type && !node.isLeaf()) {
                    node.getChildrensEntityNodes(_ids, _quantities);
                } else {
                    _ids.add(node.getId());
                    if (null != _quantities) {
                        _quantities.add(node.getQuantity());
                    }
                }
            }
        }
    }


    /**
     * @return the entity contained in this node (if any)
     */
    public Entity getEntity() {
        return null;
    }


    /**
     * @return the list contained in this node (if any)
     */
    public Configuration getList() {
        return null;
    }


    /**
     * @return the entity type of the embedded entity/list (if any)
     *         or <code>-1</code> if none
     */
    public int getEntityType() {
        return -1;
    }


    /**
     * @return the id of the node
     */
    public int getId() {
        return id;
    }


    /**
     * @return an new top node (<code>AND</code> node) with <code>-1</code> as id
     */
    public final static NodeAnd getNewRoot() {
        // The root uses id -1 and quantity 1; getNode(-1) on any tree therefore matches the root
        // first.
        return new NodeAnd(-1, 1);
    }


    /**
     * Gets a node in the tree (recursively) by its unique identifier.
     *
     * @param _nodeId
     *            the id
     * @return a {@link NodeAndOr} instance (child or the receiver), <code>null</code>
     *         if the child is not found
     */
    public final NodeAndOr getNode(final int _nodeId) {
        // Depth-first, pre-order: with duplicate ids the first match in child order wins.
        if (_nodeId == id) {
            return this;
        }
        if (!isLeaf()) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final NodeAndOr child = getChildAt(i).getNode(_nodeId);
                if (null != child) {
                    return child;
                }
            }
        }
        return null;
    }


    /**
     * Returns a node with the given entity.
     *
     * @param _entity
     *            the entity
     * @return the corresponding node or <code>null</code> if it does not exist
     */
    public NodeOrEntity getNode(final Entity _entity) {
        // Compares by reference, not equals; a match is cast to NodeOrEntity, so only entity nodes
        // should hold a non-null entity. A null argument matches the first node whose getEntity
        // returns null, which includes the receiver when it is a group.
        if (getEntity() == _entity) {
            return (NodeOrEntity) this;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final NodeOrEntity node = getChildAt(i).getNode(_entity);
            if (null != node) {
                return node;
            }
        }
        return null;
    }


    /**
     * @return the parent node of the receiver
     */
    public NodeAndOr getParent() {
        return parent;
    }


    /**
     * @return the quantity of the node
     */
    public int getQuantity() {
        return quantity;
    }


    /**
     * @return the type of the node (see the type constants)
     */
    public abstract int getType();


    /**
     * @return the id of the node
     */
    public int hashCode() {
        // Consistent with equals, since equal nodes always share the same id.
        return id;
    }


    /**
     * @return <code>true</code> if the node is editable
     */
    public boolean isEditable() {
        return editable;
    }


    /**
     * Tests if the receiver is a leaf.
     *
     * @return <code>true</code> if the receiver is a leaf
     */
    public abstract boolean isLeaf();


    /**
     * Tests if the node is a workflow node.
     *
     * @return <code>true</code> if the node is a workflow node
     */
    public abstract boolean isWorkflow();


    /**
     * Tests if an <code>OR</code> node has at least one child that is a
     * workflow node.
     *
     * @return <code>true</code> if the receiver has at least one child that is
     *         a workflow node
     */
    public boolean isWorkflowOR() {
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
        // Only the first child equal to the argument is removed; a later duplicate stays.
        int index = -1;
        final int count = children.length;
        for (int i = 0; i < count; i++) {
            if (children[i].equals(_child)) {
                index = i;
                // The slot is cleared before the new array is built; the copy loop below skips
                // this index anyway.
                children[i] = null;
                break;
            }
        }
        if (-1 != index) {
            // Unlike add, remove does not clear the removed child's parent link.
            final NodeAndOr[] newChildren = new NodeAndOr[count - 1];
            for (int i = 0; i < count; i++) {
                if (i < index) {
                    newChildren[i] = children[i];
                } else if (i > index) {
                    newChildren[i - 1] = children[i];
                }
            }
            children = newChildren;
            return true;
        }
        return false;
    }


    /**
     * Replaces all the occurrences of a child with another child.
     *
     * @param _node
     *            the node to be replaced
     * @param _newChild
     *            the new child to place in the receiver
     */
    public void replace(final NodeAndOr _node, final NodeAndOr _newChild) {
        // Every equal child is replaced, unlike remove which stops at the first; a null new child
        // leaves a null slot that later equals calls on it would throw on.
        for (int i = children.length - 1; i >= 0; i--) {
            if (children[i].equals(_node)) {
                children[i] = _newChild;
                if (null != _newChild) {
                    _newChild.setParent(this);
                }
            }
        }
    }


    /**
     * Sets if the node is editable.
     *
     * @param _editable
     *            the new editable status of the node
     */
    public void setEditable(final boolean _editable) {
        editable = _editable;
    }


    public void setParent(final NodeAndOr _parent) {
        parent = _parent;
    }


    /**
     * Sets the quantity.
     *
     * @param _quantity
     *            the new quantity
     */
    public void setQuantity(final int _quantity) {
        quantity = _quantity;
    }


    /**
     * Sets if the node is a workflow node or not.
     *
     * @param _isWorkflow
     *            <code>true</code> in order to tell the node is a workflow one
     * @param _recursive
     *            <code>true</code> in order to update its children
     */
    public abstract void setWorkflow(boolean _isWorkflow, boolean _recursive);


    /**
     * Interface method.
     *
     * @param _node
     *            a {@link NodeAndOr}
     * @return a int representing the difference beetween the two nodes
     */
    public abstract int compareTo(Object _node);


    /**
     * Sorts the children of the receiver, recursively.
     */
    public final void sortByName() {
        if (null != children) {
            // Sort order comes from each node's compareTo: AND nodes, entity nodes, list nodes,
            // then OR nodes.
            Arrays.sort(children);
            for (int i = children.length - 1; i >= 0; i--) {
                // Recurses into every child, leaves included; leaves have empty arrays, so the
                // recursion stops there.
                children[i].sortByName();
            }
        }
    }
}
