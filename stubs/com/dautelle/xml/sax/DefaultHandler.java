/*
 * Small stand-in for the third-party real-time SAX parser API, written from its callers in this
 * project; it hands on to the JDK's SAX parser.
 */
package com.dautelle.xml.sax;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Receives the element events of a RealtimeParser; names are passed as Strings. The element
 * callbacks do nothing; as error handler, warnings and recoverable errors are ignored and fatal
 * errors are thrown.
 */
public class DefaultHandler implements ErrorHandler {

	/** Creates a handler that ignores every element. */
	public DefaultHandler() {
	}

	/** Called at the start of an element; does nothing here. */
	public void startElement(final CharSequence uri, final CharSequence localName,
			final CharSequence qName, final Attributes attributes) {
	}

	/** Called at the end of an element; does nothing here. */
	public void endElement(final CharSequence uri, final CharSequence localName,
			final CharSequence qName) {
	}

	/** Ignores the warning. */
	@Override
	public void warning(final SAXParseException e) throws SAXException {
	}

	/** Ignores the recoverable error. */
	@Override
	public void error(final SAXParseException e) throws SAXException {
	}

	/** Throws the fatal error, which ends the parse. */
	@Override
	public void fatalError(final SAXParseException e) throws SAXException {
		throw e;
	}
}
