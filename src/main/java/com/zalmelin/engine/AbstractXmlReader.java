/*
 * Base for event-driven XML readers: the constructor makes a RealtimeParser that reports elements
 * and errors back to this object, and subclasses handle each opening tag in sax and each closing
 * tag in endSax. The read overloads wrap their source in an InputSource, force UTF-8 and parse. A
 * failure inside a callback is rethrown unchecked with the tag name added, and a SAXException is
 * logged and then rethrown unchecked.
 */
package com.zalmelin.engine;

import com.zalmelin.log.Category;
import com.dautelle.xml.sax.Attributes;
import com.dautelle.xml.sax.DefaultHandler;
import com.dautelle.xml.sax.RealtimeParser;

import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractXmlReader extends DefaultHandler {

     private static final Category LOG = Category.getInstance("com.zalmelin.optim.AbstractXmlReader");
     /**
      * Built once and reused by every read call on this instance.
      */
     private final RealtimeParser parser;

     protected AbstractXmlReader() {
          parser = new RealtimeParser();
          parser.setContentHandler(this);
          parser.setErrorHandler(this);
     }

     public void endElement(CharSequence uri, CharSequence name, CharSequence qName) {
          try {
               endSax(qName);
          } catch (final Throwable t) {
               if (null == t.getMessage()) {
                    throw new RuntimeException("SAX parse error on closing </" + qName + ">\n" + t);
               }
               throw new RuntimeException("SAX parse error on closing </" + qName + ">\n"
                       + t.getMessage());
          }
     }

     public void startElement(CharSequence uri, CharSequence name, CharSequence qName, Attributes attributes) {
          try {
               sax(qName, attributes);
          } catch (final Throwable t) {
               if (null == t.getMessage()) {
                    throw new RuntimeException("SAX parse error on  <" + qName + ">\n" + t);
               }
               throw new RuntimeException("SAX parse error on  <" + qName + ">\n" + t.getMessage());
          }
     }

     protected abstract void sax(CharSequence qName, Attributes attributes) throws Exception;

     protected abstract void endSax(CharSequence qName) throws Exception;

     public final void read(Reader reader) throws Exception {
          read(new InputSource(reader));
     }

     public final void read(InputStream inputStream) throws Exception {
          read(new InputSource(inputStream));
     }

     public final void read(InputSource inputSource) throws Exception {
          try {
               // Overrides any encoding already set on the caller's InputSource.
               inputSource.setEncoding("UTF-8");
               parser.parse(inputSource);
          } catch (final SAXException e) {
               final Exception nested = e.getException();
               final String message = e.getMessage();

               LOG.error("SAX Error : ");
               LOG.error(" - message : " + message);
               LOG.error(" - nested : " + nested);

               // A wrapped RuntimeException is rethrown unchanged; otherwise only the SAX message
               // survives.
               if (nested instanceof RuntimeException) {
                    throw ((RuntimeException) nested);
               }
               throw new RuntimeException(message);
          }
     }
}
