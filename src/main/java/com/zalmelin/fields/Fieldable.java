package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Field;

/**
 * Defines how to get field's value.
 */
public interface Fieldable
{
    /**
     * Gets the field's value for the specified field and identifier of owner.
     *
     * @param ident The identifier of owner.
     * @param f The field to read
     * @return the field's value
     */
    public Filterable getField(Identifier ident, Field f);

    /**
     * Gets the identity of this object.
     *
     * @return the identity of this object
     */
    public int getOid();

    /**
     * Informs whether the object is deleted or not.
     *
     * @return true if the object is deleted and false otherwise
     */
    public boolean isDeleted();

    /**
     * Checks this object against the filter for the given reference identifier.
     */
    public boolean check(Identifier identRef, DFilter filter);

    /**
     * Checks an object filter against the object with the specified oid.
     *
     * @param refval The object to check against.
     * @param oid oid of the object to test
     */
    public boolean checkObjectFilter(Fieldable refval, int oid);
}
