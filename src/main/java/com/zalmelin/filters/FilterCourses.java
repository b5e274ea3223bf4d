/*
 * Bundles what a filtered listing needs: an entity, an integer entity mode, a sorting field with
 * its direction, and a grid of DFilter conditions. It is a plain mutable holder: getters return
 * the stored references and setters replace them without checks.
 */
package com.zalmelin.filters;

import com.zalmelin.struct.Field;
import com.zalmelin.struct.Lockable;

import java.io.Serializable;

public final class FilterCourses implements Serializable {

	private static final long serialVersionUID = 520L;

	private Lockable entity;
	private int entityMode;
	
	private Field sortingField;
	private boolean sortingAscend;
	private DFilter filter[][];
	
	/**
	 * Starts with entity mode 2 and ascending order; the entity, sorting field and filters start
	 * as null.
	 */
	public FilterCourses() {
		this.entity = null;
		this.entityMode = 2;
		this.sortingField = null;
		this.sortingAscend = true;
		this.filter = null;
	}
	
	public FilterCourses(final Lockable entity, final int entityMode,
			final Field sortingField, final boolean sortingAscend,
			final DFilter filter[][]) {
		this.entity = entity;
		this.entityMode = entityMode;
		this.sortingField = sortingField;
		this.sortingAscend = sortingAscend;
		this.filter = filter;
	}
	
	/**
	 * Checks only the entity and the filter grid, so an instance that has only a sorting field
	 * still counts as empty.
	 */
	public boolean isEmpty() {
		return ((null == this.entity) && (null == this.filter));
	}

	public Lockable getEntity() {
		return this.entity;
	}

	public int getEntityMode() {
		return this.entityMode;
	}

	public Field getSortingField() {
		return this.sortingField;
	}

	public boolean getSortingAscend() {
		return this.sortingAscend;
	}

	public DFilter[][] getFilter() {
		return this.filter;
	}

	public void setEntity(final Lockable entity) {
		this.entity = entity;
	}

	public void setEntityMode(final int entityMode) {
		this.entityMode = entityMode;
	}

	public void setSortingField(final Field sortingField) {
		this.sortingField = sortingField;
	}

	public void setSortingAscend(final boolean sortingAscend) {
		this.sortingAscend = sortingAscend;
	}

	public void setFilter(final DFilter filter[][]) {
		this.filter = filter;
	}

}
