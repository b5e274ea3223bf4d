/*
 * Builds a tree of entity oids with its own Externalizable format: the oid, the special flag, then
 * a child count that is -1 for a node that is not a group, followed by each child written
 * recursively. readExternal reads the fields back depth-first in the same order that writeExternal
 * writes them. Equality compares oids only.
 */
package com.zalmelin.struct;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntityNode
    implements Externalizable {

  private static final long serialVersionUID = 520L ;

  /**
   * Externalizable needs this public no-argument constructor; it leaves the child list null, so
   * children() and getChildCount report no children.
   */
  public EntityNode() {
    super();
  }

  /**
   * Builds a group node with oid -1 and room for iEntityCount children.
   */
  public EntityNode(int iEntityCount) {
    super();
    _iOid = -1;
    _bIsAGroup = true;
    _aList = new ArrayList(iEntityCount);
  }

  public EntityNode(int iOid, int iEntityCount, boolean bIsGroup) {
    super();
    _iOid = iOid;
    _bIsAGroup = bIsGroup;
    _aList = new ArrayList(iEntityCount);
  }

  /**
   * Needs a child list, meaning the node was built with a count or read as a group; otherwise
   * _aList is null and this throws NullPointerException.
   */
  public void addChild(EntityNode entityNodeP) {
    _aList.add(entityNodeP);
  }

  public Iterator children() {
    return null == _aList ? new ArrayList().iterator() : _aList.iterator();
  }

  /**
   * True for the same reference or for another EntityNode with the same oid; null gives false.
   */
  public boolean equals(final Object objectP) {
    boolean bEquals = this == objectP;
    if (null != objectP) {
      if (objectP instanceof EntityNode) {
        bEquals = ( (EntityNode) objectP)._iOid == _iOid;
      }
    }
    return bEquals;
  }

  private EntityNode getChildAt(int iIndex) {
    return (EntityNode) _aList.get(iIndex);
  }

  public int getChildCount() {
    return null == _aList ? 0 : _aList.size();
  }

  public int getOid() {
    return _iOid;
  }

  public boolean isAGroup() {
    return _bIsAGroup;
  }

  public boolean isSpecial() {
    return _bIsSpecial;
  }

  public void readExternal(ObjectInput objectInputP) throws IOException, ClassNotFoundException {
    _iOid = objectInputP.readInt();
    _bIsSpecial = objectInputP.readBoolean();
    // A negative count marks a node that is not a group
    int lEntityCount = objectInputP.readInt();
    // Example: a count of 0 gives a group with no children, while -1 gives a non-group node whose
    // list is not touched.
    _bIsAGroup = lEntityCount >= 0;
    if (_bIsAGroup) {
      _aList = new ArrayList(lEntityCount);
      for (int iNode = 0; iNode < lEntityCount; iNode++) {
        EntityNode lNode = new EntityNode();
        lNode.readExternal(objectInputP);
        _aList.add(lNode);
      }
    }
  }

  public void setSpecial(boolean isSpecialP) {
    _bIsSpecial = isSpecialP;
  }

  public void writeExternal(ObjectOutput objectOutputP) throws IOException {
    objectOutputP.writeInt(_iOid);
    objectOutputP.writeBoolean(_bIsSpecial);
    // A group with no children writes 0, which keeps it apart from a non-group node's -1.
    if (!_bIsAGroup) {
      objectOutputP.writeInt( -1);
    } else {
      // getChildCount returns 0 when the list is null, so no getChildAt call is made then.
      int lEntityCount = getChildCount();
      objectOutputP.writeInt(lEntityCount);
      for (int i = 0; i < lEntityCount; i++)
        getChildAt(i).writeExternal(objectOutputP);
    }
  }
  private boolean _bIsAGroup;
  private boolean _bIsSpecial;
  private List _aList;
  private int _iOid;
}
