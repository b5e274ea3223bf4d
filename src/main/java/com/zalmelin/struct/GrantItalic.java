/*
 * Wraps an InfoGrant with a mutable italic flag for display. Name, id and toString come from the
 * grant. equals and hashCode use the grant id, and ordering is by name with "root" first.
 */
package com.zalmelin.struct;

import com.zalmelin.info.InfoGrant;

import java.io.Serializable;

public final class GrantItalic
    implements Serializable, ItalicItem {

    private static final long serialVersionUID = 520L;

    private final InfoGrant grant;
    private boolean italic;

    public GrantItalic(InfoGrant grantP, boolean bItalicP) {
      grant = grantP;
      italic = bItalicP;
    }

    public InfoGrant getGrant() {
      return grant;
    }

    public String getName() {
      return getGrant().getName();
    }

    public int getId() {
      return getGrant().getId();
    }


  public String toString(){
      return getGrant().toString();
  }

  public int hashCode(){
     return getId();
  }

  public boolean equals(Object objectP){
     if (objectP instanceof GrantItalic)
        return getId()==((GrantItalic) objectP).getId();
     else return false;
  }

  /**
   * A root name always sorts first.
   */
  public int compareTo(Object objectP){
     String otherName = ((GrantItalic) objectP).getName();
     boolean root = getName().equals("root"), otherRoot = otherName.equals("root");
     // If either name is "root", Boolean.compare(otherRoot, root) decides: this root against
     // another name gives compare(false, true) = -1, and two roots give 0. Otherwise names are
     // compared with case-sensitive String.compareTo.
     return root || otherRoot ? Boolean.compare(otherRoot, root) : getName().compareTo(otherName);
  }

    public boolean isItalic() {
      return italic;
    }

    public void setItalic(boolean bItalicP) {
      italic = bItalicP;
    }
}
