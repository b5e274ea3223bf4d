/*
 * Callback that draws a drag at a row and column over availability data.
 */
package com.zalmelin.timetable;

import com.zalmelin.struct.timeframes.Available;

public interface DragListener
{
    public void drawDrag( final Available[][] available, final int row, final int col );
}
