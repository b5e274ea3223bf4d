package com.zalmelin.struct.participants;

import com.zalmelin.struct.CostValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class representing a leaf (either an 'or' entity or an 'or' list).
 */
public abstract class NodeOrChild extends NodeAndOr {
    private double loadFactor;
    private List costs;

    private boolean workflow;

    // one or more recipients
    private String[] recipients; 

    /**
     * Indicates if the following recipient is a manager or not
     */
    private boolean manager;

    /**
     * Indicates if the marked reviewer on the edge (parent) is necessary or not
     */
    private boolean necessary;


    public NodeOrChild(final int _id, final int _quantity, final double _loadFactor,
                       final String _recipient, final boolean _manager, boolean _necessary) {
        super(_id, _quantity);
        loadFactor = _loadFactor;
        recipients = new String[1];
        // A single recipient is wrapped in a one-element array; a null recipient gives
        // getRecipient the text "null".
        recipients[0] = _recipient;
        manager = _manager;
        necessary = _necessary;
    }


    public NodeOrChild(final int _id, final int _quantity, final double _loadFactor,
                       final String[] _recipients, final boolean _manager, boolean _necessary) {
        super(_id, _quantity);
        loadFactor = _loadFactor;
        // The caller's array is stored as is, not copied; changes to it show through
        // getRecipients.
        recipients = _recipients;
        manager = _manager;
        necessary = _necessary;
    }


    public abstract int getType();


    public abstract boolean isLeaf();


    /**
     * Interface method.
     *
     * @param _node
     *            a {@link NodeAndOr}
     * @return a int representing the difference beetween the two nodes
     */
    public abstract int compareTo(Object _node);


    /**
     * Sets the load factor on an edge
     */
    public void setLoadFactor(final double _loadFactor) {
        loadFactor = _loadFactor;
    }


    /**
     * @return the load factor if a edge
     */
    public double getLoadFactor() {
        return loadFactor;
    }


    /**
     * @return a {@link List} of {@link CostValue} for each participant's costs
     */
    public List getAllCostMultipliers() {
        if (null == costs) {
            // A fresh empty list on each call when no costs are set; adding to it does not record
            // costs on this node.
            return new ArrayList(0);
        }
        return costs;
    }


    /**
     * @return a double representing the participant's cost indicated by a costId
     */
    public double getCostMultiplier(final int _costId) {
        if (null != costs) {
            for (Iterator i = costs.iterator(); i.hasNext();) {
                final CostValue costValue = (CostValue) i.next();
                if (costValue.getCostId() == _costId) {
                    return costValue.getValue();
                }
            }
        }
        // A cost id with no entry counts as multiplier 1.0, the neutral value.
        return 1.0;
    }


    /**
     * Sets participant's cost
     *
     * @param _costId the participant's costId
     * @param _value
     *            the new participant's cost associated to the costId
     */
    public void setCostMultiplier(final int _costId, final double _value) {
        if (null != costs) {
            for (Iterator i = costs.iterator(); i.hasNext();) {
                final CostValue costValue = (CostValue) i.next();
                if (costValue.getCostId() == _costId) {
                    // Only the first entry with this cost id is removed, so a list passed to
                    // setCosts with duplicates may still return an older value.
                    i.remove();
                    break;
                }
            }
        } else {
            costs = new ArrayList(1);
        }
        // A value of exactly 1.0 is not stored, since a missing entry already reads as 1.0;
        // setting 1.0 removes any earlier entry.
        if (1.0 != _value) {
            costs.add(new CostValue(_costId, _value));
        }
    }


    public void setCosts(final List _costs) {
        costs = _costs;
    }


    /**
     * @return the receiver's recipient
     */
    public String getRecipient() {
        String recipientString = "";
        if (null != recipients) {
            for (int i = 0; i < recipients.length; i++) {
                if (i != 0) {
                    recipientString += ", ";
                }
                // Joins with ", ", so {"a", "b"} gives "a, b"; an empty or null array gives "".
                recipientString += recipients[i];
            }
        }
        return recipientString;
    }


    /**
     * @return the receiver's recipients
     */
    public String[] getRecipients() {
        return recipients;
    }


    /**
     * @return <code>true</code> if the recipient is necessary
     */
    public boolean isNecessary() {
        return necessary;
    }


    /**
     * @return <code>true</code> if the node is a workflower node
     */
    public boolean isWorkflow() {
        return workflow;
    }


    /**
     * Sets the workflow attributed of the node
     *
     * @param _isWorkflow the  boolean flag
     * @param _recursive
     *            <code>true</code> in order to update its children (not applicable)
     */
    public void setWorkflow(final boolean _isWorkflow, final boolean _recursive) {
        workflow = _isWorkflow;
    }


    /**
     * Returns <code>true</code> if the recipient is a manager
     */
    public boolean hasManager() {
        return manager;
    }


    /**
     * Set the manager property of this node
     */
    public void setManager(boolean _manager) {
        manager = _manager;
    }
}
