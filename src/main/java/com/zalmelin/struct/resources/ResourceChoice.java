/*
 * Serializable record of one resource choice: two indexes, a key name, a load factor, workflow and
 * edit flags, a type and a quantity, all final, plus a list of course ids. The constructor seeds
 * that list with a single course id. getCoursesIds hands out the list itself, so anything a caller
 * adds to it shows up in this object.
 */
package com.zalmelin.struct.resources;

import com.zalmelin.arrays.IntArray;

import java.io.Serializable;

/**
 * [(when), (which)]
 */
public class ResourceChoice implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final int ORIndex;
    private final int index;
    private final IntArray coursesIds;
    private final String keyName;
    private final double loadFactor;
    private final boolean workflow;
    private final boolean editable;
    private final int type;
    private final int quantity;

    {
        // Instance initializers run before the constructor body, so the list already exists when
        // the constructor calls addCourseId.
        coursesIds = new IntArray();
    }

    /**
     * @param  orIndex
     * @param  index
     * @param  courseId
     * @param  keyName
     * @param  loadFactor
     * @param  workflow
     * @param  editable
     * @param  type
     * @param  quantity
     */
    public ResourceChoice(int orIndex, int index, int courseId, String keyName, double loadFactor, boolean workflow, boolean editable, int type, int quantity)
    {
        super();
        ORIndex = orIndex;
        this.index = index;
        this.keyName = keyName;
        this.loadFactor = loadFactor;
        this.workflow = workflow;
        this.editable = editable;

        this.type = type;
        this.quantity = quantity;

        addCourseId(courseId);
    }

    /**
     * @return
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * @return
     */
    public int getORIndex()
    {
        return ORIndex;
    }

    /**
     * @return
     */
    public IntArray getCoursesIds()
    {
        return coursesIds;
    }

    /**
     * @return
     */
    public double getLoadFactor()
    {
        return loadFactor;
    }

    public int getType()
    {
        return type;
    }

    public int getQuantity()
    {
        return quantity;
    }

    /**
     * @return Returns a keyName.
     */
    public String getKeyName()
    {
        return keyName;
    }

    /**
     * @return Returns a workflow.
     */
    public boolean isWorkflow()
    {
        return workflow;
    }

    /**
     * @return Returns a editable.
     */
    public boolean isEditable()
    {
        return editable;
    }

    /**
     * @param  courseId
     */
    private void addCourseId(int courseId)
    {
        // The contains check keeps ids unique; since only the constructor calls this, a new choice
        // holds exactly one course id.
        if (!coursesIds.contains(courseId))
        {
            coursesIds.add(courseId);
        }
    }

    /*
     * (non-Javadoc) @see java.lang.Object#toString()
     */ // {@inheritDoc}
    public String toString()
    {
        // Only four fields are printed, e.g. "[ORIndex : 2 ; Index : 5 ; KeyName : room ; Quantity
        // : 1]".
        StringBuffer result = new StringBuffer();
        result.append("[ORIndex : " + getORIndex());
        result.append(" ; Index : " + getIndex());
        result.append(" ; KeyName : " + getKeyName());
        result.append(" ; Quantity : " + getQuantity());
        result.append("]");
        return result.toString();
    }
}
