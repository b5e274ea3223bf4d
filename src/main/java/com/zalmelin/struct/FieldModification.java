package com.zalmelin.struct;

import java.io.Serializable;

/**
 * One change sent with an update of several objects: the field to change and its new value.
 */
public final class FieldModification implements Serializable {

    private static final long serialVersionUID = 520L;

    private final Field field;
    private final Object value;

    /**
     * @param field the field to change
     * @param value the new value of the field
     */
    public FieldModification(Field field, Object value) {
        this.field = field;
        this.value = value;
    }

    /**
     * @return the field to change
     */
    public Field getField() {
        return field;
    }

    /**
     * @return the new value of the field
     */
    public Object getValue() {
        return value;
    }
}
