/*
 * Groups timetable events into EventsGroup shapes and orders the groups, using one of two fixed
 * strategies, PORTRAIT and LANDSCAPE. Each strategy tests whether one rectangle follows another by
 * column or by row and whether the two share height or width and position. Each also sorts groups
 * by the top-left corner of their shape, row first or column first. groupEvents walks a
 * ColumnIterator and skips events outside a time range. Each remaining event joins the previous
 * group when the group oid matches and the shapes touch in the strategy's secondary direction;
 * otherwise it starts a new group.
 */
package com.zalmelin.timetable;

import java.awt.Rectangle;
import java.util.Comparator;
import java.util.List;

/**
 * Strategy to group events.
 */
public abstract class EventGrouper implements Comparator<EventsGroup>
{
    // Mode values
    public static final int MODE_NONE = -1;
    public static final int MODE_EVENT = 0;
    public static final int MODE_COURSE = 1;
    public static final int MODE_FOLDER = 2;
    
    // status masks
    public static final int NEXT_OK = 1;
    /**
     * NEXT_OK and SIZE_OK are separate bits that the status methods add together: 0 means neither,
     * 1 adjacent only, 2 aligned only and 3 both.
     */
    public static final int SIZE_OK = 2;
    
    /** Group in a portrait way. */
    public static final EventGrouper PORTRAIT = new EventGrouper()
    {
        // Portrait uses columns as its primary direction and rows as its secondary one. In
        // groupEvents it therefore merges events that sit one below another.
        public int getPrimaryNextToStatus( final Rectangle r1, final Rectangle r2 )
        {
            return getNextColStatus( r1, r2 ); 
        }

        public int getSecondaryNextToStatus( final Rectangle r1, final Rectangle r2 )
        {
            return getNextRowStatus( r1, r2 ); 
        }
        
        public boolean isSecondaryNextTo( final Rectangle r1, final Rectangle r2 )
        {
            return isNextRow( r1, r2 );
        }

        public int compare( final EventsGroup eg1, final EventsGroup eg2 )
        {
            return compareYX( eg1, eg2 );
        }

        /** @see EventGrouper */
        public EventGrouper getPrimaryComparator()
        {
            return this;
        }

        /** @see EventGrouper */
        public EventGrouper getSecondaryComparator()
        {
            // Each strategy is its own primary comparator and uses the other strategy as its
            // secondary.
            return LANDSCAPE;
        }
    };

    /** Group in a landscape way. */
    public static final EventGrouper LANDSCAPE = new EventGrouper()
    {
        // Landscape swaps the two directions, so groupEvents merges events that sit side by side.
        public int getPrimaryNextToStatus( final Rectangle r1, final Rectangle r2 )
        {
            return getNextRowStatus( r1, r2 ); 
        }

        public int getSecondaryNextToStatus( final Rectangle r1, final Rectangle r2 )
        {
            return getNextColStatus ( r1, r2 ); 
        }

        public boolean isSecondaryNextTo( final Rectangle r1, final Rectangle r2 )
        {
            return isNextCol( r1, r2 );
        }

        public int compare( final EventsGroup eg1, final EventsGroup eg2 )
        {
            return compareXY( eg1, eg2 );
        }

        /** @see EventGrouper */
        public EventGrouper getPrimaryComparator()
        {
            return this;
        }

        /** @see EventGrouper */
        public EventGrouper getSecondaryComparator()
        {
            return PORTRAIT;
        }
    };
    
    /** @see Comparator */
    public final int compareXY( final EventsGroup eg1, final EventsGroup eg2 )
    {
        // Orders by x, then y, by packing both into one number, 10000 * minX + minY. For example,
        // (2,5) gives 20005 and (3,0) gives 30000, so the first sorts earlier. The order holds
        // only while minY stays below 10000 and the packed value fits in an int.
        return (int)(10000d * eg1.getShape().getMinX() + eg1.getShape().getMinY())
             - (int)(10000d * eg2.getShape().getMinX() + eg2.getShape().getMinY());
    }

    /** @see Comparator */
    public final int compareYX( final EventsGroup eg1, final EventsGroup eg2 )
    {
        // Same packing with y first: (x=7, y=1) gives 10007 and (x=0, y=2) gives 20000.
        return (int)(10000d * eg1.getShape().getMinY() + eg1.getShape().getMinX())
             - (int)(10000d * eg2.getShape().getMinY() + eg2.getShape().getMinX());
    }

    public abstract int getPrimaryNextToStatus( Rectangle r1, Rectangle r2 );

    public abstract int getSecondaryNextToStatus( Rectangle r1, Rectangle r2 );
    
    public abstract boolean isSecondaryNextTo( Rectangle r1, Rectangle r2 );
    
    public abstract EventGrouper getPrimaryComparator();
    
    public abstract EventGrouper getSecondaryComparator();

    protected final static boolean isNextRow( final Rectangle r1, final Rectangle r2 )
    {
        // r2 counts as the next row when its top equals r1's bottom edge or lies one past it, so
        // touching rectangles and a one-unit gap both pass. For example, r1 at y=0 with height 4
        // has maxY 4, so r2 at y 4 or 5 passes.
        return r2.getMinY() == r1.getMaxY() || r2.getMinY() == r1.getMaxY() + 1.0;
    }

    protected final static boolean isNextCol( final Rectangle r1, final Rectangle r2 )
    {
        return r2.getMinX() == r1.getMaxX() || r2.getMinX() == r1.getMaxX() + 1.0;
    }

    protected final static int getNextColStatus( final Rectangle r1, final Rectangle r2 )
    {
        // For example, r1 (x 0, y 0, w 2, h 3) and r2 (x 2, y 0, w 1, h 3) are adjacent with the
        // same height and top, so the result is 1 + 2 = 3.
        return ( isNextCol( r1, r2 ) ? NEXT_OK : 0 )
             + ( isSameHeightAndPlace( r1, r2 ) ? SIZE_OK : 0 );
    }

    protected final static int getNextRowStatus( final Rectangle r1, final Rectangle r2 )
    {
        int res = 0;
        
        if ( isNextRow( r1, r2 ) )
        { 
            res += NEXT_OK;
        }
        
        if ( isSameWidthAndPlace( r1, r2 ) )
        { 
            res += SIZE_OK;
        }
        
        return res;
    }

    private final static boolean isSameHeightAndPlace( final Rectangle r1, final Rectangle r2 )
    {
        // Height and top edge must match exactly; both are int fields of Rectangle, so no rounding
        // occurs.
        return r1.height == r2.height && r1.getMinY() == r2.getMinY();
    }

    private final static boolean isSameWidthAndPlace( final Rectangle r1, final Rectangle r2 )
    {
        return r1.width == r2.width && r1.getMinX() == r2.getMinX();
    }
    
    /**
     * Groups events.
     */
    public final EventsGroup groupEvents( final List groups, final ColumnIterator it, final int begin, final int end )
    {
        // An event is only ever merged into the group made or extended just before it, never into
        // an earlier one. The last group is returned, or null when no event was in range.
        EventsGroup previousGroup = null;
        
        while ( it.hasNext() )
        {
            final CaseEt event = (CaseEt)it.next();

            // Ignore events outside the [begin, end] range.
            if ( ( event.getStart() < begin || event.getStart() > end )
            
                && ( event.getStart() + event.getDuration() < begin
                || event.getStart() + event.getDuration() > end )
            
                && ( event.getStart() > begin
                || event.getStart() + event.getDuration() < end ) )
            {
                // An event is skipped only when all three hold: its start is outside [begin, end],
                // its end (start + duration) is outside too, and it does not span the whole range.
                // With begin 10 and end 20, an event at 5 lasting 3 ends at 8 and is skipped. One
                // at 5 lasting 20 ends at 25, spans the range and is kept.
                continue;
            }

            // If a new event is to be added to previous group.
            if ( null != previousGroup
            // Same group oid.
             && previousGroup.getGroupOid() == event.getGroupOid()
             // The two group can be glued ?
             && isSecondaryNextTo( previousGroup.getShape(), event.getShape() ) )
            {
                previousGroup.add( event );
            }
            else
            {
                // Group creation.
                previousGroup = new EventsGroupImpl( event );
                // A new group starts when there is no previous group, the group oid differs or the
                // shapes do not touch in the secondary direction. It is appended to the caller's
                // list.
                groups.add( previousGroup );
            }
        }
        
        return previousGroup;
    }
}
