/*
 * Checked exception carrying the node count that was reached and the limit; no message is passed
 * to the superclass, so getMessage returns null.
 */
package com.zalmelin.linkgraph;

public class TooManyNodesException extends Exception {
    private static final long serialVersionUID = 520;

    private final int size;
    private final int maxSize;

    public TooManyNodesException(int size, int max) {
        super();
        this.size = size;
        this.maxSize = max;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public int getSize() {
        return this.size;
    }
}
