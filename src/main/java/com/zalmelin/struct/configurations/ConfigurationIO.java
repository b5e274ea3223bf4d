/*
 * Subclasses supply default values and an XML element, and getBuffer writes that element out as a
 * string, which Configuration.update compares with its own buffer to decide whether to replace it.
 */
package com.zalmelin.struct.configurations;

import com.zalmelin.fastxml.XmlWriter;

import java.io.IOException;
import java.io.StringWriter;

import org.jdom.Element;

/** ConfigurationIO.
  *
  */
public abstract class ConfigurationIO {
  /** Constructor.
    */
  public ConfigurationIO() {
    setDefaultValues();
  }

  /** setDefaultValues.
    */
  protected abstract void setDefaultValues();
  /** getXml.
    * @return Element
    */
  protected abstract Element getXml();
  /** getBuffer.
    * @return String
    */
  public final String getBuffer() {
    // Stays empty if writing fails, so callers get an empty string rather than an exception.
    String s = "";

    try {
      StringWriter sw = new StringWriter();
      XmlWriter xmlw = new XmlWriter(sw, true);
      xmlw.outputXML(getXml());
      xmlw.close();
      s = sw.toString();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return s;
  }
}
