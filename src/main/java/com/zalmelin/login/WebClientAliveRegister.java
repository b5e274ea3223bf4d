/*
 * Runs a background sweep over registered web session ids and disconnects each one the server
 * reports as not accessed since the previous sweep ended. Registering the first id starts the
 * worker thread. Each pass pauses for the timer, checks every id through a FullAdeApi6 bound to
 * it, hands dead ones to WebSessions.disconnect and drops them. The loop stops once no ids remain.
 * Two atomic flags coordinate the worker with stop and wakeAndCheck, which interrupt it only while
 * it is pausing.
 */
package com.zalmelin.login;

import com.zalmelin.beans.FullAdeApi6;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.log.Category;
import com.zalmelin.misc.Util;
import com.zalmelin.properties.ServerProperty;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebClientAliveRegister implements Runnable{
    private static final Category LOG = Category.getInstance("com.zalmelin.login.WebClientAliveRegister");
    private long timer;
    private long lastCheckingTime;
    private AtomicBoolean stop;
    private AtomicBoolean pause;
    private List<String> registeredSessionList;
    private Thread executingThread;

    /** Construct a new <code>WebClientAliveRegister</code> instance
     * @param timer the time between the end of one checking and the beginning of the next
     */
    public WebClientAliveRegister(long timer) {
        this.timer = timer;
		lastCheckingTime = 0;
		this.stop = new AtomicBoolean(true);
		this.pause = new AtomicBoolean(true);
		this.registeredSessionList = Collections.synchronizedList(new ArrayList<String>());
    }

    /**
     * Stop the thread
     */
    public void stop(){
    	this.stop.set(true);
    	if(pause.get() && this.executingThread != null){
    		try{
    			this.executingThread.interrupt();
    		}catch(java.lang.SecurityException e){}
    	}
    }

    public boolean isStop(){
    	return stop.get();
    }

    public void registerClient(String sessionId){
    	synchronized(this.registeredSessionList){
			if(!this.registeredSessionList.contains(sessionId)){
	            this.registeredSessionList.add(sessionId);
	            if(null == executingThread || !executingThread.isAlive()){
	                executingThread = new Thread(this, "Ade WebSessions Client Access Thread");
	                // Resetting to 0 means the first pass drops no session, because a session goes
	                // only when its last access time is earlier than this value.
	                this.lastCheckingTime = 0;
	                executingThread.start();
	            }
			}
    	}
    }

    public boolean unregisterClient(String sessionId){
        return this.registeredSessionList.remove(sessionId);
    }

    /** Launch the thread
     */
    public void run(){
        this.stop.set(false);
        this.pause.set(false);
        this.executingThread = Thread.currentThread();
        while (!stop.get()) {
            if(pause.compareAndSet(false, true)){
                Util.pause(this.timer);
                pause.set(false);
            }

            if (stop.get()) break;

            ArrayList<String> disconectSessions = new ArrayList<String>();
            synchronized(this.registeredSessionList){

				for(String sessionId : this.registeredSessionList){
					try{
			    		FullAdeApi6 remoteProxy = new FullAdeApi6();
			    		remoteProxy.setSessionId(sessionId);
			    		// A session counts as dead when its last access is older than the end of
			    		// the previous pass, that is, unused for at least one whole interval. A
			    		// RemoteException leaves the id registered for the next pass.
			    		if(remoteProxy.getLastAccessedTime().getTime() < lastCheckingTime){
			    			disconectSessions.add(sessionId);
			    		}
					}catch(RemoteException e){
						LOG.error("WebClientAliveRegister: " + e);
					}
				}

				for(String key : disconectSessions ){
                    LOG.info("WebClientAliveRegister: disconnect dead session: " + key);
					if(ConfigManager.getInstance().getBooleanProperty(ServerProperty.TRACE_TIMEOUTS)){
						LOG.security("Timeout from WebClientInactivity : " + key);
					}
		            WebSessions.getInstance().disconnect(key);
                }
				this.registeredSessionList.removeAll(disconectSessions);
				// Sets stop only when the list is empty, which ends the thread; a later
				// registerClient starts a new one.
				stop.compareAndSet(false, registeredSessionList.isEmpty());
				lastCheckingTime = System.currentTimeMillis();
            }
        }
    }

    public boolean isPaused(){
        return pause.get();
    }

    /** Interrupt the thread.
     */
    public boolean wakeAndCheck(){
        // Returns true only when an interrupt was sent to a paused worker. It returns false when
        // the worker is stopped or busy checking, or when a SecurityException refuses the
        // interrupt.
        boolean b = false;
        if (!isStop() && pause.get()) {
            try{
				executingThread.interrupt();
				b = true;
			}catch(SecurityException e){
			    b = false;
			}
        }
        return b;
    }
	
}
