/*
 * Pings each registered web client on a timer and drops clients whose session no longer answers.
 * It maps a client identifier to its session id, and registering the first identifier starts the
 * worker. Each pass copies the map under its lock, pings every session through a FullAdeApi6 bound
 * to it, and removes identifiers that report not alive or throw. The loop ends once the map is
 * empty, and stop interrupts the worker only while it pauses.
 */
package com.zalmelin.login;

import com.zalmelin.beans.FullAdeApi6;
import com.zalmelin.log.Category;
import com.zalmelin.misc.Util;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebClientPinger implements Runnable {
	private final static Category LOG = Category.getInstance("com.zalmelin.login.WebClientPinger");
	private AtomicBoolean stop = new AtomicBoolean(true);
	private AtomicBoolean pause = new AtomicBoolean(true);
    private long timer;
    private Map<String, String> clientMap;
    private Thread thread;

	private class CopyEntryValue {
		public String  value;
		public String  key;
		
		public CopyEntryValue(String key, String val) {
			value = new String(val);
			this.key = new String(key);
		}
	}
	
	public WebClientPinger(long timer){
        this.timer = timer;
        this.clientMap = new ConcurrentHashMap<String,String>();
	}

    public void registerClient(String identifier, String sessionId){
    	synchronized(this.clientMap){
			// Only the first session registered for an identifier is kept; a repeat call with
			// another session id leaves the map unchanged. A null key or value makes
			// ConcurrentHashMap.put throw NullPointerException.
			if(!clientMap.containsKey(identifier)){
	            this.clientMap.put(identifier, sessionId);
	            if(null == thread || !thread.isAlive()){
	                thread = new Thread(this, "Ade WebSessions Client Pinger Thread");
	                thread.start();
	            }
			}
    	}
    }

    public String unregisterClient(String identifier){
        return this.clientMap.remove(identifier);
    }
    
    public String  getRegisterSession(String identifier) {
    	return this.clientMap.get(identifier);
    }

    public void stop(){
        this.stop.set(true);
        if(pause.get() && this.thread != null){
            try{
                this.thread.interrupt();
            }catch(java.lang.SecurityException e){}
        }
    }

    public boolean isStop(){
        return stop.get();
    }

    public void run() {
        this.stop.set(false);
        this.pause.set(false);
        while (!stop.get()) {
            if(pause.compareAndSet(false, true)){
                Util.pause(this.timer);
                pause.set(false);
            }

            if (stop.get()){
            	break;
            }

            // The snapshot lets the slow pings run without holding the map lock, so registerClient
            // is not blocked during a pass.
            ArrayList<CopyEntryValue> keys = new ArrayList<CopyEntryValue>();
            synchronized(this.clientMap){
            	for (Map.Entry<String, String>  entry : this.clientMap.entrySet()) {
            		keys.add(new CopyEntryValue(entry.getKey(), entry.getValue()));
            	}
            }
            for (int ii=0; ii<keys.size(); ++ii) {
        		CopyEntryValue entry = keys.get(ii);
        		String identifier = entry.key;
        		String sessionId = entry.value;
                if (sessionId != null) {
                    try{
                        FullAdeApi6 api = new FullAdeApi6();
                        api.setSessionId(sessionId);

                        boolean isAlive = api.pingFromClient();
                        if (!isAlive) {
                            removeWebSession(identifier);
                        }
        			}catch (Throwable e) {removeWebSession(identifier);}
                }
            }
            // The worker stops once the map is empty.
            stop.compareAndSet(false, clientMap.isEmpty());
        }
    }
    
    private void removeWebSession(String identifier){
        try{
            clientMap.remove(identifier);

        	LOG.info("WebClientPinger: remove session "+identifier);	            	
            // Passes false, so only local state is cleared and the server-side identifier is not
            // removed.
            WebSessions.getInstance().removeSessionByIdentifier(identifier, false);
        }catch(Throwable e){
        	LOG.error("WebClientPinger: removeWebSession ("+identifier+") " + e);
        }
    }
}
