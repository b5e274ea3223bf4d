/*
 * Lets display code read and set an italic flag on an item; GrantItalic and GroupItalic implement
 * it.
 */
package com.zalmelin.struct;

public interface ItalicItem{

  boolean isItalic();

  void setItalic(boolean b);
}
