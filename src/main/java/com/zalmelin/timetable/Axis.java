package com.zalmelin.timetable;

/**
 * Axis of the timetable grid: X (horizontal), Y (vertical), or INTERSECT, the corner where the two
 * legends cross. Values are compared by identity.
 */
public enum Axis
{
    /**
     * Adding a constant widens the set that every switch over Axis has to handle.
     */
    X,
    Y,
    INTERSECT
}
