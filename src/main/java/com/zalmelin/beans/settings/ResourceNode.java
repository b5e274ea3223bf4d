/*
 * Describes one resource use: the resource id, a quantity, a load factor and an optional map of
 * costs keyed by Integer. The values are fixed at construction and can only be read afterwards.
 * The two-argument constructor fills in load 1.0 and no costs.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.HashMap;

public class ResourceNode implements Serializable {
    
  private static final long serialVersionUID = 520L;

    /** Resource Id */ 
    private int resourceId;
    /** Quantity */
    private int quantity;
     /** Resource presence factor (defaults to 1) */
    private double load;
    /** Costs */
    private HashMap<Integer,Double> costs;


    /**
     *
     * @param resId
     * @param resQuantity
     * @param resLoad
     * @param resCosts
     */
    public ResourceNode(int resId, int resQuantity,double resLoad, HashMap<Integer,Double> resCosts) {
        resourceId = resId;
        quantity = resQuantity;
        load = resLoad;
        // Keeps a reference to the caller's map, not a copy, so later changes to that map show
        // through getCosts.
        costs = resCosts;
    }

    /**
     *
     * @param resId
     * @param resQuantity
     */
    public ResourceNode(int resId, int resQuantity) {
        resourceId=resId;
        quantity=resQuantity;
        // With this constructor getCosts returns null, so callers must handle a missing cost map.
        load=1.0d;
        costs=null;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getLoad() {
        return load;
    }

    public HashMap<Integer,Double> getCosts() {
        return costs;
    }



}
