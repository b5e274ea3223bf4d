/*
 * Keeps an XML document as raw bytes, optionally gzipped, and parses a new JDOM tree on every
 * getRoot call. The bytes and the gzip flag go through default serialization as they are.
 */
package com.zalmelin.beans;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Internal storage of an XML document (faster)
 */
public final class XmlMessageFast
implements XmlMessage,Serializable
{
	private static final long serialVersionUID = 520L;


	private final boolean gzip;

	private byte[] content;



	public XmlMessageFast(byte[] content,boolean gzip)
	{

		this.gzip = gzip;


		this.content = content;

	}



	/**
	 * Nothing is cached, so each call reparses content and returns a separate tree. Failures are
	 * rethrown unchecked because the interface method declares no exceptions.
	 */
	public Element getRoot()
	{
		try
		{
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			Document document =
				gzip ?
					builder.build(
						new GZIPInputStream(new ByteArrayInputStream(content)))
					:
						builder.build(new ByteArrayInputStream(content));

			return document.getRootElement();

		}
		catch(Throwable err)
		{

			throw new RuntimeException("Invalid gzipped format : " + err);

		}

	}
}
