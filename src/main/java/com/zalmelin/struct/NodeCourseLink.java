package com.zalmelin.struct;

import com.zalmelin.info.Info;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NodeCourseLink class is indended to map 
 * the workflow nodes with the selected course represented by
 * an single Node (of type leaf) and a collection of
 * next Node, previous or maybe isolated
 * ,also be connected
 */
@SuppressWarnings({"unchecked"})
public class NodeCourseLink implements Serializable{
//----------------------------------------------------------------------
	private static final long serialVersionUID = 520L;
	
	// Level stays 0 whatever the constructor gets; the _level argument is ignored, so use
	// setLevel.
	private int level = 0;
    private Info infoCourse;    // Holds activity full name
	// Created lazily by the private getters, and stay null until first used.
	private Map 	previousNodes, followNodes, apartNodes;

	private boolean isActive; //define if the assossiated node is active or desactivated

	private Color colorCourse;

	//----------------------------------------------------------------------
	public NodeCourseLink(int _level,  boolean bIsActiveLeaf, Info leafInfo, Color c){
		this.infoCourse = leafInfo;
		colorCourse = c;
		previousNodes = null;
		followNodes = null;
		apartNodes = null;
		isActive = bIsActiveLeaf;
	}
	//----------------------------------------------------------------------
	public Color getColor(){
		return colorCourse;
	}
	
	/**
	 * Method getLevel.
	 * @return int
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * Method setLevel.
	 * @param level int
	 */
	public void setLevel(int level)
	{
		this.level=level;
	}
	
	//----------------------------------------------------------------------
	/**
	 * Method getPrevious.
	 * @return Map
	 */
	private Map getPrevious(){
		if( null == previousNodes )
			previousNodes = new HashMap();
		return previousNodes;
	}
	//----------------------------------------------------------------------
	/**
	 * Method getFollow.
	 * @return Map
	 */
	private Map getFollow(){
		if( null == followNodes )
			followNodes = new HashMap();
		return followNodes;
	}
	//----------------------------------------------------------------------
	/**
	 * Method getApart.
	 * @return Map
	 */
	private Map getApart(){
		if( null == apartNodes )
			apartNodes = new HashMap();
		return apartNodes;
	}
	//----------------------------------------------------------------------
	/**
	 * Method getMap.
	 * @param relation int (0 previous, 1 follow, 2 apart)
	 * @return Map
	 */
	public Map getMap(int relation){

		Map m = null;
		switch(relation){

			case 0:
				m = getPrevious();
				break;

			case 1:
				m =getFollow();
				break;

			case 2:
				m = getApart();
				break;
				
			default:
				break;
		}

		return m;
	}
	/**
	 * Method put.
	 * @param leaf NodeCourseLink
	 * @param infoCourseRelation Info
	 * @param relation int
	 * @return boolean
	 */
	public boolean put (NodeCourseLink leaf, Info infoCourseRelation, int relation){
		if( null != leaf ){
			// An unknown relation value makes getMap return null and throws NullPointerException
			// here.
			getMap(relation).put(leaf, infoCourseRelation);
			return true;
		}
		return false;
	}

	/**
	 * @return activity status
	 */
	public boolean isActive()
	{
		return isActive;
	}

	 /**
	  * Show activity full name
	  */
	public String toString(){
        String sActivityFullName;

        if (infoCourse!=null)
            sActivityFullName = infoCourse.toString();
        else
            sActivityFullName = "activity not found ERROR";
	    return sActivityFullName;
	}
}
