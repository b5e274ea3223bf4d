/*
 * Describes a user by id and name, and gives every instance its own number from a static counter.
 * The equals and hashCode methods use only that number, so Identifiers built separately with equal
 * fields are not equal.
 */
package com.zalmelin.server;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public final class Identifier implements Serializable {
  private static final long serialVersionUID = 520L;

  /**
   * Being static, the counter is not serialized; a deserialized Identifier keeps the id it
   * carried.
   */
  private static transient AtomicInteger nextId = new AtomicInteger(0);
  private final int userId;
  private final String userName;
  private final int id;
  private final String idString;

  public Identifier(int userId, String userName, String idString) {
    id = getNextId();
    this.userId = userId;
    this.userName = userName;
    this.idString = idString;
  }

  /**
   * Root is user id -1; isSuperUser tests -2 instead.
   */
  public boolean isRoot() {
    return (-1 == getUserId());
  }

  public int getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public String getIdentifierString() {
    return idString;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj instanceof Identifier) {
      return (((Identifier) obj).id == id);
    }

    return false;
  }

  public int hashCode() {
    return id;
  }

  private int getNextId() {
    return nextId.getAndIncrement();
  }

  public boolean isSuperUser() {
    return (-2 == userId);
  }
}
