/*
 * Walks a column's cell table slot by slot, following each slot's linked list, and yields only
 * cells whose start equals the current slot, so an event spanning several slots is returned once.
 * reset must be called before hasNext or next, and it can be called again to reuse the iterator on
 * another column. The next element is always fetched one step ahead.
 */
package com.zalmelin.timetable;

import java.util.NoSuchElementException;

/**
 * Iterator over the cells of a column, each cell being returned at the slot where it starts.
 */
public final class ColumnIterator
{
    /**
     * Slot currently being scanned; -1 before the first slot.
     */
    private int pos;
    private CaseEt next;
    private Column column;

    /* ------------------------- */

    public void reset( final Column column )
    {
        this.pos = -1;
        this.next = null;
        this.column = column;
        // Prefetching the first cell makes hasNext correct right after reset.
        getNext();
    }

    /* ---------------------- */

    public boolean hasNext()
    {
        return null != next;
    }

    /* ----------------- */

    public Object next()
    {
        if ( null != next )
        {
            final Object res = next;
            getNext();
            return res;
        }

        throw new NoSuchElementException( "ColumnIterator" );
    }

    /* ----------------- */

    private void getNext()
    {
        final CaseEt[] table = column.getTable();

        // A null table leaves next null, so the iteration is empty.
        if ( null != table )
        {
            // The rest of the current slot's list is searched first, skipping cells that began in
            // an earlier slot.
            while ( null != next )
            {
                next = next.next();
                if ( null != next && next.getStart() == pos )
                {
                    return;
                }
            }

            // Then the next slot is tried; after the last slot, next stays null and iteration
            // ends.
            if ( pos < column.getNbSlots() - 1 )
            {
                next = table[++pos];

                if ( null != next && next.getStart() == pos )
                {
                    return;
                }
                // Recurses when the new slot is empty or its head started earlier; each call
                // advances pos by one, so recursion depth grows with runs of such slots.
                getNext();
            }
        }
    }
}
