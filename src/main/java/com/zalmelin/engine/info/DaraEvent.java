package com.zalmelin.engine.info;

import com.zalmelin.engine.HyperlinkInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Iterator;

/** Represent the details of an Event */
public class DaraEvent implements HyperlinkInfo, Serializable
{
	private static final long serialVersionUID = 520L;

	//
	// Private members
	// ---------------
	//

	/** oid of the course */	
	private int courseOid;

	/** Name of the course */
	private String courseName;
	
	/** Session */
	private int session;

	/** Repetition */
	private int repetition;

	/** slot date */
	private int slotDate;

	/**
	 * Serialized like courseName; write fails if it is null.
	 */
	private String actionType;

	/** Entities of the event */
	private ArrayEntities infoScheduleEventEntities;
	
	//
	// Constructor
	// -----------
	//

	/**
	 * Constructor of DaraEvent
	 * @param courseOid oid of the course
	 * @param courseName Name of the course
	 * @param session session
	 * @param repetition repetition
	 * @param slotDate slot date
	 * @param actionType action type
	 */
	public DaraEvent(final int courseOid, final String courseName, final int session, 
				final int repetition, final int slotDate, String actionType)
	{
		super();
		infoScheduleEventEntities = new ArrayEntities();
		this.courseOid = courseOid;
		this.courseName = courseName;
		this.session = session;
		this.repetition = repetition;
		this.slotDate = slotDate;
		this.actionType = actionType;
	}

	/**
	 * Used only to build an empty event for read to fill.
	 */
	public DaraEvent()
	{
		infoScheduleEventEntities = new ArrayEntities();
	}

	//
	// public non static methods
	// -------------------------
	//

	/**
	 * Add an entity to the array
	 * @param entity entity to be added
	 */
	public void addInfoEventEntity(final DaraEntity entity)
	{
		infoScheduleEventEntities.add(entity);
	}
	
	public String getActionType()
	{
		return actionType;
	}

	/**
	 * Get the entities of the event
	 * @return an iterator on the entities of the event
	 */
	public Iterator getInfoScheduleEventEntities() 
	{
		return infoScheduleEventEntities.iterator();
	}
	/**
	 * Get the  repetition
	 * @return the repetition
	 */
	public int getRepetition()
    {
    	return repetition;
    }

	/**
	 * Get the session
	 * @return the session
	 */
	public int getSession()
    {
    	return session;
    }

	/**
	 * Get the date of the slot
	 * @return the date of the slot
	 */
	public int getSlotDate()
    {
    	return slotDate;
    }

	/**
	 * Return the oid of the course
	 * @return the oid of the course
	 */
	@Override
	public int getOid()
	{
		return courseOid;
	}

	/**
	 * Return the name of the course
	 * @return the name of the course
	 */
	@Override
	public String getName()
	{
		return courseName;
	}

	/**
	 * Write the event in the <code>DataOutputStream</code>.
	 * 
	 * @param stream
	 *            the output stream where the whole event is written to
	 * @throws IOException
	 *             if an I/O error occurs while writing to the given stream.
	 */
	public void write(DataOutputStream stream) throws IOException
	{
		// Field order here must match read: oid, name, session, repetition, slot date, action
		// type, then the entity array.
		stream.writeInt(courseOid);
		stream.writeInt(courseName.length());
		// writeBytes writes one byte per char, matching the length prefix.
		stream.writeBytes(courseName);
		stream.writeInt(session);
		stream.writeInt(repetition);
		stream.writeInt(slotDate);
		stream.writeInt(actionType.length());
		stream.writeBytes(actionType);
		infoScheduleEventEntities.write(stream);
	}

	public void read(final ByteBuffer byteBuffer)
	{
		courseOid = byteBuffer.getInt();
		int length = byteBuffer.getInt();
		byte[] bytes = new byte[length];
		byteBuffer.get(bytes);
		courseName = new String(bytes, 0, length);
		session = byteBuffer.getInt();
		repetition = byteBuffer.getInt();
		slotDate = byteBuffer.getInt();
		length = byteBuffer.getInt();
		bytes = new byte[length];
		byteBuffer.get(bytes);
		actionType = new String(bytes, 0, length);
		// Replaces any entities added before this read.
		infoScheduleEventEntities = new ArrayEntities();
		infoScheduleEventEntities.read(byteBuffer);
	}
}
