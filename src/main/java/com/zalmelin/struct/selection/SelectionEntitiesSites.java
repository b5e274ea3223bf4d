/*
 * Describes an entry with a fixed id, a renamable name and an italic flag. Entries are equal by id
 * and ordered by name, with ids breaking ties.
 */
package com.zalmelin.struct.selection;

import java.io.Serializable;

public class SelectionEntitiesSites implements Serializable,Comparable {

	private static final long serialVersionUID = 520L;

	private final int id;
	/**
	 * This field is not final and compareTo reads it, so renaming an instance already held in a
	 * sorted collection leaves it at its old position.
	 */
	private String name;
	private boolean italic;

    public SelectionEntitiesSites(final int id, final String name, final boolean italic) {
        this.name = name;
        this.id = id;
        this.italic = italic;
    }

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
    public int hashCode() {
		// This matches equals, which compares ids only, so name and italic never affect hashing or
		// equality.
		return getId();
	}

	@Override
    public boolean equals(Object object) {
		if (object instanceof SelectionEntitiesSites) {
			SelectionEntitiesSites c = (SelectionEntitiesSites) object;
			return c.getId() == getId();
		}
		return false;
	}
    /**
     * Same id gives 0; otherwise names decide, then ids break ties, so a null name throws
     * NullPointerException.
     */
    public int compareTo(Object object) {
        final SelectionEntitiesSites c = (SelectionEntitiesSites) object;
        if (c.getId() == getId()) return 0;
        final int byName = this.getName().compareTo(c.getName());
        if (byName != 0) return byName;
        // Reached only for different ids with equal names: ids 4 and 9, both named "A", give -1. A
        // zero result therefore happens exactly when equals is true.
        return Integer.compare(getId(), c.getId());
	}

    /**
     * Compares by name only, same id giving 0, kept as a separately named method.
     */
    public int compareByName(Object object) {
        final SelectionEntitiesSites c = (SelectionEntitiesSites) object;
        if (c.getId() == getId()) return 0;
        return getName().compareTo(c.getName());
	}


}
