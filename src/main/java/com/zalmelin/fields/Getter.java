/*
 * Declares an empty marker interface with no methods.
 */
package com.zalmelin.fields;

public interface Getter
{}
