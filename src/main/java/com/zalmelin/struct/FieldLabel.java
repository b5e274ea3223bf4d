/*
 * Pairs a Field with a display label. equals and hashCode use only the field, while compareTo
 * orders by label, ignoring case, and toString returns the label so lists show it.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public class FieldLabel implements Serializable, Comparable {

  private static final long serialVersionUID = 520L ;

  public Field getField() {
    return field;
  }

  public String getLabel() {
    return label;
  }

  public String toString() {
    return label;
  }

    public boolean equals(Object o) {
        if (o instanceof FieldLabel) {
          return field.equals(((FieldLabel) o).field);
        }
        else return false;
    }

  public int hashCode(){
     return field.hashCode();
  }

    /**
     * Casts the argument, so comparing with anything other than a FieldLabel throws
     * ClassCastException.
     */
    public int compareTo(Object o){
    return label.compareToIgnoreCase(((FieldLabel) o).label);
   }

  public FieldLabel(Field field, String label) {
    this.field = field;
    this.label = label;
  }

  private final Field field;
  private final String label;
}
