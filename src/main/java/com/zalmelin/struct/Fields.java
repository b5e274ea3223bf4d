/*
 * Maps each Field to an arbitrary value and serializes itself by hand: a count, then each key and
 * value pair written with writeObject, so keys and values must be serializable. The write order
 * follows HashMap iteration, which readExternal does not depend on.
 */
package com.zalmelin.struct;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Fields
    implements Externalizable {

  private static final long serialVersionUID = 520L ;

  public Fields() {
    super();
  }

  public Object get(Field fieldP) {
    return _map.get(fieldP);
  }

  public void readExternal(ObjectInput objectInputP) throws IOException,
      ClassNotFoundException {
    // Get and rebuild fields.
    int iCount = objectInputP.readInt();
    // Pre-decrement runs the loop exactly iCount times: a count of 2 reads at 1 and 0 and stops at
    // -1.
    while (--iCount >= 0) {
      Object lFieldObject = objectInputP.readObject();
      Object lObject = objectInputP.readObject();
      // Puts into the existing map without clearing it, so reading into a non-empty Fields merges,
      // and a repeated key keeps the value read last.
      _map.put(lFieldObject, lObject);
    }
  }

  public void set(Field fieldP, Object oP) {
    _map.put(fieldP, oP);
  }

  public void writeExternal(ObjectOutput objectOutputP) throws IOException {
    // Set fields.
    objectOutputP.writeInt(_map.size());
    Set lSet = _map.entrySet();
    Iterator lIterator = lSet.iterator();
    while (lIterator.hasNext()) {
      Map.Entry lEntry = (Map.Entry) lIterator.next();
      objectOutputP.writeObject(lEntry.getKey());
      objectOutputP.writeObject(lEntry.getValue());
    }
  }
  private Map _map = new HashMap();
}
