package com.zalmelin.xml2;

import com.zalmelin.fastxml.XmlWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Light XML element written straight to an XmlWriter: a name, attributes and child elements, in
 * insertion order.
 */
public class ElementFast {
	private final String name;
	/**
	 * LinkedHashMap keeps first-insertion order, so putting a name again changes only its value.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	/**
	 * Children are written in the order added; an element added twice is written twice.
	 */
	private final List<ElementFast> children = new ArrayList<ElementFast>();

	/** Creates an element with no attributes and no children. */
	public ElementFast(final String name) {
		this.name = name;
	}

	/** Sets an attribute; an existing one of that name keeps its place. */
	public void addAttribute(final String attributeName, final String value) {
		attributes.put(attributeName, value);
	}

	/** Appends a child element. */
	public void addChild(final ElementFast child) {
		children.add(child);
	}

	/** Writes the element, its attributes and, recursively, its children. */
	public void outputXML(final XmlWriter writer) throws IOException {
		writer.startElement(name);
		for (final Map.Entry<String, String> attribute : attributes.entrySet()) {
			// All attributes go out before any child, since XML attributes belong in the start
			// tag.
			writer.attribute(attribute.getKey(), attribute.getValue());
		}
		for (final ElementFast child : children) {
			child.outputXML(writer);
		}
		// Closes the element this call opened, after all of its children are closed.
		writer.endElement();
	}
}
