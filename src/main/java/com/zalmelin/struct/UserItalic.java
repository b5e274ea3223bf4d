package com.zalmelin.struct;

import com.zalmelin.info.InfoUser;

import java.io.Serializable;

/**
 * A user with selected and italic flags that records whether either changed.
 */
public final class UserItalic
    implements Serializable, ItalicItem, SelectedItem, Comparable {

    private static final long serialVersionUID = 520L;

    private final InfoUser user;
    private boolean italic;
    private boolean selected;
    private boolean changed;

    public UserItalic(InfoUser userP, boolean bSelectedP, boolean bItalicP) {
      user = userP;
      selected = bSelectedP;
      italic = bItalicP;
      changed = false;
    }

    public InfoUser getUser() {
      return user;
    }

    public String getName() {
      return getUser().getName();
    }

    public int getOid() {
      return getUser().getOid();
    }

    public String toString(){
      return getUser().toString();
    }

    /**
     * Hash and equality go by the user's oid.
     */
    public int hashCode(){
     return getOid();
    }

    public boolean equals(Object objectP){
     if (objectP instanceof UserItalic)
        return getOid()==((UserItalic) objectP).getOid();
       else return false;
    }

    public int compareTo(Object objectP){
     return getUser().compareTo(((UserItalic) objectP).getUser());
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

    /**
     * Sets changed only on a real change; setting the same value leaves it alone.
     */
    public void setItalic(boolean bItalicP) {
      if (bItalicP != italic){
        changed = true;
        italic = bItalicP;
      }
    }

    public void setSelected(boolean bSelectedP) {
      if (bSelectedP != selected){
        changed = true;
        selected = bSelectedP;
      }
    }
}
