/*
 * Wraps an InfoGroup with italic and selected flags plus a changed marker. equals and hashCode use
 * the group oid, and compareTo defers to InfoGroup's own ordering. The constructor sets changed to
 * false; it becomes true only when a setter actually changes a flag, and nothing resets it.
 */
package com.zalmelin.struct;

import com.zalmelin.info.InfoGroup;

import java.io.Serializable;

public final class GroupItalic
    implements Serializable, ItalicItem, SelectedItem, Comparable {

    private static final long serialVersionUID = 520L;

    private final InfoGroup group;
    private boolean italic;
    private boolean selected;
    private boolean changed;

    public GroupItalic(InfoGroup groupP, boolean bSelectedP, boolean bItalicP) {
      group = groupP;
      selected = bSelectedP;
      italic = bItalicP;
      changed = false;
    }

    public InfoGroup getGroup() {
      return group;
    }

    public String getName() {
      return getGroup().getName();
    }

    public int getOid() {
      return getGroup().getOid();
    }

    public String toString(){
      return getGroup().toString();
    }

    public int hashCode(){
     return getOid();
    }

    public boolean equals(Object objectP){
     if (objectP instanceof GroupItalic)
        return getOid()==((GroupItalic) objectP).getOid();
       else return false;
    }

    public int compareTo(Object objectP){
     return getGroup().compareTo(((GroupItalic) objectP).getGroup());
  }

    public boolean isItalic() {
      return italic;
    }

    public boolean isSelected() {
      return selected;
    }

    public boolean isChanged(){
      return changed;
    }

    public void setItalic(boolean bItalicP) {
      // Setting the current value changes nothing. Example: italic false, then setItalic(true)
      // makes changed true, and setItalic(false) afterwards leaves changed true.
      if (bItalicP != italic){
        changed = true;
        italic = bItalicP;
      }
    }

    public void setSelected(boolean bSelectedP) {
      // Same rule as setItalic: only a real change of selection marks the object changed.
      if (bSelectedP != selected){
        changed = true;
        selected = bSelectedP;
      }
    }
}
