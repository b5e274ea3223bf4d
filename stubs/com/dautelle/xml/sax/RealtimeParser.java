/*
 * Small stand-in for the third-party real-time SAX parser API, written from its callers in this
 * project; it hands on to the JDK's SAX parser.
 */
package com.dautelle.xml.sax;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SAX parser that passes element events to a DefaultHandler. Element names are the qualified
 * names as written, given as Strings (the parser is not namespace aware, so uri and localName are
 * empty). A RuntimeException thrown by a handler callback ends the parse and comes back wrapped in
 * a SAXException, as its getException().
 */
public class RealtimeParser {
	private DefaultHandler contentHandler;
	private DefaultHandler errorHandler;

	/** Creates a parser with no handlers. */
	public RealtimeParser() {
	}

	/** Sets the handler that receives the element events. */
	public void setContentHandler(final DefaultHandler handler) {
		this.contentHandler = handler;
	}

	/** Sets the handler that receives warnings and errors. */
	public void setErrorHandler(final DefaultHandler handler) {
		this.errorHandler = handler;
	}

	/**
	 * Parses the input. The encoding set on the InputSource, if any, is used for a byte stream.
	 *
	 * @throws SAXException on malformed XML, or wrapping a RuntimeException from a callback
	 * @throws IOException if the input cannot be read
	 */
	public void parse(final InputSource input) throws IOException, SAXException {
		final XMLReader reader;
		try {
			reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		} catch (final ParserConfigurationException e) {
			throw new SAXException(e);
		}
		reader.setContentHandler(new Adapter(contentHandler));
		if (null != errorHandler) {
			reader.setErrorHandler(errorHandler);
		}
		reader.parse(input);
	}

	/** Turns the JDK's element events into DefaultHandler calls. */
	private static final class Adapter extends org.xml.sax.helpers.DefaultHandler {
		private final DefaultHandler handler;

		Adapter(final DefaultHandler handler) {
			this.handler = handler;
		}

		@Override
		public void startElement(final String uri, final String localName, final String qName,
				final org.xml.sax.Attributes atts) throws SAXException {
			try {
				handler.startElement(uri, localName, qName, new Attributes(atts));
			} catch (final RuntimeException e) {
				throw new SAXException(e);
			}
		}

		@Override
		public void endElement(final String uri, final String localName, final String qName)
				throws SAXException {
			try {
				handler.endElement(uri, localName, qName);
			} catch (final RuntimeException e) {
				throw new SAXException(e);
			}
		}
	}
}
