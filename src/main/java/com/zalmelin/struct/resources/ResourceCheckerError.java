/*
 * Checked exception with no members besides its serialization version.
 */
package com.zalmelin.struct.resources;

public final class ResourceCheckerError extends Exception
{
    private static final long serialVersionUID = 520L;
}
