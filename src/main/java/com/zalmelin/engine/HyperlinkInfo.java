package com.zalmelin.engine;

/** 
 * Hyperlinked information such as ORId, course, room, ...	
 */
public interface HyperlinkInfo
{		
	/** @return Object oid */
	public int getOid();

	/** @return Object name */
	public String getName();
}
