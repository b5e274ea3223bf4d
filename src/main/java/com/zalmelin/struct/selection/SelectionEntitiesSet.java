/*
 * Holds an id, an oid, a name, a quantity and min and max bounds, where only the italic flag can
 * change after construction. Equality and hashing are keyed on the id, and instances are ordered
 * by name or by quantity.
 */
package com.zalmelin.struct.selection;

import java.io.Serializable;

public final class SelectionEntitiesSet implements Serializable, Comparable {

	private static final long serialVersionUID = 520L;

	private final String name;
	private final int oid;
	private final int id;
	private final int qty;
	private final int min;
	private final int max;
	/**
	 * This is the only mutable field, and equals reads it, so toggling it on an instance held in a
	 * hash set changes which entries it matches while its hash stays the id.
	 */
	private boolean italic;

    public SelectionEntitiesSet(final int id, final int oid, final String name, final int qty, final int min,
                                final int max, final boolean italic) {
        this.name = name;
        this.oid = oid;
        this.id = id;
        this.qty = qty;
        this.min = min;
        this.max = max;
        this.italic = italic;
    }

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return Returns the oid.
	 */
	public int getOid() {
		return oid;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the qty.
	 */
	public int getQuantity() {
		return qty;
	}

	/**
	 * @return Returns the min.
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @return Returns the max.
	 */
	public int getMax() {
		return max;
	}

	/**
	 * @return Returns the italic.
	 */
	public boolean isItalic() {
		return italic;
	}

	/**
	 * @param italic The italic to set.
	 */
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	@Override
    public int hashCode() {
		// Hashing by id alone keeps equal objects hashing alike, since equals also requires
		// matching ids.
		return getId();
	}

	@Override
    public boolean equals(Object object) {
		if (object instanceof SelectionEntitiesSet) {
			SelectionEntitiesSet c = (SelectionEntitiesSet) object;
			return c.getId() == getId() &&
			       c.getQuantity() == getQuantity() &&
			       c.isItalic() == isItalic();
		}
		return false;
	}

	public int compareTo(Object object) {
		return this.compareByName(object);
	}

	public int compareByName(Object object) {
		SelectionEntitiesSet sc = (SelectionEntitiesSet) object;
		// A matching id returns 0 before any name is read, and different ids with equal names also
		// return 0. A non-matching type throws ClassCastException at the cast.
		if (sc.getId() == this.getId()) return 0;
		return this.getName().compareTo(sc.getName());
	}

	public int compareByValue(Object object) {
		SelectionEntitiesSet sc = (SelectionEntitiesSet) object;
		if (sc.getId() == this.getId()) return 0;
		// The sign follows the quantity difference: quantities 3 and 8 give -5, so this one sorts
		// first.
		return this.getQuantity() - sc.getQuantity();
	}
}
