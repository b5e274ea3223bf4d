/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML element: a name, attributes and child elements, both kept in insertion order. Text
 * content is not kept.
 * <p>
 * For a missing attribute, getString gives "" (hasAttribute tells a missing attribute from an
 * empty one), getAttribute and getAttributeValue give null, and the typed getters without a
 * default throw NullPointerException. A value that cannot be converted throws
 * DataConversionException.
 * <p>
 * Serializable, as remote methods take and return elements (ApiXml6.importXml, Extractor.getProjects).
 */
public class Element implements Serializable {
	private static final long serialVersionUID = 520L;

	private final String name;
	private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
	private final List<Element> children = new ArrayList<Element>();

	/** Creates an element with no attributes and no children. */
	public Element(final String name) {
		this.name = name;
	}

	/** Returns the element name. */
	public String getName() {
		return name;
	}

	// ------------------------------------------------------------------ children

	/** Appends a child element. */
	public void addChild(final Element child) {
		children.add(child);
	}

	/** Returns the first child with that name, or null. */
	public Element getChild(final String childName) {
		for (final Element child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	/** Returns the live list of child elements, in document order. */
	public List<Element> getChildren() {
		return children;
	}

	/** Returns a new list of the children with that name, in document order. */
	public List<Element> getChildren(final String childName) {
		// A new list here, unlike JDOM, whose getChildren(name) is a live view of the children.
		final List<Element> list = new ArrayList<Element>();
		for (final Element child : children) {
			if (child.name.equals(childName)) {
				list.add(child);
			}
		}
		return list;
	}

	/** Returns the child elements as a new array, in document order. */
	public Element[] getChildrenArray() {
		return children.toArray(new Element[children.size()]);
	}

	/** Returns the children with that name as a new array, in document order. */
	public Element[] getChildrenArray(final String childName) {
		final List<Element> list = getChildren(childName);
		return list.toArray(new Element[list.size()]);
	}

	/** Returns an iterator over the child elements. */
	public Iterator children() {
		return children.iterator();
	}

	/** Tells whether the element has at least one child. */
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	// ---------------------------------------------------------------- attributes

	/**
	 * Sets an attribute. An existing attribute of that name gets the new value and keeps its
	 * place; a new one is added after the others.
	 */
	public void addAttribute(final String attributeName, final String value) {
		attributes.put(attributeName, new Attribute(attributeName, value));
	}

	/** Sets an attribute to the decimal text of an int. */
	public void addAttribute(final String attributeName, final int value) {
		addAttribute(attributeName, String.valueOf(value));
	}

	/** Sets an attribute to "true" or "false". */
	public void addAttribute(final String attributeName, final boolean value) {
		addAttribute(attributeName, String.valueOf(value));
	}

	/** Sets an attribute to the text of a double, as given by String.valueOf. */
	public void addAttribute(final String attributeName, final double value) {
		addAttribute(attributeName, String.valueOf(value));
	}

	/** Tells whether the attribute is present. */
	public boolean hasAttribute(final String attributeName) {
		return attributes.containsKey(attributeName);
	}

	/** Returns the attribute, or null when it is missing. */
	public Attribute getAttribute(final String attributeName) {
		return attributes.get(attributeName);
	}

	/** Returns the attributes as a new list, in insertion order. */
	public List<Attribute> getAttributes() {
		// A copy here, unlike JDOM, whose getAttributes() is live.
		return new ArrayList<Attribute>(attributes.values());
	}

	/** Returns the attribute value, or null when it is missing. */
	public String getAttributeValue(final String attributeName) {
		final Attribute attribute = attributes.get(attributeName);
		return null == attribute ? null : attribute.getValue();
	}

	/** Returns the attribute value, or "" when it is missing. */
	public String getString(final String attributeName) {
		return getString(attributeName, "");
	}

	/** Returns the attribute value, or def when it is missing. */
	public String getString(final String attributeName, final String def) {
		final Attribute attribute = attributes.get(attributeName);
		return null == attribute ? def : attribute.getValue();
	}

	/**
	 * Returns the attribute as an int.
	 *
	 * @throws NullPointerException if the attribute is missing
	 * @throws DataConversionException if the value is not an int
	 */
	public int getInt(final String attributeName) {
		return attributes.get(attributeName).getIntValue();
	}

	/**
	 * Returns the attribute as an int, or def when it is missing.
	 *
	 * @throws DataConversionException if the value is not an int
	 */
	public int getInt(final String attributeName, final int def) {
		final Attribute attribute = attributes.get(attributeName);
		return null == attribute ? def : attribute.getIntValue();
	}

	/**
	 * Returns the attribute as a long.
	 *
	 * @throws NullPointerException if the attribute is missing
	 * @throws DataConversionException if the value is not a long
	 */
	public long getLong(final String attributeName) {
		return attributes.get(attributeName).getLongValue();
	}

	/**
	 * Returns the attribute as a double.
	 *
	 * @throws NullPointerException if the attribute is missing
	 * @throws DataConversionException if the value is not a number
	 */
	public double getDouble(final String attributeName) {
		return attributes.get(attributeName).getDoubleValue();
	}

	/**
	 * Returns the attribute as a boolean ("true" or "false" in any case).
	 *
	 * @throws NullPointerException if the attribute is missing
	 * @throws DataConversionException for any other value
	 */
	public boolean getBoolean(final String attributeName) {
		return attributes.get(attributeName).getBooleanValue();
	}

	/**
	 * Returns the attribute as a boolean, or def when it is missing.
	 *
	 * @throws DataConversionException if the value is neither "true" nor "false"
	 */
	public boolean getBoolean(final String attributeName, final boolean def) {
		final Attribute attribute = attributes.get(attributeName);
		return null == attribute ? def : attribute.getBooleanValue();
	}
}
