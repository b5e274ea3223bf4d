package com.zalmelin.struct;

import com.zalmelin.struct.participants.NodeAndOr;

import java.io.Serializable;

/**
 * <p>
 * Affectation stores information about a course quantity in the scope of a root folder. the
 * quantity may be reserved or not by specifying participants.
 * </p>
 */
public final class Affectation implements Serializable
{
    private static final long serialVersionUID = 520L;

    private final DateQuantity[] quantities;
    private final NodeAndOr root;
    
    /**
     * Both arguments are stored as given, without copying, and the getters return the same
     * instances, so later changes show through.
     */
    public Affectation(final NodeAndOr root, final DateQuantity[] quantities)
    {
        this.root = root;
        this.quantities = quantities;
    }
    
    public DateQuantity[] getQuantities()
    {
        return quantities;
    }
    
    public NodeAndOr getRoot()
    {
        return root;
    }
}
