/*
 * Pairs a cost id with a double amount; both fields are final and set once by the constructor, so
 * an instance never changes.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public final class CostValue implements Serializable {
    private static final long serialVersionUID = 520l;

    private final int costId;
    private final double value;

    public CostValue(int costId, double value) {
        this.costId = costId;
        this.value = value;
    }

    public int getCostId() {
        return costId;
    }

    public final double getValue() {
        return value;
    }
}
