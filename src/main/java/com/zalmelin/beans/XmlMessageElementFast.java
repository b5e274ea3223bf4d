/*
 * Serializes an ElementFast tree as gzipped XML but deserializes it into a JDOM element:
 * writeObject reads only fastRoot, and readObject fills only root. So before serialization getRoot
 * returns null. On a deserialized copy, getFastRoot returns null while getRoot holds the parsed
 * tree.
 */
package com.zalmelin.beans;

import com.zalmelin.fastxml.BytesOutputStream;
import com.zalmelin.fastxml.XmlWriter;
import com.zalmelin.xml2.ElementFast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Internal storage of an XML document (fastxml) */

public final class XmlMessageElementFast
implements XmlMessage,Serializable
{
	private static final long serialVersionUID = 520L;


	private transient ElementFast fastRoot;

	private transient org.jdom.Element root;


	public XmlMessageElementFast(ElementFast fastRoot)
	{

		this.fastRoot = fastRoot;

	}

	public org.jdom.Element getRoot()
	{

		return root;

	}

	public ElementFast getFastRoot()
	{
		return fastRoot;
	}


	/**
	 * Same stream layout as XmlMessageElement: an int byte count, then the gzipped XML that
	 * fastRoot writes through the XmlWriter.
	 */
	private void writeObject(ObjectOutputStream oos)
	throws IOException
	{
		BytesOutputStream bos = new BytesOutputStream();
		
		try
		{
			XmlWriter writer = new XmlWriter(new GZIPOutputStream(bos), true);

			fastRoot.outputXML(writer);

			writer.close();

		}
		catch(IOException ex)
		{

			throw new IOException("Impossible to output the XML document content : " + ex);

		}

		// length prefix followed by the gzipped XML content

		oos.writeInt(bos.length());

		bos.writeTo(oos);

	}



	private void readObject(ObjectInputStream ois)
	throws IOException
	{
		// The array is sized directly from the count written by writeObject. readFully blocks
		// until that many bytes arrive, or throws at end of stream.
		byte[] data = new byte[ois.readInt()];

		ois.readFully(data);

		try
		{
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			Document document =
				builder.build(new GZIPInputStream(new ByteArrayInputStream(data)));

			root = document.getRootElement();



		}
		catch(Throwable err)
		{

			// Gzip or parse failures of any kind surface as IOException, failing the
			// deserialization.
			throw new IOException("Invalid gzipped format : " + err);

		}

	}



}
