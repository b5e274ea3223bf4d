package com.zalmelin.engine.info;

import com.zalmelin.engine.HyperlinkInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

/** Entity details */
public class DaraEntity implements HyperlinkInfo, Serializable
{
	//
	// Constants
	// ---------
	//

	private static final long serialVersionUID = 520L;

	//
	// Private members
	// ---------------
	//

	/** details ORId */
	private int ORId;
	/** oid of the entity */	
	private int entityOid;

	/** Name of the entity */
	private String entityName;
	
	/** quantity affected */
	private int quantityAffected;

	//
	// Constructor
	// -----------
	//

	/**
	 * Constructor of DaraEntity
	 * @param ORId details ORId
	 * @param entityOid oid of the entity
	 * @param entityName Name of the entity
	 * @param quantityAffected quantity affected
	 */
	public DaraEntity(final int ORId, final int entityOid, final String entityName, 
				final int quantityAffected)
	{
		super();
		this.entityOid = entityOid;
		this.entityName = entityName;
		this.ORId = ORId;
		this.quantityAffected = quantityAffected;
	}

	/**
	 * Used only to build an empty entity for read to fill.
	 */
	public DaraEntity()
	{
	}

	//
	// public non static methods
	// -------------------------
	//

	/**
	 * Get the ORId
	 * @return the ORId
	 */
	public int getORId()
    {
    	return ORId;
    }

	/**
	 * Get the quantity affected
	 * @return the quantity affected
	 */
	public int getQuantityAffected()
    {
    	return quantityAffected;
    }

	/**
	 * Return the oid of the entity
	 * @return the oid of the entity
	 */
	@Override
	public int getOid()
	{
		return entityOid;
	}

	/**
	 * Return the name of the entity
	 * @return the name of the entity
	 */
	@Override
	public String getName()
	{
		return entityName;
	}

	/**
	 * Write the entity in the <code>DataOutputStream</code>.
	 * 
	 * @param stream
	 *            the output stream where the whole entity is written to
	 * @throws IOException
	 *             if an I/O error occurs while writing to the given stream.
	 */
	public void write(DataOutputStream stream) throws IOException
	{
		// Field order here must match read: ORId, oid, quantity, name length, name bytes.
		stream.writeInt(ORId);
		stream.writeInt(entityOid);
		stream.writeInt(quantityAffected);
		// writeBytes keeps only the low byte of each char, so the length written equals the bytes
		// written, and names are limited to one byte per char.
		stream.writeInt(entityName.length());
		stream.writeBytes(entityName);
	}

	public void read(final ByteBuffer byteBuffer)
	{
		ORId = byteBuffer.getInt();
		entityOid = byteBuffer.getInt();
		quantityAffected = byteBuffer.getInt();
		int length = byteBuffer.getInt();
		byte[] bytes = new byte[length];
		byteBuffer.get(bytes);
		// Decodes with the platform default charset, so non-ASCII names may not come back
		// identical.
		entityName = new String(bytes, 0, length);
	}
}
