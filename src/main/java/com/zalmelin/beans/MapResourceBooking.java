/*
 * Holds a list of resource ids, filled by addResourceId and read by index through getId, plus a
 * second list set only through setRealList, and a continuity flag.
 */
package com.zalmelin.beans;

public class MapResourceBooking {
	
	private AdeList list = new AdeList();
	private AdeList realList = new AdeList();
	private boolean isContinuous = false;
	
	
	public void setContinuous(boolean c) {
		isContinuous = c;
	}
	public boolean isContinuous() {
		return isContinuous;
	}
	
	public void addResourceId(int newResourceId) {
		list.add(newResourceId);
	}
	
	public int getId(int index) {
		return list.getInt(index);
	}
	
	public AdeList getList() {
		return list;
	}
	
	public AdeList getRealList() {
		return realList;
	}
	
	public void setList(AdeList l) {
		list = l;
	}
	
	public void setRealList(AdeList l) {
		realList = l;
	}

}
