package com.zalmelin.struct;

import com.zalmelin.struct.participants.NodeAndOr;

import java.util.HashMap;

/**
 * Caches a max per node for each DateQuantity range; the keys rely on the equals and hashCode of
 * DateQuantity and NodeAndOr.
 */
public final class MaxManager {
//----------------------------------------------------------------------
	private HashMap _map;
	//----------------------------------------------------------------------

	public void clear(){
		getMap().clear();
	}

	private HashMap getMap(){
		if( null == this._map )
			_map = new HashMap();
		return _map;
	}

//----------------------------------------------------------------------
	/**
		@param range DateQuantity the bloc we want to extract
		the "maximal value" from
		@return a map which cannot be null containing some
		information about the max needed for each participant of this bloc
	*/
	private HashMap getMapNodesForDateQuantity(DateQuantity range){
		Object obj = getMap().get(range);
		HashMap maxOfNodes;
		// A missing or non-map entry is replaced by a new empty map, so callers never get null.
		if( null == obj || !(obj instanceof HashMap) ){
			maxOfNodes = new HashMap();
			getMap().put(range, maxOfNodes);
		}
		else
			maxOfNodes = (HashMap)getMap().get(range);
		return maxOfNodes;
	}
	public int getMax(DateQuantity range, NodeAndOr node){
		HashMap mapNodeMax = getMapNodesForDateQuantity(range);
		int max;
		if( null != mapNodeMax ){
			Object obj = mapNodeMax.get(node);
			if( obj instanceof Integer ) return ((Integer)obj).intValue();
		}
		// 99999 is the default when no max has been set for this node in this range.
		max = 99999;
		return max;
	}

	public void setMax(DateQuantity range, NodeAndOr node, int nbMax){
		getMapNodesForDateQuantity(range).put(node, new Integer(nbMax));
	}

//----------------------------------------------------------------------
}
