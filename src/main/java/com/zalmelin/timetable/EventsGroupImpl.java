/*
 * Groups CaseEt cells into one multi-event block: the constructor seeds the group with a first
 * cell, and that cell fixes the group oid, mode, request flag, color, start and moving cost. add()
 * calls append cells and widen a shared bounding rectangle. The other methods derive values from
 * the cell list, such as the day check, the time span, the summed costs and the event oids.
 * Equality and hashing use only the group oid and the sorted event oids, so two groups holding the
 * same events in a different order are equal.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.IntArray;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Title: AGENDA SERVER
 * </p>
 * 
 * <p>
 * Description: Utilitaire pour la gestion des &eacute;venements multiples
 * </p>
 * 
 */
public final class EventsGroupImpl implements EventsGroup {
	/**
	 * Holds CaseEt objects and is never empty, because the constructor adds one cell and no method
	 * removes any, so getFirstCell never returns null here.
	 */
	private final ArrayList cells = new ArrayList();
	private final Rectangle bounds;
	private final int       groupOid;
	private final int       groupMode;
	private final boolean   isRequest;

	/**
	 * The bounds start as a copy of the seed cell's shape, so growing them with Rectangle.add
	 * leaves that cell's own rectangle unchanged.
	 */
	public EventsGroupImpl(final CaseEt caseEt) {
		cells.add(caseEt);
		bounds = new Rectangle(caseEt.getShape());
		groupOid = caseEt.getGroupOid();
		groupMode = caseEt.getGroupMode();
		isRequest = caseEt.getEvent().isRequest();
	}

	public int hashCode() {
		// Hashes the group oid and the sorted event oids, as compared by equals.
		final int[] oids = getEventsOids();
		Arrays.sort(oids);
		return 31 * getGroupOid() + Arrays.hashCode(oids);
	}

	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		if (null != obj && obj instanceof EventsGroup) {
			final EventsGroup g = (EventsGroup) obj;
			if (g.getGroupOid() != getGroupOid()) { return false; }
			// Sizes are compared first so that the element-wise loop below can index both sorted
			// arrays up to the same length.
			if (size() != g.size()) { return false; }
			final int[] ev1 = getEventsOids();
			final int[] ev2 = g.getEventsOids();
			Arrays.sort(ev1);
			Arrays.sort(ev2);
			for (int i = ev1.length - 1; i >= 0; i--) {
				if (ev1[i] != ev2[i]) { return false; }
			}
			return true;
		}
		return false;
	}

	private List getEvents() {
		return cells;
	}

	public boolean isRequest() {
		return isRequest;
	}

	public void add(final CaseEt et) {
		getEvents().add(et);
		bounds.add(et.getShape());
	}

	public void addEvents(final Collection eventsCollection) {
		eventsCollection.addAll(getEvents());
	}

	/**
	 * The other group copies its cells into this group's list through addEvents, and then the
	 * bounds grow to cover that group's whole shape.
	 */
	public void add(final EventsGroup group) {
		group.addEvents(getEvents());
		bounds.add(group.getShape());
	}

	public CaseEt[] getCells() {
		final CaseEt[] result = new CaseEt[getEvents().size()];
		getEvents().toArray(result);
		return result;
	}

	public int size() {
		return getEvents().size();
	}

	/**
	 * An index outside 0..size-1 gives null instead of an exception.
	 */
	public CaseEt getCell(final int index) {
		if (0 <= index && index < cells.size()) {
			return (CaseEt) cells.get(index);
		}
		return null;
	}

	public CaseEt getFirstCell() {
		return getCell(0);
	}

	public Color getColor() {
		return getFirstCell().getColor();
	}

	public int getGroupOid() {
		return groupOid;
	}

	public int getGroupMode() {
		return groupMode;
	}

	public Rectangle getShape() {
		return bounds;
	}

	/**
	 * Each cell's absolute day is compared with the first cell's day, and a group with one cell
	 * counts as one day.
	 */
	public boolean isOnOneDay() {
		final int size = size();

		if (size > 0) {
			final int current = getCell(0).getEvent().getAbsoluteDay();
			for (int i = 1; i < size; i++) {
				if (current != getCell(i).getEvent().getAbsoluteDay()) { return false; }
			}
		}
		return true;
	}

	public int getStart() {
		return getFirstCell().getStart();
	}

	public int[] getEventsOids() {
		final int size = size();
		final IntArray array = new IntArray(size);
		for (int i = 0; i < size; i++) {
			array.add(getCell(i).getEventOid());
		}
		final int[] result = array.getValues();
		return result;
	}

	public boolean contains(final CaseEt caseEt) {
		return getEvents().contains(caseEt);
	}

	/**
	 * The span runs from the earliest start to the latest end, so cells starting at 10 for 5 and
	 * at 12 for 8 give min 10, max 20 and a result of 10.
	 */
	public int getDuration() {
		final int size = size();
		if (0 == size) { return 0; }

		CaseEt cell = getFirstCell();
		int min = cell.getStart();
		int max = cell.getStart() + cell.getDuration();
		for (int i = 0; i < size; ++i) {
			cell = getCell(i);
			min = Math.min(min, cell.getStart());
			max = Math.max(max, cell.getStart() + cell.getDuration());
		}
		return max - min;
	}

	/**
	 * The cost arrays are summed element by element, so [1,2] and [3,4,5] give [4,6,5], and cells
	 * with null costs are skipped.
	 */
	public double[] getCosts() {
		final int size = size();
		if (0 == size) { return new double[0]; }

		double[] result = null;
		double[] hisCost;
		for (int i = 0; i < size; ++i) {
			hisCost = getCell(i).getCosts();
			if (null != hisCost) {
				if (null == result) {
					// The result length is taken from the first non-null cost array and grows
					// when a longer array is found later.
					result = new double[hisCost.length];
					Arrays.fill(result, 0);
				} else if (result.length < hisCost.length) {
					result = Arrays.copyOf(result, hisCost.length);
				}
				for (int j = 0; j < hisCost.length; ++j) {
					result[j] += hisCost[j];
				}
			}
		}
		if (null == result) {
			result = new double[0];
		}
		return result;
	}

	public double getMovingCost() {
		return getFirstCell().getMovingCost();
	}

	/**
	 * All entries of every cell's cost array are added together, and the first cell's moving cost
	 * is added once, not once per cell.
	 */
	public double getTotalCost(final boolean addMovingCost) {
		double result = 0;
		final int size = size();
		double[] hisCost;
		for (int i = 0; i < size; ++i) {
			hisCost = getCell(i).getCosts();
			if (null != hisCost) {
				for (int j = 0; j < hisCost.length; ++j) {
					result += hisCost[j];
				}
			}
		}

		if (addMovingCost) {
			result += getMovingCost();
		}
		return result;
	}
}
