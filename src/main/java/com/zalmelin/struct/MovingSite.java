/*
 * Marker interface that extends SetupTime and adds no members of its own.
 */
package com.zalmelin.struct;

public interface MovingSite extends SetupTime {

}
