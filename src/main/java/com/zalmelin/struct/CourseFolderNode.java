/*
 * Tree of course folders for preloading, where each node holds a folder oid, the oids of its
 * courses and its child nodes, streamed through Externalizable. writeExternal emits the oid, the
 * course count and the course oids, then the child count and each child recursively, and
 * readExternal consumes the ints in exactly that order. For folder 5 with courses 7 and 9 and one
 * empty child 6, the stream holds 5, 2, 7, 9, 1, 6, 0, 0.
 */
package com.zalmelin.struct;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * contains the information for preload the activities
 *  (per folder)
 */

public final class CourseFolderNode implements Externalizable
    {
    private static final long serialVersionUID = 520L;    
    
    private int oid;
    private CourseFolderNode[] children;
    private int[] courseOids;
    private boolean allRefusedByAccessRight;

	/**
	 * Public no-argument constructor needed by Externalizable, and used by readExternal to create
	 * each child before filling it.
	 */
	public CourseFolderNode()
		{
		}
    
    public CourseFolderNode(final int anOid, final int[] someCourseOids, final CourseFolderNode[] someChildren, boolean _allRefusedByAccessRight)
        {
        oid = anOid;
        courseOids = someCourseOids;
        children = someChildren;
        allRefusedByAccessRight = _allRefusedByAccessRight;
        }

    public int getChildCount()
        {
        return null != children ? children.length : 0;
        }
    
    public int getCourseCount()
        {
        return null != courseOids ? courseOids.length : 0;
        }
    
    /**
     * No bounds check: anIndex must lie from 0 up to getCourseCount minus one, and getChild has
     * the same rule with getChildCount.
     */
    public int getCourseOid(final int anIndex)
        {
        return courseOids[anIndex];
        }
    
    public CourseFolderNode getChild(final int l)
        {
        return children[l];
        }
    
    public int getOid()
        {
        return oid;
        }

    /**
     * Reads this folder node and its child nodes
     */    
    public void readExternal(final ObjectInput anInput) throws IOException,
        ClassNotFoundException
        {
        // oid
        oid = anInput.readInt();

        // course oids
        int lNbCourses = anInput.readInt();
        courseOids = new int[lNbCourses];
        for (int i = 0; i < lNbCourses; i++) 
            {
            courseOids[i] = anInput.readInt();
        	}
               
        int lNbFolders = anInput.readInt();
        children = new CourseFolderNode[lNbFolders];
        for (int i = 0; i < lNbFolders; i++) 
            {
            CourseFolderNode lNode = new CourseFolderNode();
            // Depth first: a child's whole subtree is read before the next sibling, matching the
            // write order.
            lNode.readExternal(anInput);
            children[i] = lNode;
            }
        }    
    public void writeExternal(final ObjectOutput anOutput)
    throws IOException
        {
        anOutput.writeInt(oid);
        
        // Course oids
        if (null == courseOids)
            {
            // A null array is written as a count of 0, so it comes back as an empty array; the
            // count getters treat null and empty alike.
            anOutput.writeInt(0);
            }
        else 
            {
            int lEnd = courseOids.length;
            anOutput.writeInt(lEnd);
            for (int i = 0; i < lEnd; i++)
                {
                anOutput.writeInt(courseOids[i]);
            	}
            }
        // Child folders
        if (null == children)
            {
            anOutput.writeInt(0);
            }
        else 
            {
            int lEnd = children.length;
            anOutput.writeInt(lEnd);
            for (int i = 0; i < lEnd; i++)
                {
                // Each element must be non-null, since its own writeExternal is called.
                children[i].writeExternal(anOutput);
            	}    		
            }
        }

    /**
     * true if the folder has neither child folders nor courses
     */    
    public boolean isEmpty()
    	{
    	return 0 == getChildCount() && 0 == getCourseCount();
    	}
    
    /**
     * This flag is neither written nor read by the external form, so a node rebuilt by
     * readExternal keeps false.
     */
    public boolean allRefusedByAccessRight()
    	{
    	return allRefusedByAccessRight;
    	}
    
    }
