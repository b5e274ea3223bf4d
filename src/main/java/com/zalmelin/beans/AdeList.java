package com.zalmelin.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdom.Element;

/**
 * ArrayList of {@link Integer}.
 */
public class AdeList extends ArrayList {
	private static final long serialVersionUID = 520L;


	public AdeList() {
		super();
	}

	public AdeList(Collection c) {
		super(c);
	}

	/**
	 * Creates a list filled with the elements contained in the array.
	 */
	public AdeList(int[] array) {
		super(array.length);
		for (int i = 0; i < array.length; i++) {
			// Each int is boxed through add(int).
			this.add(array[i]);
		}
	}


	/**
	 * Shortcut for add(new Integer(value)).
	 *
	 * @param value 	a new int value.
	 */
	public void add(int value) {
		add(new Integer(value));
	}

	/**
	 * Stores the value of a specific attribute of the Element's children.
	 *
	 * @param list 				the list to add.
	 * @param attributeName 	the attribute name.
	 * @param isIntValue 		specifies if the attribute is an int value.
	 */
	public void add(Element list, String attributeName, boolean isIntValue) {
		// Every child must carry the attribute. With isIntValue set, a missing attribute throws
		// NullPointerException and a non-integer value throws DataConversionException.
		List<Element> l = list.getChildren();
		for (Element element : l) {
			if (isIntValue) {
				this.add(new Integer(element.getAttribute(attributeName).getIntValue()));
			} else {
				this.add(element.getAttributeValue(attributeName));
			}
		}
	}

	/**
	 * Shortcut for contains(new Integer(value))
	 *
	 * @param value	value to check
	 */
	public boolean contains(int value) {
		// Boxing is required here, because contains(Object) compares with Integer.equals.
		return contains(new Integer(value));
	}

	/**
	 * Shortcut for remove(new Integer(value)).
	 *
	 * @param value 	a new int value.
	 */
	public boolean removeInt(int value) {
		// A separate name is used because remove(int) would remove by index instead of by value.
		return remove(new Integer(value));
	}

	/**
	 * Returns the ith element.
	 *
	 * @param element 	index of the element to return
	 * @return 			the int
	 */
	public int getInt(int element) {
		return ((Integer)get(element)).intValue();
	}
}
