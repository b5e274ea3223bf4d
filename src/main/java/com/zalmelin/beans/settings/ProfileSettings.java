/*
 * Holds a profile's name, its folder id (-2 until set) and a list of GrantSettings. Each addGrant
 * call appends one entry, and getGrants returns that live list.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProfileSettings implements Serializable {

  private static final long serialVersionUID = 520L;
  
  private String name;
  private ArrayList grants = new ArrayList();
  private int folderId = -2;

  public String getName() {
    return name;
  }

  public int getFolderId() {
    return folderId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFolderId(int folderId) {
    this.folderId = folderId;
  }

  /**
   * Grants for the same type and id are not merged; each call adds another entry.
   */
  public void addGrant(String type, int id, String accessLevel) {
    grants.add(new GrantSettings(type,id,accessLevel));
  }

  public ArrayList getGrants() {
    return grants;
  }
}
