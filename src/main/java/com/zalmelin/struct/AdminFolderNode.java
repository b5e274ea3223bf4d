/*
 * Holds a tree of folder nodes, where each node has an int id, a name, a type, an array of element
 * ids and its child nodes. writeExternal writes a node's fields in a fixed order and then recurses
 * into each child. readExternal reads them back in that same order and rebuilds the children
 * through the no-arg constructor. Null arrays are written as zero counts, so they come back as
 * empty arrays rather than null.
 */
package com.zalmelin.struct;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * AdminFolderNode is a <b>serializable</b> data container for administrative participant set
 * folders such as Users, Groups, Profiles. This object only contains its child folder nodes and
 * the identifiers of its child elements
 */
public final class AdminFolderNode implements Externalizable
{
    private static final long serialVersionUID = 520L;
    
    private AdminFolderNode[] children;
    private int[] adminOids;
    private String name;
    private int oid;
    /**
     * Stays -1 unless the five-argument constructor or readExternal sets it.
     */
    private int type = -1;
    
    /**
     * Externalizable needs a public no-arg constructor to create an instance before readExternal
     * fills it; readExternal also uses it for each child.
     */
    public AdminFolderNode()
    {
    }

    public AdminFolderNode(final int oid, final String name,
                           final int[] adminOids, final AdminFolderNode[] children)
    {
        this.oid = oid;
        this.name = name;
        this.adminOids = adminOids;
        this.children = children;
    }

    public AdminFolderNode(final int oid, final String name,
                           final int[] adminOids, final AdminFolderNode[] children, final int type)
    {
        this(oid, name, adminOids, children);
        this.type = type;
    }

    public int getChildCount()
    {
        return null != children ? children.length : 0;
    }
    
    public int getAdminCount()
    {
        return null != adminOids ? adminOids.length : 0;
    }
    
    public int getAdminOid(final int i)
    {
        // There is no null or bounds check, so i must be below getAdminCount() and adminOids must
        // be non-null.
        return adminOids[i];
    }

    public AdminFolderNode getChild(final int index)
    {
        return children[index];
    }

    public int getOid()
    {
        return oid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public int getType()
    {
        return type;
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The reads must match writeExternal's order exactly, or every later field is misread.
        oid = in.readInt();
        type = in.readInt();
        name = (String) in.readObject();
        int size = in.readInt();
        adminOids = new int[size];
        for (int i = 0; i < size; i++)
            adminOids[i] = in.readInt();

        size = in.readInt();
        children = new AdminFolderNode[size];
        for (int i = 0; i < size; ++i)
        {
            AdminFolderNode afn = new AdminFolderNode();
            // Each child consumes its own nested record from the stream, so the recursion depth
            // equals the tree depth.
            afn.readExternal(in);
            children[i] = afn;
        }
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        out.writeInt(oid);
        out.writeInt(type);
        out.writeObject(name);

        // For example, a node with ids {7, 9} and one leaf child writes oid, type, name, 2, 7, 9,
        // 1, followed by the child's record.
        if (null == adminOids)
            out.writeInt(0);
        else
        {
            int size = adminOids.length;
            out.writeInt(size);
            for (int i = 0; i < size; i++)
                out.writeInt(adminOids[i]);
        }

        if (null == children)
            out.writeInt(0);
        else
        {
            int size = children.length;
            out.writeInt(size);

            for (int i = 0; i < size; ++i)
                children[i].writeExternal(out);
        }
    }
    
    public boolean isEmpty()
    {
        // The name is not considered, so a named folder with no children or ids still counts as
        // empty.
        return 0 == getChildCount() && 0 == getAdminCount();
    }
    
    // AdminFolderNode may be displayed into associated UI controls
    public String toString()
    {
        return name;
    }
}
