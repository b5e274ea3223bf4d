package com.zalmelin.beans;

/**
 * Common access to an XML payload, whatever form it is stored in.
 */
public interface XmlMessage
{
	/**
	 * To get directly to the root element
	 */
	org.jdom.Element getRoot();
}
