package com.zalmelin.struct.participants;

import com.zalmelin.log.Category;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.Field;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;
import java.util.Set;

public final class NodeOrEntity extends NodeOrChild implements Serializable {
    private static final long serialVersionUID = 520;

    private static final Category LOG = Category.getInstance("com.zalmelin.struct.NodeOrEntity");

    /**
     * The embeded entity
     */
    protected Entity entity;

    private int oid;

    private int type;

    /**
     * Name do display as entity name or pathname.
     */
    private String name;

    /**
     * Field that keep trace of group status.
     */
    private boolean isAGroup;

    /**
     * Path ot the entity.
     */
    private String path;

    /**
     * Sets of cost ids attached to this node, if any.
     */
    private Set<Set<Integer>> costsIds;

    /**
     * Usage marker of this node.
     */
    private int used;


    public NodeOrEntity(final int _id, final Entity _entity, final int _oid, final int _quantity,
                        final double _loadFactor, final String _recipient,
                        final boolean _manager, boolean _necessary) {
        super(_id, _quantity, _loadFactor, _recipient, _manager, _necessary);
        entity = _entity;
        oid = _oid;
        used = 0;
        // A null entity throws NullPointerException here, not caught; a RemoteException is only
        // logged, leaving type 0, name null and isAGroup false.
        try {
            type = _entity.getEntityType();
            name = _entity.getName();
            isAGroup = _entity.isAGroup();
            path = _entity.getPath();
        } catch (RemoteException e) {
            LOG.debug(e);
        }
    }


    public NodeOrEntity(final int _id, final Entity _entity, final int _oid, final int _quantity,
                        final double _loadFactor, final String[] _recipients,
                        final boolean _manager, boolean _necessary) {
        this(_id, _entity, _oid, _quantity, _loadFactor, _recipients, _manager, _necessary, null);
    }


    public NodeOrEntity(final int _id, final Entity _entity, final int _oid, final int _quantity,
                        final double _loadFactor, final String[] _recipients,
                        final boolean _manager, boolean _necessary,
                        final Set<Set<Integer>> _costsIds) {
        super(_id, _quantity, _loadFactor, _recipients, _manager, _necessary);
        entity = _entity;
        oid = _oid;
        costsIds = _costsIds;
        used = 0;
        try {
            type = _entity.getEntityType();
            name = _entity.getName();
            isAGroup = _entity.isAGroup();
            path = _entity.getPath();
        } catch (RemoteException e) {
            LOG.debug(e);
        }
    }


    /**
     * @return the type of the node (NODE_AND, NODE_OR or NODE_ENTITY)
     */
    public int getType() {
        return NODE_ENTITY;
    }


    /**
     * @return <code>true</code> if the entity is not a group
     */
    public boolean isLeaf() {
        // Group entities are inner nodes whose members getChildrensEntityNodes walks into; any
        // other entity is a leaf.
        return !isAGroup;
    }


    public int getEntityType() {
        return type;
    }


    /**
     * @return the embedded entity
     */
    public Entity getEntity() {
        return entity;
    }


    /**
     * @return the path of the entity (if any)
     */
    public String getPath() {
        return path;
    }


    /**
     * String representation of the receiver
     */
    public String toString() {
        return name;
    }


    /**
     * Orders entity nodes after AND nodes and before list and OR nodes, then by entity name.
     */
    public int compareTo(Object _node) {
        final NodeAndOr node = (NodeAndOr) _node;
        // AND nodes sort first, as NodeAnd has it; entity nodes before every other type.
        if (NODE_ENTITY != node.getType()) { // sort by type
            return NODE_AND == node.getType() ? 1 : -1;
        }
        try { // sort by entity name
            // A name comparison that fails remotely falls back to id order; a null name throws
            // NullPointerException instead.
            return getEntity().getName().compareTo(node.getEntity().getName());
        } catch (RemoteException e) {
            // returns id difference then
        }
        return getId() - node.getId();
    }


    /**
     * Returns a comparator to sort nodes.
     *
     * @param _field
     *            the sorting field
     * @param _asc
     *            the sorting order
     * @return always <code>null</code>
     */
    public static Comparator getComparator(final Field _field, final boolean _asc) {
        return null;
    }


    public int getOid() {
        return oid;
    }


    /**
     * @return the sets of cost ids attached to this node
     */
    public Set<Set<Integer>> getCostsIds() {
        return costsIds;
    }


    public int getUsed() {
        return used;
    }


    public void setUsed(final int _used) {
        used = _used;
    }


    /**
     * Unlike the constructors, a RemoteException here propagates and may leave fields partly
     * updated, with entity already replaced.
     */
    public void setEntity(final Entity _entity) throws RemoteException {
        entity = _entity;
        name = _entity.getName();
        type = _entity.getEntityType();
        isAGroup = _entity.isAGroup();
        path = _entity.getPath();
        // Also takes the oid from the entity, which the constructors take from a separate
        // argument.
        oid = _entity.getOid();
    }


    /**
     * True only when the direct parent is an OR node, not a more distant ancestor.
     */
    public boolean isOrChild() {
        return null != getParent() && NODE_OR == getParent().getType();
    }
}
