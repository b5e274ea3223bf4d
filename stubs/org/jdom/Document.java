/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom;

/**
 * A parsed document: only its root element is kept.
 */
public class Document {
	private final Element root;

	/** Creates a document around its root element. */
	public Document(final Element root) {
		this.root = root;
	}

	/** Returns the root element. */
	public Element getRootElement() {
		return root;
	}
}
