/*
 * Keeps a singleton session store for API callers, separate from the base WebSessions instance,
 * and records a creation or last-use time for each session id so idle ones expire.
 * newSessionWebApi issues a random unused id and registers an empty session. Each later getSession
 * first sweeps out every session idle longer than the configured limit, then stamps the requested
 * id. Both methods lock this instance, so the session map and the date map change together.
 */
package com.zalmelin.login;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebApiSessions extends WebSessions {
	
	private final Map<String,Date> dateSessionsById = new HashMap<String,Date>();

	private static final SecureRandom RANDOM = new SecureRandom();

	private static WebApiSessions instance = new WebApiSessions();

	public static WebApiSessions getInstance() {
		return instance;
	}
	
	private WebApiSessions() {
	}
		
    private Map<String,Date> getDateSessionsById() { return dateSessionsById; }
	
	public synchronized String newSessionWebApi() {
		String sessionId = newSessionId();
		// Retries until the id is not already a key, so an existing session is never overwritten.
		while (null != getSessions().get(sessionId)) {
			sessionId = newSessionId();
		}
		WebSession session = new WebSession(sessionId);
		getSessions().put(sessionId, session);
    	getDateSessionsById().put(sessionId, new Date());
		return sessionId;
	}

	/**
	 * Draws 16 random bytes and prints each as two lowercase hex digits, giving a 32-character id;
	 * the 0xff mask turns byte -1 into "ff" rather than a negative value.
	 */
	private static String newSessionId() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	
	@Override
	protected synchronized WebSession getSession(String sessionId) {
    	Date nowTime = new Date();
    	ArrayList<String> expiredSessions = new ArrayList<String>();
    	for (String id : getDateSessionsById().keySet()) {
    		// An id is collected once its stamp is older than the limit; with 30 minutes that is
    		// 30*60*1000 = 1,800,000 ms, so a stamp 31 minutes old goes.
    		Date date = getDateSessionsById().get(id);
    		// the configured session time is in minutes
    		if (nowTime.getTime() - date.getTime() > ConfigManager.getInstance().getIntProperty(ServerProperty.WEB_API_TIME_SESSION) * 60 * 1000) {
    			expiredSessions.add(id);
    		}
    	}
    	
    	// Removal waits until the scan ends, since removing from the HashMap while iterating its
    	// keySet would throw ConcurrentModificationException.
    	for (String id : expiredSessions) {
    		getDateSessionsById().remove(id);
    		getSessions().remove(id);
    	}
    	// Touches this session after the sweep, so an idle one is expired, and comes back empty,
    	// rather than revived.
    	getDateSessionsById().put(sessionId, new Date());
		return super.getSession(sessionId);
	}
}
