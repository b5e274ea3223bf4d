/*
 * Holds a Field, a Filterable value and a flag saying whether that value is shown in italics, all
 * kept in final fields that the constructor sets once and that are only read afterwards.
 */
package com.zalmelin.struct;

import com.zalmelin.fields.Filterable;

import java.io.Serializable;

public class ItalicValue implements Serializable {
    private static final long serialVersionUID = 520L;
    private final Field field;
    private final boolean isItalic;
    private final Filterable value;

    public ItalicValue(Field field, boolean isItalic1, Filterable value){
        this.field= field;
        this.isItalic = isItalic1;
        this.value = value;
    }

    public Field getField() {
        return field;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public Filterable getValue() {
        return value;
    }
}
