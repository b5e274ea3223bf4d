package com.zalmelin.engine.info;

import com.zalmelin.engine.HyperlinkInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Iterator;

/** Represents the details of a backtrack. It also contains <code>ArrayEvents</code> */
public final class DaraInfo implements HyperlinkInfo, Serializable
{
	//
	// Constants
	// ---------
	//

	private static final long serialVersionUID = 520L;
	
	/** number of best solution got for the current timetabling */
	private int best ;

	/** number of current solution for the current timetabling */
	private int current;

	/** total number of solutions to try for the current timetabling */
	private int total;
	
	/** number iteration to get the solution for the current timetabling */
	private int nIters;

	/** current step of the timetabling */
	private int step;

	/** solution status for the current timetabling */
	private int solutionStatus;
	
	/** Backtrack (solution) costs realized */
	private double cost;

	/** current (best) Backtrack (solution) costs realized */
	private double bestCost;
		
	/** Backtrack oid realized */
	private int backtrackOid;

	/** Backtrack name realized */
	private String backtrackName;
	
	/** Array of events */
	private ArrayEvents infoEvents;

	
	/** status timetabling */
	public static final int STATUS_INIT 		= 6;
	/**
	 * Status codes are not in numeric order: STATUS_INIT is 6, after the others.
	 */
	public static final int STATUS_PARTIAL 		= 0;
	public static final int STATUS_COMPLETE 	= 1;
	public static final int STATUS_NOSOL 		= 2;
	public static final int STATUS_OPTIM 		= 3;
	public static final int STATUS_NOOPTIM 		= 4;
	public static final int STATUS_OPTIMIZING 	= 5;
	
	/** Dara steps */
	public static final int STEP_VERIFICATION	   = 0;

	public static final int STEP_CONVERT_FAILED    = 1; 

	public static final int STEP_DARA 			   = 2;
	public static final int STEP_DARA_END          = 3;
	public static final int STEP_SA				   = 4;
	public static final int STEP_SA_END			   = 5;
	/**
	 * Values 6 and 7 are not assigned among the steps.
	 */
	public static final int STEP_QUALITY		   = 8;
	public static final int STEP_QUALITY_END 	   = 9;
	public static final int STEP_INIT1 			   = 10;
	public static final int STEP_INIT2 			   = 11;
	public static final int STEP_INIT3 			   = 12;
	public static final int STEP_INIT4 			   = 13;
	public static final int STEP_INIT5 			   = 14;
	public static final int STEP_INIT6 			   = 15;
	public static final int STEP_INIT7 			   = 16;
	public static final int STEP_INIT8 			   = 17;
	public static final int STEP_INIT9 			   = 18;


	//
	// Constructor
	// -----------
	//
	
	
	public DaraInfo(final int best, final int current, final int total, final int nIters, 
				final int step, final int solutionStatus, final double bestCost, final double cost,
				final int backtrackOid, final String backtrackName)
    {
	    super();
 	   
	    // The events array always exists, so addInfoEvent and write do not need a null check.
	    infoEvents = new ArrayEvents();
	    this.best = best;
		this.current = current;
		this.total = total;
		this.nIters = nIters;
		this.step = step;
		this.solutionStatus = solutionStatus;
		this.cost = cost;
		this.bestCost = bestCost;
		this.backtrackOid = backtrackOid;
		this.backtrackName = backtrackName;
    }

	
	/**	Constructor */
	public DaraInfo()
    {
	    infoEvents = new ArrayEvents();
    }
	
	//
	// public non static methods
	// -------------------------
	//

	/**
	 * Add an event to the info
	 * @param event the event to be added
	 */
	public void addInfoEvent(final DaraEvent event)
	{
		infoEvents.add(event);
	}
	
	/**
	 * Get the number of best solution got for the current timetabling
	 * @return the number of best solution got for the current timetabling
	 */
	public int getBest() 
    {
    	return this.best;
    }


	/**
	 * Get the cost of the best solution
	 * @return the cost of the best solution
	 */
	public double getBestCost() 
    {
    	return this.bestCost;
    }

	/**
	 * Get the cost of the current solution
	 * @return the cost of the current solution
	 */
	public double getCost() 
    {
    	return this.cost;
    }

	/**
	 * Get the number of current solution for the current timetabling
	 * @return the number of current solution for the current timetabling
	 */
	public int getCurrent() 
    {
    	return this.current;
    }

	/**
	 * Get the number iteration to get the solution for the current timetabling
	 * @return the number iteration to get the solution for the current timetabling
	 */
	public int getNIters() 
    {
    	return this.nIters;
    }

	/**
	 * Get the current step of the timetabling
	 * @return the current step of the timetabling
	 */
	public int getStep() 
    {
    	return this.step;
    }
	
	/**
	 * Returns the solution status
	 * @return the solution status
	 */
	public int getSolutionStatus() 
    {
    	return solutionStatus ;
    }
	
	/**
	 * Get the total number of solutions to try for the current timetabling
	 * @return the total number of solutions to try for the current timetabling
	 */
	public int getTotal() 
    {
    	return this.total;
    }
	
	/**
	 * Get the events
	 * @return an iterator on DaraEvent
	 */
	public Iterator getInfoEvents() 
	{
		return infoEvents.iterator();
	}

	/** @return backtrack name */
	@Override
	public String getName() {
		return backtrackName;
	}

	/** @return backtrack oid */
	@Override
	public int getOid() {

		return backtrackOid;
	}

	/**
	 * Write the info on the <code>DataOutputStream</code>.
	 * 
	 * @param stream
	 *            the output stream where the whole DaraInfo is written to
	 * @throws IOException
	 *             if an I/O error occurs while writing to the given stream.
	 */
	public void write(DataOutputStream stream) throws IOException
	{
		// Wire order: oid, name, six ints, cost, bestCost, then the events. read follows the same
		// order, so both must change together.
		stream.writeInt(backtrackOid);
		stream.writeInt(backtrackName.length());
		stream.writeBytes(backtrackName);
		stream.writeInt(best);
		stream.writeInt(current);
		stream.writeInt(total);
		stream.writeInt(nIters);
		stream.writeInt(step);
		stream.writeInt(solutionStatus);
		// cost is written before bestCost, the reverse of the constructor's parameter order.
		stream.writeDouble(cost);
		stream.writeDouble(bestCost);
		infoEvents.write(stream);
		// The stream is flushed so the whole info is sent as soon as it has been written.
		stream.flush();
	}

	/**
	 * Read an Info from the buffer
	 * @param byteBuffer the buffer
	 */
	public void read(final ByteBuffer byteBuffer)
	{
		backtrackOid = byteBuffer.getInt();
		int nameLength = byteBuffer.getInt();
		byte[] bytes = new byte[nameLength];
		byteBuffer.get(bytes);
		// The name is decoded with the default charset from the bytes writeBytes produced.
		backtrackName = new String(bytes, 0, nameLength);
		best = byteBuffer.getInt();
		current = byteBuffer.getInt();
		total = byteBuffer.getInt();
		nIters = byteBuffer.getInt();
		step = byteBuffer.getInt();
		solutionStatus = byteBuffer.getInt();
		cost = byteBuffer.getDouble();
		bestCost = byteBuffer.getDouble();
		// Replaces any events added before this read.
		infoEvents = new ArrayEvents();
		infoEvents.read(byteBuffer);
	}
	
	/**
	 * Short description of the info.
	 */
	@Override
	public String toString()
	{
		return "DaraInfo: "+(nIters)+", "+step+", "+solutionStatus;
	}
	
}
