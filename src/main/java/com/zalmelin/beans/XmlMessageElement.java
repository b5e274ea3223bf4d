/*
 * Wraps a JDOM element so it can pass through Java serialization. The element field is transient,
 * and writeObject and readObject stand in for it on the stream. They write and read an int byte
 * count followed by that many bytes of gzipped XML text, which readObject parses back into a new
 * element tree.
 */
package com.zalmelin.beans;

import com.zalmelin.fastxml.BytesOutputStream;
import com.zalmelin.fastxml.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Internal storage of an XML document
 */
public final class XmlMessageElement
implements XmlMessage,Serializable
{
	private static final long serialVersionUID = 520L;

	/**
	 * Transient, so default serialization skips it; after readObject it holds a freshly parsed
	 * copy, not the original object.
	 */
	private transient org.jdom.Element root;


	public XmlMessageElement(org.jdom.Element root)
	{

		this.root = root;

	}

	public org.jdom.Element getRoot()
	{

		return root;

	}



	/**
	 * The whole document is compressed into memory first so its byte count is known before
	 * anything reaches the stream; readObject relies on this count-then-bytes layout.
	 */
	private void writeObject(ObjectOutputStream oos)
	throws IOException
	{
		BytesOutputStream bos = new BytesOutputStream();
		
		
		try
		{
			XmlWriter writer = new XmlWriter(new GZIPOutputStream(bos), true);

			writer.outputXML(getRoot());

			// Closed before bos.length() is taken, so the written count covers everything the
			// writer produced.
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
		// The size comes from the stream itself, so it is checked and the bytes are read in chunks
		// instead of being allocated up front.
		int length = ois.readInt();
		// Reading in 8192-byte chunks grows the buffer only as real bytes arrive: a count of 20000
		// reads 8192, 8192, then 3616. A count of 0 skips the loop and leaves an empty array,
		// which then fails in the gzip parse below.
		if(length < 0)
			throw new IOException("Invalid data length : " + length);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];



		for(int remaining = length; remaining > 0; )
		{
			int count = Math.min(chunk.length, remaining);
			ois.readFully(chunk, 0, count);
			buffer.write(chunk, 0, count);
			remaining -= count;
		}
		byte[] data = buffer.toByteArray();


		try
		{
			SAXBuilder builder = new SAXBuilder();
			// These two SAX features keep the parser from loading external general and parameter
			// entities while it builds the tree.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);



			Document document =
				builder.build(new GZIPInputStream(new ByteArrayInputStream(data)));

			root = document.getRootElement();



		}
		catch(Throwable err)
		{

			// Any gzip or parse failure, errors included, becomes an IOException, so
			// deserialization fails as a whole.
			throw new IOException("Invalid gzipped format : " + err);

		}

	}



}
