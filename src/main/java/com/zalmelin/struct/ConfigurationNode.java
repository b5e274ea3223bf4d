package com.zalmelin.struct;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConfigurationNode implements Externalizable {
    private static final long serialVersionUID = 520l;
    private List children = new ArrayList();
    private int oid;
    
    public ConfigurationNode() {}


    public ConfigurationNode(int oid) {
        this.oid = oid;
    }

    public ConfigurationNode(int oid, int type, boolean isRoot) {
        this.oid = oid;
    }

    public void addChild(ConfigurationNode node) {
        children.add(node);
    }

    public Iterator children() {
        return children.iterator();
    }

    /**
     * Two nodes are equal when their oids match; children and flags are not compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ConfigurationNode) {
            ConfigurationNode c = (ConfigurationNode) o;
            return c.oid == oid;
        }
        return false;
    }

    public int getOid() {
        return oid;
    }


    private boolean isSpecial;
    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    private ConfigurationNode getChildAt(int index) {
        return (ConfigurationNode) children.get(index);
    }

    public int getChildCount() {
        // Returns 0 while no child has been added or read.
        return null == children ? 0 : children.size();
    }

    private boolean isGroup;
    public boolean isAGroup() {
        return isGroup;
    }

    
    /**
     * Reads fields in the same order writeExternal writes them: oid, special flag, child count,
     * then each child in turn. A count of -1 marks a non-group node, and its children list stays
     * empty. Any count of 0 or more marks a group, even an empty one.
     */
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        oid = oi.readInt();
        isSpecial = oi.readBoolean();
        int size = oi.readInt();
        // A stored 0 still yields a group, so an empty group survives a write/read round trip.
        isGroup = (size >= 0);
        if (isGroup) {
            children = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                ConfigurationNode node = new ConfigurationNode();
                node.readExternal(oi);
                children.add(node);
            }
        }
    }

    /**
     * A non-group writes -1 in place of a count so readExternal can tell "no children list" from
     * "empty group". Children are written depth-first by the same recursion readExternal uses.
     */
    public void writeExternal(ObjectOutput oo) throws IOException {
        oo.writeInt(oid);
        oo.writeBoolean(isSpecial);
        if (!isGroup) {
            oo.writeInt(-1);
        } else {
            int size = getChildCount();
            oo.writeInt(size);
            for (int i = 0; i < size; i++) {
                ConfigurationNode n = getChildAt(i);
                n.writeExternal(oo);
            }
        }
    }

}
