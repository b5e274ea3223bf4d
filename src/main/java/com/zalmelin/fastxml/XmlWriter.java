package com.zalmelin.fastxml;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Writes elements as XML text: names, attributes and children, without text content or added
 * white space. Attribute values are escaped so that a SAX parser (org.jdom.input.SAXBuilder) reads
 * them back unchanged.
 * <p>
 * The boolean of the constructors says whether an XML declaration
 * {@code <?xml version="1.0" encoding="..."?>} is written first: true for a stand-alone document
 * that is parsed again (gzipped RMI form, stored configuration buffers), false for a fragment
 * returned as a string. A byte stream is always written in UTF-8; on a Writer the encoding is only
 * the name given in the declaration.
 * <p>
 * Elements can also be written one call at a time with startElement, attribute and endElement.
 */
public class XmlWriter {
	private final Writer out;
	/** Names of the elements started and not yet ended, innermost last. */
	private final List<String> open = new ArrayList<String>();
	/** True while the start tag of the innermost element still takes attributes. */
	private boolean inStartTag;

	/**
	 * Writes UTF-8 bytes to out.
	 *
	 * @param declaration whether the XML declaration is written first
	 */
	public XmlWriter(final OutputStream out, final boolean declaration) throws IOException {
		// Output stays in the BufferedWriter until it fills or close() is called.
		this(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)), declaration,
				"UTF-8");
	}

	/**
	 * Writes characters to out; a declaration names the encoding UTF-8.
	 *
	 * @param declaration whether the XML declaration is written first
	 */
	public XmlWriter(final Writer out, final boolean declaration) throws IOException {
		this(out, declaration, "UTF-8");
	}

	/**
	 * Writes characters to out.
	 *
	 * @param declaration whether the XML declaration is written first
	 * @param encoding the encoding named in the declaration
	 */
	public XmlWriter(final Writer out, final boolean declaration, final String encoding)
			throws IOException {
		this.out = out;
		if (declaration) {
			out.write("<?xml version=\"1.0\" encoding=\"");
			out.write(encoding);
			// The newline after the declaration is the only white space this class writes.
			out.write("\"?>\n");
		}
	}

	/** Writes the element with its attributes and, recursively, its children. */
	public void outputXML(final Element element) throws IOException {
		// Only attributes and child elements are written; the text content of the element is
		// dropped.
		startElement(element.getName());
		for (final Attribute attribute : element.getAttributes()) {
			attribute(attribute.getName(), attribute.getValue());
		}
		for (final Element child : element.getChildren()) {
			outputXML(child);
		}
		endElement();
	}

	/** Starts an element inside the current one; its attributes must follow before any child. */
	public void startElement(final String name) throws IOException {
		// Ends the parent's start tag with '>' first, so the parent takes no more attributes once
		// a child starts.
		closeStartTag();
		out.write('<');
		out.write(name);
		open.add(name);
		inStartTag = true;
	}

	/** Adds an attribute to the element just started, escaping the value. */
	public void attribute(final String name, final String value) throws IOException {
		// Valid only right after startElement and before any child. The name is written as given,
		// without escaping.
		out.write(' ');
		out.write(name);
		out.write("=\"");
		for (int i = 0; i < value.length(); i++) {
			final char c = value.charAt(i);
			switch (c) {
				case '&': out.write("&amp;"); break;
				case '<': out.write("&lt;"); break;
				case '>': out.write("&gt;"); break;
				case '"': out.write("&quot;"); break;
				// Escaped so that attribute-value normalisation does not turn them into spaces.
				case '\t': out.write("&#9;"); break;
				case '\n': out.write("&#10;"); break;
				case '\r': out.write("&#13;"); break;
				// Other characters, non-ASCII included, are written as they are; on a byte stream
				// the UTF-8 writer encodes them.
				default: out.write(c);
			}
		}
		out.write('"');
	}

	/** Ends the innermost element, as an empty-element tag when it has no children. */
	public void endElement() throws IOException {
		// Throws IndexOutOfBoundsException when no element is open, that is, on more endElement
		// than startElement calls.
		final String name = open.remove(open.size() - 1);
		// Still in the start tag means no child started since, so this writes <a/> instead of
		// <a></a>.
		if (inStartTag) {
			out.write("/>");
			inStartTag = false;
		} else {
			out.write("</");
			out.write(name);
			out.write('>');
		}
	}

	/** Flushes and closes the underlying stream or writer. */
	public void close() throws IOException {
		// Also flushes the buffered writer and closes the stream or writer passed to the
		// constructor.
		out.close();
	}

	private void closeStartTag() throws IOException {
		if (inStartTag) {
			out.write('>');
			inStartTag = false;
		}
	}
}
