package com.zalmelin.engine.info;

import com.zalmelin.collections.ObjectIterator;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**	Simple growable object array of events */	
public final class ArrayEvents implements Serializable
{
	//
	// Constants
	// ---------
	//

	private static final long serialVersionUID = 520L;

	/** initial size of the array */
	private static final int DEFAULTSIZE = 2;

	//
	// Private members
	// ---------------
	//

	/** array current size */
	private int count = 0;

	/** array elements*/	
	private DaraEvent[] elements;
	
	/** Constructor*/
	public ArrayEvents()
	{
		// Starts with room for two; add grows the array before it fills.
		elements = new DaraEvent[DEFAULTSIZE];
	}

	//
	// public non static methods
	// -------------------------
	//

	/** 
	 * Add an element in the array
	 * @param object element to be added to the array
	 */
	public void add(final DaraEvent object)
	{
		int originalSize = elements.length;

		// Grows one slot early, so one slot always stays free; from 2 the capacity goes 2, 4, 7,
		// 11.
		if (count + 1 >= originalSize)
		{
			DaraEvent[] tmpArray;
			tmpArray = new DaraEvent[1 + originalSize * 3 / 2];
			System.arraycopy(elements, 0, tmpArray, 0, originalSize);
			elements = tmpArray;
		}

		elements[count++] = object;
	}
	
	/**
	 * Get an element from the array
	 * @param index index of the DaraEvent to be retrieved. Must be between 0 and the
	 * 				array size less one.
	 * @return The element <i>index</i> of the array
	 * @throws IllegalArgumentException if the index is out of bounds
	 */
	public DaraEvent get(int index)
	{
		if (0 <= index && index < count)
			return elements[index];
		else
			throw new IllegalArgumentException("CourseArray.get()");
	}

	/** 
	 * Get an iterator on the different elements of the array
	 * @return an iterator of DaraEvent
	 */
	public Iterator iterator()
	{
		// The iterator is bounded by count, so unused trailing slots are not visited.
		return (Iterator) new ObjectIterator(elements, this.size());
	}
	
	/**
	 * return the current array size
	 * @return the current array size
	 */
	public int size()
	{
		return count;
	}

	/**
	 * Write the array in the <code>DataOutputStream</code>. Array size is performed first.
	 * 
	 * @param outStream the output stream where the whole array is written to
	 * @throws IOException
	 *             if an I/O error occurs while writing to the given stream.
	 */
	public void write(DataOutputStream outStream)
		throws IOException
	{
		// Layout is the count followed by each event in order; read expects exactly this.
		outStream.writeInt(count);
		for (int nCpt = 0; nCpt < count; nCpt++)
			elements[nCpt].write(outStream);
	}

	public void read(final ByteBuffer byteBuffer)
	{
		// The array is sized to exactly count; the next add grows it before storing.
		count = byteBuffer.getInt();
		elements = new DaraEvent[count];
		for (int nCpt = 0; nCpt < count; nCpt++)
		{
			DaraEvent daraEvent = new DaraEvent();
			daraEvent.read(byteBuffer);
			elements[nCpt] = daraEvent;
		}
	}
}
