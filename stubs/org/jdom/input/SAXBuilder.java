/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom.input;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an Element tree with the JDK's SAX parser. Element and attribute names are the
 * qualified names as written; text, comments and processing instructions are dropped.
 */
public class SAXBuilder {
	private final Map<String, Boolean> features = new LinkedHashMap<String, Boolean>();
	private EntityResolver entityResolver;

	/** Creates a builder with the parser's default features. */
	public SAXBuilder() {
	}

	/**
	 * Sets a SAX feature on the parser of every later build. A feature the parser does not know
	 * makes build throw JDOMException.
	 */
	public void setFeature(final String name, final boolean value) {
		features.put(name, Boolean.valueOf(value));
	}

	/** Sets the resolver the parser uses for external entities. */
	public void setEntityResolver(final EntityResolver resolver) {
		this.entityResolver = resolver;
	}

	/**
	 * Parses a byte stream; the encoding comes from the XML declaration (UTF-8 by default).
	 *
	 * @throws JDOMException if the XML is malformed or cannot be read
	 */
	public Document build(final InputStream in) throws JDOMException {
		return build(new InputSource(in));
	}

	/**
	 * Parses a character stream.
	 *
	 * @throws JDOMException if the XML is malformed or cannot be read
	 */
	public Document build(final Reader reader) throws JDOMException {
		return build(new InputSource(reader));
	}

	private Document build(final InputSource input) throws JDOMException {
		try {
			// Not namespace aware, unlike JDOM's SAXBuilder, which turns namespaces on.
			final XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			for (final Map.Entry<String, Boolean> feature : features.entrySet()) {
				reader.setFeature(feature.getKey(), feature.getValue().booleanValue());
			}
			if (null != entityResolver) {
				reader.setEntityResolver(entityResolver);
			}
			final TreeHandler handler = new TreeHandler();
			reader.setContentHandler(handler);
			// Fatal errors are thrown, and not also printed by the parser's default handler.
			reader.setErrorHandler(handler);
			reader.parse(input);
			return new Document(handler.root);
		} catch (final SAXException e) {
			throw new JDOMException(e.getMessage(), e);
		} catch (final IOException e) {
			// JDOM's build passes an IOException on as it is; here it becomes JDOMException.
			throw new JDOMException(e.toString(), e);
		} catch (final ParserConfigurationException e) {
			throw new JDOMException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the tree from the SAX element events. As error handler it ignores warnings and
	 * recoverable errors and throws fatal errors (DefaultHandler's behaviour).
	 */
	private static final class TreeHandler extends DefaultHandler {
		private final List<Element> open = new ArrayList<Element>();
		private Element root;

		@Override
		public void startElement(final String uri, final String localName, final String qName,
				final org.xml.sax.Attributes atts) {
			final Element element = new Element(qName);
			for (int i = 0; i < atts.getLength(); i++) {
				element.addAttribute(atts.getQName(i), atts.getValue(i));
			}
			if (open.isEmpty()) {
				root = element;
			} else {
				open.get(open.size() - 1).addChild(element);
			}
			open.add(element);
		}

		@Override
		public void endElement(final String uri, final String localName, final String qName) {
			open.remove(open.size() - 1);
		}
	}
}
