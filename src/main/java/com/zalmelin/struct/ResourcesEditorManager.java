/*
 * Tracks a sorted list of dated events and a tree of AND/OR nodes, and works out how much of each
 * entity's resource a node may be given on each event. Both constructors sort the tree by name and
 * the events in place, then initialize loads each entity's per-day slot availability and counters
 * into the shared tools manager, keyed by entity and absolute day. computeMaxQuantityFor reads
 * those slots and counters. setCurrentQuantity writes a selection into an event's resource
 * affectations, passes the difference to the day slots and counters, and flags the event as
 * modified. Under a continuous OR parent, or in linked mode, a selection is copied to every other
 * active event.
 */
package com.zalmelin.struct;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.log.Category;
import com.zalmelin.struct.participants.NodeAndOr;
import com.zalmelin.struct.participants.NodeOr;
import com.zalmelin.struct.participants.NodeOrChild;
import com.zalmelin.struct.participants.NodeOrEntity;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Manager de ResourceEditor
 */
public final class ResourcesEditorManager {

    /**
     * Used for debug messages when a getNbMin call throws during max computation.
     */
    private static final Category LOG = Category.getInstance( "com.zalmelin.struct.ResourcesEditorManager" );

    // les classes de gestion
    private EntitiesResourcesToolsManager _aManager;

    /**
     * Created lazily on the first getMaxManager call.
     */
    private MaxManager _aMaxManager;

    // Les données initiales
    private DateQuantity[] _dateQuantities;

    /**
     * Sorted by name in both constructors; initialize walks only its direct OR children and their
     * entity children.
     */
    private NodeAndOr _rootNode;

    /**
     * One flag per event, at the same index as the sorted _dateQuantities array; it is sized in
     * initialize, set by setQuantityToResources and read by isResourcesModified.
     */
    private boolean[] _isEventResourcesModified;

    // les données utiles
    private int[] _absolutesDays;

    /**
     * Either the same array object as _dateQuantities or a new array holding only its non-booked
     * events, depending on setDisplayableDateQuantityMode.
     */
    private DateQuantity[] _displayableDateQuantities;

    /**
     * When true, a selection made for an OR child is copied to every active event. The node's own
     * current selections are also added back to slots and free counters before its maximum is
     * computed.
     */
    private boolean _bIsLinked;

    /**
     * The displayable mode is set before the sort, and in enabled mode both fields point at the
     * same array. Sorting in place therefore orders the displayable view too, and the
     * modified-flag indices set up in initialize follow the sorted order.
     */
    public ResourcesEditorManager( final NodeAndOr rootNode, final DateQuantity[] dateQuantities, final AdeApi6 aADEService ) throws RemoteException, EntityGroupError, ProjectNotFoundException, AdeException {
        _rootNode = rootNode;
        _rootNode.sortByName();
        _dateQuantities = dateQuantities;

        setDisplayableDateQuantityMode( true );
        orderDateQuantities();

        // With no settings, initialize takes each day's date string from the service.
        initialize( null, aADEService );
    }

    /**
     * Same construction order as the other constructor, but day dates are derived from the
     * settings' days-per-week split instead of a service call.
     */
    public ResourcesEditorManager( final NodeAndOr rootNode, final DateQuantity[] dateQuantities, final Settings settings ) throws RemoteException, EntityGroupError, ProjectNotFoundException, AdeException {
        _rootNode = rootNode;
        _rootNode.sortByName();
        _dateQuantities = dateQuantities;

        setDisplayableDateQuantityMode( true );
        orderDateQuantities();

        // A null service makes initialize use the settings branch to build day dates.
        initialize( settings, null );
    }

    /**
     * Computes max quantity for a node on a calendar slot.
     * @param and_node the concerned node.
     * @param quantityDate A date to which the node may affect a resource.
     * @return The maximum quantity that can be affected to the node.
     */
    private int computeMaxQuantityFor( final NodeAndOr and_node, final DateQuantity quantityDate ) {
        // Passing force as false means the all-events pass runs only when the parent is a
        // continuous OR and the event is not unactive-locked.
        return computeMaxQuantityFor( and_node, quantityDate, false );
    }

    /**
     * Computes max quantity for a node on a calendar slot.
     * @param and_node the concerned node.
     * @param quantityDate A date to which the node may affect a resource.
     * @param force if true, the computation is made over all the dates.
     * @return The maximum quantity that can be affected to the node.
     */
    private int computeMaxQuantityFor( final NodeAndOr and_node, final DateQuantity quantityDate, boolean force ) {
        // 99999 is the starting cap where nothing limits the value. The method returns the free
        // capacity, clamped at zero, plus the node's current selection, so callers get the highest
        // value the cell may hold rather than the remaining headroom.
        int max = 99999;

        int requiredMax = 99999;
        double counterMax = 99999;

        // Defaults come from the given event; the all-events branch overwrites them with each
        // event j in turn.
        int absoluteDay = quantityDate.getAbsoluteDay();
        int startSlot = quantityDate.getStartSlot();
        int duration = quantityDate.getDuration();

        DaySlots daySlotRemaining = null;

        // Initialisation des capacités d'un OR
        if( ( null != and_node.getParent() && ( 2 == and_node.getParent().getType() ) && ( ( ( NodeOr )and_node.getParent() ).isContinuous() && !quantityDate.isUnactiveKeepResourcesLocked() ) )
                || force ) {
            // This branch runs when the parent has type 2 and is a continuous NodeOr and the event
            // is active, or when force is set. It takes the minimum limit over every active event,
            // because such a selection applies to all of them at once.
            for( int j = 0; j < getDateQuantityCount(); j++ ) {
                if( !getDateQuantity( j ).isUnactiveKeepResourcesLocked() ) {
                    absoluteDay = getDateQuantity( j ).getAbsoluteDay();
                    startSlot = getDateQuantity( j ).getStartSlot();
                    duration = getDateQuantity( j ).getDuration();

                    // Working slots for event j's day. In linked mode the node's own selections
                    // are added onto them below before the minimum is taken.
                    DaySlots daySlot = new DaySlots( getToolsManager().getDaySlots(
                    and_node.getEntity(), absoluteDay ).getDaySlots() );
                    // Same length as the day's slots and zero-filled. It gathers the node's
                    // quantity over each slot range used by an active event on that day, giving
                    // the demand that getNbMin checks against.
                    daySlotRemaining = new DaySlots( daySlot.getDaySlots().length, 0 );
                    daySlotRemaining.add( startSlot, duration, and_node.getQuantity() );

                    // Counter limits are per entity; the counters manager was filled for the
                    // concerned days in initialize.
                    CountersManager counMan = getToolsManager().getCountersManager( and_node.getEntity() );
                    // Counters informations
                    double counterDayFree = Double.MAX_VALUE;
                    // MAX_VALUE stands for no counter limit when the entity does not use counters.
                    double counterWeekFree = Double.MAX_VALUE;
                    double counterMonthFree = Double.MAX_VALUE;
                    double counterYearFree = Double.MAX_VALUE;

                    if( counMan.isUseCounters() ) {
                        counterDayFree = counMan.getCounterFreePerDay( getDateQuantity( j ).getCalendarDate().getDay() );
                        counterWeekFree = counMan.getCounterFreePerWeek( getDateQuantity( j ).getCalendarDate().getWeek() );
                        counterMonthFree = counMan.getCounterFreePerMonth( getDateQuantity( j ).getCalendarDate().getMonth() );
                        counterYearFree = counMan.getCounterFreePerYear( getDateQuantity( j ).getCalendarDate().getYear() );
                    }

                    /*
                     * MODE OR
                     * We should update the max value taking into account those
                     * already affected during the current session but still
                     * pending in memory (not already in db).
                     */
                    // On prend la durée de l'event en minutes xFactor de charge
                    double counterDayUsed = getDateQuantity( j ).getDurationInMinutes() *
                    ( ( NodeOrEntity )and_node ).getLoadFactor();

                    // Each used counter starts with event j's own load, duration in minutes times
                    // load factor. For example, 90 minutes at factor 0.5 gives 45; the loop below
                    // adds the loads of other events in the same period.
                    double counterWeekUsed = getDateQuantity( j ).getDurationInMinutes() *
                    ( ( NodeOrEntity )and_node ).getLoadFactor();

                    double counterMonthUsed = getDateQuantity( j ).getDurationInMinutes() *
                    ( ( NodeOrEntity )and_node ).getLoadFactor();

                    double counterYearUsed = getDateQuantity( j ).getDurationInMinutes() *
                    ( ( NodeOrEntity )and_node ).getLoadFactor();

                    // setQuantityToResources already took the node's current selections off the
                    // slots and added them to the used counters. In linked mode they are added
                    // back here, so the node is not limited by its own amounts.
                    if( isLinked() ) {
                        daySlot.add( startSlot, duration, getQuantity( getDateQuantity( j ), and_node ) );
                        if( counMan.isUseCounters() ) {
                            counterDayFree += counterDayUsed * getQuantity( getDateQuantity( j ), and_node );
                            counterWeekFree += counterWeekUsed * getQuantity( getDateQuantity( j ), and_node );
                            counterMonthFree += counterMonthUsed * getQuantity( getDateQuantity( j ), and_node );
                            counterYearFree += counterYearUsed * getQuantity( getDateQuantity( j ), and_node );
                        }
                    }

                    // Events are compared by reference, so event j itself is skipped while
                    // equal-valued copies are not.
                    for( int i = 0; i < getDateQuantityCount(); i++ ) {
                        // if it is not the current event but another one
                        if( getDateQuantity( i ) != getDateQuantity( j ) && !getDateQuantity( i ).isUnactiveKeepResourcesLocked() ) {
                            // Only events on the same absolute day compete for that day's slots.
                            if( getDateQuantity( i ).getAbsoluteDay() == absoluteDay ) {
                                int otherStartSlot = getDateQuantity( i ).getStartSlot();
                                int otherDuration = getDateQuantity( i ).getDuration();
                                daySlotRemaining.add( otherStartSlot, otherDuration, and_node.getQuantity() );

                                if( isLinked() ) {
                                    daySlot.add( otherStartSlot, otherDuration, getQuantity( getDateQuantity( i ), and_node ) );
                                }
                            }

                            // COUNTERS
                            if( counMan.isUseCounters() ) {

                                // The checks are nested, so a day match also requires the same
                                // year, month and week. countVal is truncated to int, unlike the
                                // double starting values.
                                if( getDateQuantity( i ).getCalendarDate().getYear() == ( getDateQuantity( j ).getCalendarDate().getYear() ) ) {
                                    // Duration in minutes x factor of the load
                                    int countVal = new Double( getDateQuantity( i ).getDurationInMinutes() *
                                    ( ( NodeOrEntity )and_node ).getLoadFactor()
                                    ).intValue();
                                    // Load x selectedQuantity (int)
                                    int countVal2 = countVal * getQuantity( getDateQuantity( i ), and_node );
                                    counterYearUsed += countVal;
                                    if( isLinked() ) {
                                        counterYearFree += countVal2;
                                    }
                                    if( getDateQuantity( i ).getCalendarDate().getMonth() == getDateQuantity( j ).getCalendarDate().getMonth() ) {
                                        counterMonthUsed += countVal;
                                        if( isLinked() ) {
                                            counterMonthFree += countVal2;
                                        }
                                        if( getDateQuantity( i ).getCalendarDate().getWeek() == getDateQuantity( j ).getCalendarDate().getWeek() ) {
                                            counterWeekUsed += countVal;
                                            if( isLinked() ) {
                                                counterWeekFree += countVal2;
                                            }
                                            if( getDateQuantity( i ).getCalendarDate().getDay() == getDateQuantity( j ).getCalendarDate().getDay() ) {
                                                counterDayUsed += countVal;
                                                if( isLinked() ) {
                                                    counterDayFree += countVal2;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }

                    // Stays -1 if getNbMin throws. That becomes the minimum below and ends as 0
                    // once the negative clamp applies.
                    int tmpRequiredMax = -1;

                    try {
                        // getNbMin's result is scaled by the node quantity; for example 3 with
                        // quantity 2 gives 6.
                        tmpRequiredMax = daySlot.getNbMin( startSlot, duration, daySlotRemaining ) * and_node.getQuantity();
                    } catch( Exception e ) {
                        LOG.debug( "Error in Required for " + and_node );
                    }

                    // Keeps the tightest requirement limit seen over all events processed so far.
                    requiredMax = Math.min( requiredMax, tmpRequiredMax );

                    // Counters calculation
                    if( counMan.isUseCounters() ) {
                        // COUNTERS
                        double tmpDayCounter;
                        double tmpWeekCounter;
                        double tmpMonthCounter;
                        double tmpYearCounter;

                        // Free divided by used gives how many loads of this size still fit; for
                        // example 300 free with 120 used gives 2.5.
                        if( ( ( NodeOrEntity )and_node ).getLoadFactor() > 0 ) {
                            tmpDayCounter = counterDayFree / counterDayUsed / and_node.getQuantity() * and_node.getQuantity();
                            tmpWeekCounter = counterWeekFree / counterWeekUsed / and_node.getQuantity() * and_node.getQuantity();
                            tmpMonthCounter = counterMonthFree / counterMonthUsed / and_node.getQuantity() * and_node.getQuantity();
                            tmpYearCounter = counterYearFree / counterYearUsed / and_node.getQuantity() * and_node.getQuantity();
                        }
                        else {
                            // A load factor of zero or less means counters do not constrain the
                            // node.
                            tmpDayCounter = Integer.MAX_VALUE;
                            tmpWeekCounter = Integer.MAX_VALUE;
                            tmpMonthCounter = Integer.MAX_VALUE;
                            tmpYearCounter = Integer.MAX_VALUE;
                        }

                        // Running minimum across the four periods and across every event j
                        // processed so far.
                        counterMax = Math.min( Math.min( Math.min( Math.min( counterMax, tmpDayCounter ), tmpWeekCounter ), tmpMonthCounter ), tmpYearCounter );

                    } else {
                        // With counters off for this entity, the counter bound is reset to
                        // unlimited.
                        counterMax = Integer.MAX_VALUE;
                    }

                }

                // Recomputed after each event j from running minima, so the value left after the
                // last iteration covers all active events. With no active events max keeps 99999.
                max = ( int )Math.min( requiredMax, counterMax );
            }

        } else if( ( null != and_node.getParent() && ( and_node.getParent().getType() != NodeAndOr.NODE_OR ) ) ) {
            // A node whose parent is not an OR gets no free capacity, so the result is just its
            // current selection.
            max = 0;
        } else if( and_node instanceof NodeOrEntity ) {
            // Single-event case for an entity node whose parent is a non-continuous OR, or that
            // has no parent. Only this event's day slots and period counters are used.
            DaySlots daySlot = getToolsManager().getDaySlots( and_node.getEntity(), absoluteDay );
            daySlotRemaining = new DaySlots( daySlot.getDaySlots().length, 0 );
            // Demand is the node quantity over this event's slot range alone.
            daySlotRemaining.add( startSlot, duration, and_node.getQuantity() );
            try {
                requiredMax = daySlot.getNbMin( startSlot, duration, daySlotRemaining ) * and_node.getQuantity();
            } catch( Exception e ) {
                LOG.debug( "Error in Required for " + and_node );
                // A failing check leaves no headroom from slots.
                requiredMax = 0;
            }

            CountersManager counMan = getToolsManager().getCountersManager( and_node.getEntity() );
            // Counters informations
            int counterDayFree = Integer.MAX_VALUE;
            int counterWeekFree = Integer.MAX_VALUE;
            int counterMonthFree = Integer.MAX_VALUE;
            int counterYearFree = Integer.MAX_VALUE;

            // Free counters expressed as a number of events of this length
            if( ( ( NodeOrEntity )and_node ).getLoadFactor() > 0 && counMan.isUseCounters() ) {
                // Free counter minutes divided by event minutes and load factor gives whole events
                // that still fit. For example, 600 free, a 120-minute event and factor 1.0 give 5;
                // intValue truncates any fraction.
                counterDayFree = new Double( counMan.getCounterFreePerDay( quantityDate.getCalendarDate().getDay() )
                / quantityDate.getDurationInMinutes() / ( ( NodeOrEntity )and_node ).getLoadFactor() ).intValue();

                counterWeekFree = new Double( counMan.getCounterFreePerWeek( quantityDate.getCalendarDate().getWeek() )
                / quantityDate.getDurationInMinutes() / ( ( NodeOrEntity )and_node ).getLoadFactor() ).intValue();

                counterMonthFree = new Double( counMan.getCounterFreePerMonth( quantityDate.getCalendarDate().getMonth() )
                / quantityDate.getDurationInMinutes() / ( ( NodeOrEntity )and_node ).getLoadFactor() ).intValue();

                counterYearFree = new Double( counMan.getCounterFreePerYear( quantityDate.getCalendarDate().getYear() )
                / quantityDate.getDurationInMinutes() / ( ( NodeOrEntity )and_node ).getLoadFactor() ).intValue();
            }

            if( counMan.isUseCounters() ) {
                // counterMax is never changed in this branch, so its starting 99999 acts as an
                // extra cap.
                max = ( int )Math.min( requiredMax, Math.min( Math.min( Math.min( Math.min( counterMax, counterDayFree ), counterWeekFree ), counterMonthFree ), counterYearFree ) );
            } else {
                max = requiredMax;
            }
            // on prend la partie entière.
            max = max / and_node.getQuantity() * and_node.getQuantity();

        }

        // Clamps negative results, such as the -1 left by a failed getNbMin, so the return is
        // never below the current selection.
        if( max < 0 ) {
            max = 0;
        }

        // For example, 4 free plus 2 already selected returns 6.
        return max + getQuantity( quantityDate, and_node );
    }

    /**
     * @return Returns the dateQuantities.
     */
    public DateQuantity[] getDateQuantities() {
        // Returns the internal array itself, sorted in place by the constructor, so changes to its
        // elements are seen by this manager.
        return _dateQuantities;
    }

    /**
     * Enabled shares the full array; disabled builds a new array of the non-booked events in their
     * current order.
     */
    public void setDisplayableDateQuantityMode( boolean bEnabled ) {
        if( bEnabled ) {
            _displayableDateQuantities = getDateQuantities();
        } else {
            List list = new ArrayList();

            for( int i = 0; i < getDateQuantityCount(); i++ ) {
                if( !getDateQuantity( i ).isBooked() ) {
                    list.add( getDateQuantity( i ) );
                }
            }
            _displayableDateQuantities = new DateQuantity[ list.size() ];
            list.toArray( _displayableDateQuantities );

        }
    }

    /**
     * @return Returns the displayable dateQuantity at the given index.
     */
    public DateQuantity getDisplayableDateQuantity( int index ) {
        // An index outside the array throws ArrayIndexOutOfBoundsException; only a null array
        // returns null.
        if( null != _displayableDateQuantities ) {
            return _displayableDateQuantities[index];
        }
        return null;
    }

    /**
     * @return Returns the number of displayable dateQuantities.
     */
    public int getDisplayableDateQuantityCount() {
        if( null != _displayableDateQuantities ) {
            return _displayableDateQuantities.length;
        }
        return 0;
    }

    /**
     * @return Returns the dateQuantity at the given index.
     */
    public DateQuantity getDateQuantity( int index ) {
        // Out-of-range indices return null instead of throwing; loops here stay within
        // getDateQuantityCount.
        if( index >= 0 && index < getDateQuantityCount() ) {
            return getDateQuantities()[index];
        }
        return null;
    }

    /**
     * @return Returns the number of dateQuantities.
     */
    public int getDateQuantityCount() {
        // A null array counts as zero events, so every loop over events simply does nothing.
        if( null == getDateQuantities() ) {
            return 0;
        }
        return getDateQuantities().length;
    }

    /**
     * Minimum over all events of the forced maximum minus the current selection, which is the
     * node's headroom shared by every event. For example, headroom of 3, 1 and 4 gives 1. With no
     * events it returns 0.
     */
    public int getGlobalFreeFor( NodeAndOr and_node, boolean bOnlyOne ) {
        int free = 0;
        int value = 0;
        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            // The third argument is passed as force, so every event goes through the all-events
            // pass.
            value =
            getMaxQuantityFor( and_node, getDateQuantity( i ), true ) - getQuantity( getDateQuantity( i ), and_node );
            if( 0 == i ) {
                free = value;
            } else {
                free = Math.min( free, value );
            }
        }

        return free;
    }

    /**
     * Encodes the selection across events. If all events hold the same positive value, that value
     * is returned; if all are positive but differ, the negative of the smallest is returned. If
     * only some are positive the result is 0, and if none are it is Integer.MIN_VALUE. For
     * example, 2,2,3 gives -2, 2,0,2 gives 0, and no events gives -1.
     */
    public int getGlobalUsedFor( NodeAndOr and_node ) {
        boolean equal = true;
        int currentVal = -1;

        int val;

        int usedEvents = 0;
        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            val = getQuantity( getDateQuantity( i ), and_node );
            if( val > 0 ) {
                usedEvents++;

                // A negative currentVal means this is the first positive value seen.
                if( currentVal < 0 || ( currentVal == val ) ) {
                    currentVal = val;
                } else {
                    currentVal = Math.min( currentVal, val );
                    equal = false;
                }
            }
        }

        // Only values above zero count as used, so a negative OR-node sum counts as an unused
        // event.
        if( usedEvents == getDateQuantityCount() ) {
            if( !equal ) {
                return -currentVal;
            }
        } else {
            if( currentVal > 0 ) {
                currentVal = 0;
            } else {
                currentVal = Integer.MIN_VALUE;
            }
        }

        return currentVal;
    }

    /**
     * Matches by reference, not equals; returns -1 if the event is not in the array.
     */
    public int getIndexForDateQuantity( final DateQuantity csbiEvt ) {
        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            if( getDateQuantity( i ) == csbiEvt ) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Lazily created the first time it is requested.
     */
    public MaxManager getMaxManager() {
        if( null == _aMaxManager ) {
            _aMaxManager = new MaxManager();
        }

        return _aMaxManager;
    }

    /**
     * Uses force false, so the all-events pass depends on the parent being a continuous OR.
     */
    public int getMaxQuantityFor( final NodeAndOr and_node, final DateQuantity event ) {
        return computeMaxQuantityFor( and_node, event );
    }

    /**
     * The reinitialize flag is passed straight through as force.
     */
    public int getMaxQuantityFor( final NodeAndOr and_node, final DateQuantity event, final boolean reinitialize ) {
        return computeMaxQuantityFor( and_node, event, reinitialize );
    }

    /**
     * Same result as getDateQuantityCount.
     */
    public int getNbEvents() {
        if( null == getDateQuantities() ) {
            return 0;
        }

        return getDateQuantities().length;
    }

    /**
     * Calculate the current selected quantity.
     * @param event An event to which the node may affect a resource.
     * @param node the concerned node.
     */
    public int getQuantity( final DateQuantity event, final NodeAndOr node ) {
        final ResourceAffect[] resourceAffect = event.getResourceAffect();

        // An event with no affectation array yields 0 for any node.
        if( null != resourceAffect ) {

            // For an OR node, it sums how many whole multiples of each entity child's
            // quantity are selected. The result is negative if any child holds a non-multiple. For
            // example, if children of quantity 2 hold 4 and 3, nb = 2+1 = 3 and the result is -3.
            if( node.getType() == NodeAndOr.NODE_OR ) {
                NodeOr orNode = ( NodeOr )node;
                int nb = 0;
                int tmp = 0;
                boolean equal = true;

                for( int i = 0; i < orNode.getChildCount(); i++ ) {
                    NodeOrEntity elt;

                    try {
                        // A child that is not a NodeOrEntity throws ClassCastException and is
                        // skipped. Each entity child is read through the else branch below by
                        // recursion.
                        elt = ( NodeOrEntity )orNode.getChildAt( i );
                        tmp = getQuantity( event, elt ) / elt.getQuantity();

                        equal &=
                        ( 0 == getQuantity( event, elt ) % elt.getQuantity() );

                        nb += tmp;
                    } catch( ClassCastException e ) {
                        // Not a leaf
                    }
                }

                if( !equal ) {
                    nb = -nb;
                }

                return nb;
            } else {
                // Both the entity reference and the node id must match, so the same entity under
                // two nodes keeps separate selections. The first match wins, and no match falls
                // through to 0.
                for( int i = 0; i < resourceAffect.length; i++ ) {
                    if( resourceAffect[i].getEntity() == node.getEntity() && resourceAffect[i].getNodeId() == node.getId() ) {
                        return ( resourceAffect[i].getSelectedQuantity() );
                    }
                }
            }

        }

        return ( 0 );
    }

    /**
     * @return Returns the rootNode.
     */
    public NodeAndOr getRootNode() {
        return _rootNode;
    }

    /**
     * @return Returns the manager.
     */
    public EntitiesResourcesToolsManager getToolsManager() {
        // Created on first use. It holds the per-entity day slots and counter managers that
        // initialize fills and that all max and set computations share.
        if( null == _aManager ) {
            _aManager = new EntitiesResourcesToolsManager();
        }

        return _aManager;
    }

    private void initialize( final Settings settings, final AdeApi6 aADEService ) throws RemoteException, EntityGroupError, ProjectNotFoundException, AdeException {

        // Must run after _dateQuantities is set and sorted, because the flags are indexed in that
        // order.
        _isEventResourcesModified = new boolean[ getNbEvents() ];
        Arrays.fill( _isEventResourcesModified, false );

        // We create a subset of actual absolute days concerned.

        HashMap mapEvents = new HashMap();
        // Keyed by absolute day; when several events share a day, the last one in sorted order
        // remains as that day's value and supplies its week, day and calendar date below.
        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            DateQuantity event = getDateQuantity( i );
            int absoluteDay = event.getAbsoluteDay();
            mapEvents.put( new Integer( absoluteDay ), event );
        }

        // Fill days
        _absolutesDays = new int[ mapEvents.size() ];
        // The days come out in HashMap iteration order, not sorted order.
        int i = 0;
        for( Iterator it = mapEvents.keySet().iterator(); it.hasNext(); ) {
            int absDay = ( ( Integer )it.next() ).intValue();
            _absolutesDays[i++] = absDay;
        }

        // Initialize Counters and slots
        if( null != getRootNode() ) {
            NodeAndOr node;

            // Only direct OR children of the root are scanned, and within them only NodeOrEntity
            // children that are leaves or of OR type.
            for( int i1 = 0; i1 < getRootNode().getChildCount(); i1++ ) {
                node = getRootNode().getChildAt( i1 );
                if( node.getType() == NodeAndOr.NODE_OR ) {

                    for( int j = 0; j < node.getChildCount(); j++ ) {
                        // Every child of an OR node is cast to NodeOrChild; any other type makes
                        // the ClassCastException propagate out of the constructor.
                        NodeOrChild orChild = ( NodeOrChild )(node.getChildAt(j));

                        // Counters Initialization
                        if(  orChild instanceof NodeOrEntity ) {
                            NodeOrEntity nodeEntity = ( NodeOrEntity )orChild; 
                            if(  nodeEntity.isLeaf() || nodeEntity.getType() == NodeAndOr.NODE_OR ) {

                                List eventsConcerned = new ArrayList();

                                for( int k = 0; k < _absolutesDays.length; k++ ) {

                                    String sDay = null;
                                    // The service takes priority over the settings; if both are
                                    // null, sDay stays null.
                                    if( aADEService != null ) {
                                        sDay = aADEService.getDayDate( _absolutesDays[k] );
                                    }
                                    else if( settings != null ) {
                                        // Calculate the Day from the settings.
                                        int dayCountBy = settings.getNDays();
                                        // For example, with 5 days per week, absolute day 12
                                        // becomes week 2, day 2.
                                        int week = _absolutesDays[k] / dayCountBy;
                                        int day = _absolutesDays[k] % dayCountBy;
                                        sDay = settings.getDayDate( week, day );
                                    }

                                    // If a cost set fails, this empty array is stored, leaving the
                                    // entity no availability on that day.
                                    int[] dayslots = new int[0];

                                    boolean allCostPeriodsOk = true;

                                    // Each inner set must hold at least one cost id with a period
                                    // that starts before and ends after the day. The labeled
                                    // continue moves on to the next set as soon as one such period
                                    // is found.
                                    Set costSets = nodeEntity.getCostsIds();

                                    // Each cost set needs at least one period covering the day
                                    if( null != costSets ) {
                                        nextCostSet:
                                        for( Iterator it = costSets.iterator(); it.hasNext(); ) {
                                            Set costIds = ( Set )it.next();
                                            for( Iterator it2 = costIds.iterator(); it2.hasNext(); ) {
                                                int costId = ( ( Integer )it2.next() ).intValue();
                                                for( Period period : nodeEntity.getEntity().getCost( costId ).getPeriods() ) {
                                                    if( period.isStartBefore( sDay ) && period.isEndAfter( sDay ) ) {
                                                        continue nextCostSet;
                                                    }
                                                }
                                            }
                                            // Reached only when no id in the current set had a
                                            // period covering the day, so one failing set rejects
                                            // the whole day.
                                            allCostPeriodsOk = false;
                                            break;
                                        }
                                    }

                                    if( allCostPeriodsOk ) {

                                        // Only days that pass the cost check count toward the
                                        // counters built below.
                                        DateQuantity event = ( DateQuantity )mapEvents.get( new Integer( _absolutesDays[k] ) );

                                        // Add day
                                        eventsConcerned.add( event.getCalendarDate() );

                                        // Counters
                                        // We use 2 keys to find the concerned line.
                                        int keyWeek = event.getWeek();
                                        // The week comes from the DateQuantity and the day from
                                        // its underlying event, and together they select the
                                        // availability row.
                                        int keyDay = event.getEvent().getDay();

                                        dayslots = nodeEntity.getEntity().getQuantityAvailable(
                                        keyWeek, keyDay
                                        );
                                    }

                                    // Stored for every day, so a rejected day overwrites any
                                    // earlier value with the empty array.
                                    getToolsManager().setDaySlots( nodeEntity.getEntity(), _absolutesDays[k], dayslots );
                                }

                                // Counters
                                CalendarDate[] concernedDays = new CalendarDate[ eventsConcerned.size() ];
                                eventsConcerned.toArray( concernedDays );

                                // The counters manager returned by fillCountersManager, filled for
                                // the concerned days only, replaces any earlier one for the
                                // entity.
                                CountersManager manager = new CountersManager();
                                manager = nodeEntity.getEntity().fillCountersManager( concernedDays, manager );

                                getToolsManager().setCountersManager( nodeEntity.getEntity(), manager );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @return Returns the isLinked.
     */
    public boolean isLinked() {
        // Read by both the max computation and setCurrentQuantity.
        return _bIsLinked;
    }

    /**
     * Return true if all AND Nodes have a proper value.
     */
    public boolean isNodesOk( final DateQuantity event ) {
        int currentQ, audioQ;

        for( int i = 0; i < getRootNode().getChildCount(); i++ ) {
            NodeAndOr child = getRootNode().getChildAt( i );
            // Checked nodes are OR children and children of an AND parent that are not entities.
            // A quantity of 0 counts as unset and passes.
            if( ( child.getType() == NodeAndOr.NODE_OR ) ||
            ( ( null != child.getParent() && ( child.getParent().getType() == NodeAndOr.NODE_AND ) && child.getType() != NodeAndOr.NODE_ENTITY ) ) ) {
                currentQ = getQuantity( event, child );
                audioQ = child.getQuantity();

                // For example, a node of quantity 2 holding a selection of 1 on this event fails
                // the check.
                if( ( currentQ > 0 ) && ( currentQ != audioQ ) ) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Return true if all AND Nodes have a proper value.
     */
    public boolean isNodesOk() {
        // Stops at the first failing event; with no events it returns true.
        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            if( !isNodesOk( getDateQuantity( i ) ) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * This is true only if the node is an OR node and its summed quantity equals its own quantity
     * on every event. With no events it is true.
     */
    public boolean isOrNodeOkForAll( NodeAndOr node ) {
        if( node.getType() != NodeAndOr.NODE_OR ) {
            return false;
        }

        int val = 0;
        int nbOk = 0;

        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            val = getQuantity( getDateQuantity( i ), node );

            if( val == node.getQuantity() ) {
                nbOk++;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Events not found by reference return false rather than throwing.
     */
    public boolean isResourcesModified( final DateQuantity event ) {
        int index = getIndexForDateQuantity( event );
        if( -1 < index ) {
            return _isEventResourcesModified[index];
        }

        return false;
    }

    /**
     * Sorts the array in place with DateQuantity's comparator, so every index-based field must be
     * set up afterwards.
     */
    private void orderDateQuantities() {
        if( null != getDateQuantities() ) {
            Comparator comp = DateQuantity.getComparator();
            Arrays.sort( getDateQuantities(), comp );
        }
    }

    /**
     * Locked events are skipped; every other event has its positive leaf selections set back to 0
     * where the cell may be modified.
     */
    public void resetValues() {
        DateQuantity event;

        for( int i = 0; i < getDateQuantityCount(); i++ ) {
            event = getDateQuantity( i );
            if( !event.isResourcesLocked() ) {
                resetValues( event, getRootNode() );
            }
        }
    }

    private void resetValues( final DateQuantity event, final NodeAndOr node ) {
        // Always false here; it is passed as the reinitialize argument of setCurrentQuantity.
        boolean resetSons = false;

        // Only leaves are reset, and direct children of the root are skipped.
        if( node.getChildCount() == 0 ) {
            if( ( node.getParent() != getRootNode() ) && // Inutile de faire un Reset global
            ( getQuantity( event, node ) > 0 ) ) {
                if( canModifyCell( event, node ) ) {
                    // Going through setCurrentQuantity returns the freed amount to the slots and
                    // counters and applies the same copying to other events.
                    setCurrentQuantity( event, node, 0, resetSons );
                }
            }
        } else {
            for( int i = 0; i < node.getChildCount(); i++ ) {
                resetValues( event, node.getChildAt( i ) );
            }

        }
    }

    /**
     * Check le calendar slot
     * @param quantityDate A date to which the node may affect a resource.
     * @param and_node the concerned node.
     * @return true if the quantity of the node can be modified for this date
     */
    private boolean canModifyCell( final DateQuantity quantityDate, final NodeAndOr and_node ) {
        // Checks go from event lock, to node editability, to locks on other events.
        if( null == quantityDate ) {
            return false;
        }

        if( quantityDate.isResourcesLocked() ) { // if the event is locked
            return false;
        }

        if( !and_node.isEditable() ) {
            return false;
        }

        // check that all events are modifiable if the node is a component of an
        // OR node (we have to modify all quantities)
        if( ( and_node.getAndOrParent() instanceof NodeOr ) && ( ( ( NodeOr )and_node.getAndOrParent() ).isContinuous() ) ) {
            // A continuous OR parent changes every event together, so a single locked event
            // anywhere blocks the change.
            DateQuantity[] events = getDateQuantities();
            if( null != events ) {
                for( int i = 0; i < events.length; i++ ) {
                    if( events[i].isResourcesLocked() ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Set the current Quantity in data and resource quantity cost for the node and entity.
     * @param event An event to which the node may affect a resource.
     * @param and_node the concerned node.
     * @param second the value of the Quantity.
     */
    public void setCurrentQuantity( final DateQuantity event, final NodeAndOr and_node, final int second, final boolean reinitialize ) {
        // The given event is always updated, even when it is unactive-locked; only the copying to
        // other events is skipped in that case.
        setQuantityToResources( event, and_node, second );

        if( event.isUnactiveKeepResourcesLocked() ) {
            return;
        }

        // The parent is cast to NodeOr only after its type is confirmed as OR. Continuous parents
        // and linked mode both copy the value to every other active event.
        if( and_node.getParent() != null && ( and_node.getParent().getType() == NodeAndOr.NODE_OR ) && ( ( ( ( NodeOr )and_node.getParent() ).isContinuous() ) || isLinked() ) ) {
            for( int i = 0; i < getDateQuantityCount(); i++ ) {
                if( ( getDateQuantity( i ) != event ) && !getDateQuantity( i ).isUnactiveKeepResourcesLocked() ) {
                    setQuantityToResources( getDateQuantity( i ), and_node, second );
                }
            }
        }

    }

    /**
     * @param isLinked The isLinked to set.
     */
    public void setLinked( final boolean isLinked ) {
        // Changes how later max computations and quantity updates treat OR children.
        _bIsLinked = isLinked;
    }

    /**
     * Does nothing when the event has no affectation array; in that case no flag is set and no
     * slots or counters change.
     */
    private void setQuantityToResources( final DateQuantity event, final NodeAndOr and_node, final int second ) {
        boolean bFound = false;
        int previousQty = 0;

        ResourceAffect[] tabResources = event.getResourceAffect();
        if( null != tabResources ) {
            for( int i = 0; i < tabResources.length; i++ ) {
                // The loop does not stop at a match, so every duplicate entry is set, and
                // previousQty keeps the last one found.
                if( tabResources[i].getEntity() == and_node.getEntity() && tabResources[i].getNodeId() == and_node.getId() ) {
                    bFound = true;
                    previousQty = tabResources[i].getSelectedQuantity();
                    tabResources[i].setSelectedQuantity( second );
                }
            }

            if( !bFound ) {
                // Creating the new resource quantity
                ResourceAffect res = new ResourceAffect( and_node.getId(), second, and_node.getEntity() );

                // Create a new table
                ResourceAffect[] newTabResources = new ResourceAffect[ tabResources.length + 1 ];

                // Copying old table content to the new table
                for( int i = 0; i < tabResources.length; i++ ) {
                    newTabResources[i] = tabResources[i];
                }

                // Adding the new created resource quantity to the table
                newTabResources[newTabResources.length - 1] = res;

                event.setResourceAffect( newTabResources );
            }

            // The event must be in this manager's array by reference, since the flag index comes
            // from getIndexForDateQuantity.
            _isEventResourcesModified[getIndexForDateQuantity( event )] = true;

            // Removing the quantity difference from the day slots
            DaySlots daySlot = getToolsManager().getDaySlots(
            and_node.getEntity(), event.getAbsoluteDay()
            );

            int slotId = event.getStartSlot();
            int duration = event.getDuration();

            // The difference between the new and old value, for example 1 to 3 gives 2 and 3 to 0
            // gives -3, is passed to the day slots' remove.
            int q = ( second - previousQty );
            daySlot.remove( slotId, duration, q );

            CountersManager counMan = getToolsManager().getCountersManager( and_node.getEntity() );
            // The counter change is the difference times load factor times minutes, truncated; for
            // example 2, 0.5 and 60 give 60. The node is cast to NodeOrEntity here.
            if( counMan.isUseCounters() ) {
                // On prend la durée de l'event en minutes xFactor de charge
                q = new Double( q * ( ( NodeOrEntity )and_node ).getLoadFactor() * event.getDurationInMinutes() ).intValue();

                // Recorded against the event's calendar date, so later counter reads for that
                // period see it.
                counMan.addToCountersUsed( event.getCalendarDate(), q );
            }
        }
    }
}
