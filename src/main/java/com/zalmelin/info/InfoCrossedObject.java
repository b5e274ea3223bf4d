package com.zalmelin.info;

import com.zalmelin.struct.CrossedObject;
import com.zalmelin.struct.Entity;

import java.io.Serializable;

/**
 * Informations on the <code>CrossedObject</code>.
 */
public class InfoCrossedObject implements Serializable {
  static final private long serialVersionUID = 520;
  final CrossedObject remote;
  final Entity entityRef;
  final Entity entity;
  final String name;
  final boolean editable;

  /**
   * Defaults to false until setAllHave is called; not part of the constructor.
   */
  boolean allHave;

  /**
   * 
   * @param remote
   * @param entityRef  
   * @param entity
   * @param name the name of the remote object for this entity.
   * @param editable true if the name is editable.
   */
  public InfoCrossedObject(final CrossedObject remote, final Entity entityRef, final Entity entity, final String name,
      final boolean editable) {
    this.remote = remote;
    this.entityRef = entityRef;
    this.entity = entity;
    this.name = name;
    this.editable = editable;
  }

  /**
   * @return a remote objet.
   */
  public final Object getRemote() {
    // Returns the CrossedObject typed as Object; callers must cast.
    return remote;
  }

  /**
   * @return the ref entity.
   */
  public final Entity getEntityRef() {
    return entityRef;
  }

  /**
   * @return the entity.
   */
  public final Entity getEntity() {
    return entity;
  }

  /**
   * @return the name.
   */
  public final String getName() {
    return name;
  }

  /**
   * @return a boolean to know if the second entity name is editable.
   */
  public final boolean isEditable() {
    return editable;
  }

  /**
   * @return true if all ref entities are related to all entities.
   */
  public final boolean isAllHave() {
    return allHave;
  }

  /**
   * @param allHave
   */
  public final void setAllHave(final boolean allHave) {
    this.allHave = allHave;
  }

  /**
   * Hook to check against another crossed object; does nothing here.
   * 
   * @param crossedObject the second object to compare.
   */
  public void checkSame(InfoCrossedObject crossedObject) {
  }
}
