/*
 * Holds a Field together with an integer width, both fixed at construction.
 */
package com.zalmelin.struct;

public class FieldWidth {
  private final int width;
  private final Field field;

  public FieldWidth(Field field, int width) {
    this.field = field;
    this.width = width;
  }

  public int getWidth() {
    return width;
  }

  public Field getField() {
    return field;
  }
}
