/*
 * Keeps the set of Permission objects granted to each user oid, beside a reference array of
 * permissions given at construction. Every lookup goes through getPermissionsArray, which creates
 * an empty set on first use, so even a read or a removal for an unknown user adds that user to
 * getUserOids.
 */
package com.zalmelin.server;

import com.zalmelin.arrays.IntArray;
import com.zalmelin.collections.HashKeyEnum;
import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

public final class AllPermissions implements Serializable {
  private static final long serialVersionUID = 520L;
  private final Permission[] refPermissions;
  private final MyHashTable permissionsByUserOid;

  public AllPermissions(Permission[] refPermissions) {
    this.refPermissions = refPermissions;
    this.permissionsByUserOid = new MyHashTable();
  }

  private HashSet getPermissionsArray(int userOid) {
    HashSet permissions = (HashSet) permissionsByUserOid.get(userOid);

    if (null == permissions) {
      permissions = new HashSet();
      permissionsByUserOid.put(userOid, permissions);
    }

    return permissions;
  }

  public void addPermission(Permission ref, int userOid) {
    getPermissionsArray(userOid).add(ref);
  }

  public void removePermission(Permission ref, int userOid) {
    getPermissionsArray(userOid).remove(ref);
  }

  public Permission[] getRefPermissions() {
    // Returns the stored array itself, not a copy.
    return refPermissions;
  }

  public Permission[] getPermissions(int userOid) {
    final HashSet permissionsSet = getPermissionsArray(userOid);
    // Fills a fresh array in HashSet iteration order, which is unspecified; adding the same
    // Permission twice left only one entry in the set.
    final Permission[] permissions = new Permission[permissionsSet.size()];

    Iterator iterator = permissionsSet.iterator();
    int index = 0;

    while (iterator.hasNext()) {
      permissions[index] = (Permission) iterator.next();
      index++;
    }

    return permissions;
  }

  public int[] getUserOids() {
    IntArray userOids = new IntArray();
    HashKeyEnum hkEnum = permissionsByUserOid.keys();

    while (hkEnum.hasMoreKeys()) {
      userOids.add(hkEnum.nextKey());
    }

    return userOids.getValues();
  }
}
