package com.zalmelin.struct;

/**
 * A setup time between an entity and a crossed entity (see info/InfoSetupTime). It adds no
 * members to CrossedObject; it only marks a type.
 */
public interface SetupTime extends CrossedObject {

}
