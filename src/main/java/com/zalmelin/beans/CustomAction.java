package com.zalmelin.beans;

import java.util.ArrayList;
import java.util.HashMap;

/*
Interface to get ade remote and call remote methods from outside of ade.
*/
public interface CustomAction {
	/**
	 * Entry point called with ready-made beans for the session. keyValue and ids carry
	 * caller-supplied parameters.
	 */
	void start(AdeApi ade, ClientBean clientBean, CalendarBean calendarBean, int ceid, long identifier, HashMap<String,String> keyValue, ArrayList<String> ids);
}
