package com.zalmelin.struct;

import com.zalmelin.server.Identifier;

import java.rmi.RemoteException;
import java.util.Date;

public interface CreateCourseInterface
    {
    /**
     * Check scheduling possibilities on current selection + interleaving by
     * putting several events on same day same slots on different weeks.
     * 
     * @return an array of booleans per day and slot
     */
    boolean[][] getSlotsAvailabilitiesConsecutive(Identifier id, int firstDay, int lastDay, int startSlot, int endSlot)
            throws RemoteException;

    /**
     * Same day and slot range as getSlotsAvailabilitiesConsecutive, checking regular placement
     * instead.
     */
    boolean[][] getSlotsAvailabilitiesRegular(Identifier id, int firstDay, int lastDay, int startSlot, int endSlot)
            throws RemoteException;

    /**
     * Check for every different dates if there are scheduling possibilities.
     * 
     * @return boolean[] for every given date
     */
    boolean[] getDatesAvailabilities(Identifier id, Date[] possibleDates) throws RemoteException;

    /**
     * Get slot schedule possibilities on selection date(s).
     * 
     * @return possible slots for the given selection
     */
    boolean[] getSlotsAvailabilities(Identifier id, int firstDay, int lastDay) throws RemoteException;

    /**
     * @param id
     *            related to the course to create
     * @param firstDay
     *            first day
     * @param lastDay
     *            last day
     * @return maxDuration possible because of counters
     */
    int getMaxDurationBecauseCounters(Identifier id, int firstDay, int lastDay) throws RemoteException;
    }
