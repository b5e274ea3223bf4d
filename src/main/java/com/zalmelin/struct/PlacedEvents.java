package com.zalmelin.struct;

import com.zalmelin.info.InfoEvent;

import java.io.Serializable;

/**
 * Events placed in one operation, with the minutes placed and the minutes sent to the trash.
 */
public final class PlacedEvents implements Serializable 
{
	//----------------------------------------------------------------------
	private static final long serialVersionUID = 520L;
	
	/** the duration in minutes of the placed events */
	private final int _iNbMinutesPlaced;
	/** the duration in minutes of the events sent to the trash */
	private final int _iNbMinutesTrash;

	/** the placed events */
	private final InfoEvent[] events;
	
	public PlacedEvents(InfoEvent[] events, int iNbMinutesPlaced, int iNbMinutesTrash)
	{
		this._iNbMinutesPlaced = iNbMinutesPlaced;
		this._iNbMinutesTrash = iNbMinutesTrash;
		// The array is stored as given, with no copy made.
		this.events=events;
	}
	
	/**
	 * Method getMinutePlaced.
	 * @return int
	 */
	public int getMinutePlaced()
	{
		return _iNbMinutesPlaced;
	}
	/**
	 * Method getMinuteTrash.
	 * @return int
	 */
	public int getMinuteTrash()
	{
		return _iNbMinutesTrash;
	}
	/**
	 * Method getEvents.
	 * @return InfoEvent[]
	 */
	public InfoEvent[] getEvents()
	{
		return events;
	}
}
