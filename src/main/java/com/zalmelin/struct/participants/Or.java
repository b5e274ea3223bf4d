/*
 * Holds one condition as a field name or a cost id, with an operator name, a value and an
 * onFathers flag.
 */
package com.zalmelin.struct.participants;

import java.io.Serializable;

public class Or implements Serializable {
    private static final long serialVersionUID = 520;

    private String fieldName;
    private int costId;
    private boolean onFathers;
    private String operatorName;
    private String value;


    /**
     * Creates a new instance of Or.
     */
    public Or(String _fieldName, boolean _onFathers, String _operatorName, String _value) {
        // This form leaves costId at 0.
        fieldName = _fieldName;
        onFathers = _onFathers;
        operatorName = _operatorName;
        value = _value;
    }


    /**
     * Creates a new instance of Or.
     */
    public Or(int _costId, boolean _onFathers, String _operatorName, String _value) {
        // This form leaves fieldName null, so callers can tell the two forms apart by a null field
        // name.
        costId = _costId;
        onFathers = _onFathers;
        operatorName = _operatorName;
        value = _value;
    }


    public String getOperatorName() {
        return operatorName;
    }


    public String getFieldName() {
        return fieldName;
    }


    public int getCostId() {
        return costId;
    }


    public boolean isOnFathers() {
        return onFathers;
    }


    public String getValue() {
        return value;
    }
}
