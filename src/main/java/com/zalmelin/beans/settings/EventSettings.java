/*
 * Carries booking parameters: either an event id, or an activity id with a session and a
 * repetition, plus a list of participant and resource entries. Every constructor leaves unset ids
 * at -1 and creates an empty entry list, so callers can append without a null check. The
 * participant and resource setters both append to this one list. Both getters return the same list
 * object, so entries from either setter appear together in insertion order.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Booking parameters
 * 
 */

public final class EventSettings implements Serializable {
	

	private static final long serialVersionUID = 520L;

	private int eventId = -1;

	/**
	 * Each element is itself a three-element list of decimal strings: id, rateMin, rateMax.
	 */
	private ArrayList ORParticipants = null;

	private int activityId = -1;

	private int session = -1;

	private int repetition = -1;


	public EventSettings() {
		ORParticipants = new ArrayList();
	}
	
	public EventSettings(int eventId, int activityId, int session, int repetition) {
		this.eventId = eventId;
		this.activityId = activityId;
		this.session = session;
		this.repetition = repetition;
		ORParticipants = new ArrayList();
	}

	/**
	 * Booking by activity: eventId stays -1, so (5, 2, 1) gives activity 5, session 2 and
	 * repetition 1.
	 */
	public EventSettings(int activityId, int session, int repetition) {
		this(-1, activityId, session, repetition);
	}

	/**
	 * Booking by event: activity, session and repetition all stay -1.
	 */
	public EventSettings(int eventId) {
		this(eventId, -1, -1, -1);
	}

	public int getActivityId() {
		return activityId;
	}

	public int getEventId() {
		return eventId;
	}

	/**
	 * Same list as getORParticipants().
	 * @return
	 */
	public ArrayList getORResources(){
		return ORParticipants;
	}

	public ArrayList getORParticipants() {
		return ORParticipants;
	}

	/**
	 * 
	 * @return Integer
	 */
	public int getRepetition() {
		return repetition;
	}

	/**
	 * 
	 * @return Integer
	 */
	public int getSession() {
		return session;
	}

	/**
	 * 
	 * @param activityId
	 *            Integer
	 */
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * 
	 * @param participantId
	 *            Integer
	 * @param rateMin
	 *            Integer
	 * @param rateMax
	 *            Integer
	 */
	public void setORParticipant(int participantId, int rateMin, int rateMax) {
		// Values are stored as strings in the order id, min, max, so setORParticipant(12, 1, 3)
		// appends ["12", "1", "3"].
		ArrayList orParticipant = new ArrayList();
		orParticipant.add(Integer.toString(participantId));
		orParticipant.add(Integer.toString(rateMin));
		orParticipant.add(Integer.toString(rateMax));
		ORParticipants.add(orParticipant);
	}

	/**
	 * Adds to the same list as setORParticipant.
	 * @param resourceId
	 *            Integer
	 * @param rateMin
	 *            Integer
	 * @param rateMax
	 *            Integer
	 */
	public void setORResource(int resourceId, int rateMin, int rateMax) {
		ArrayList orResource = new ArrayList();
		orResource.add(Integer.toString(resourceId));
		orResource.add(Integer.toString(rateMin));
		orResource.add(Integer.toString(rateMax));
		ORParticipants.add(orResource);
	}

	/**
	 * 
	 * @param repetition
	 *            Integer
	 */
	public void setRepetition(int repetition) {
		this.repetition = repetition;
	}

	/**
	 * 
	 * @param session
	 *            Integer
	 */
	public void setSession(int session) {
		this.session = session;
	}
	
}
