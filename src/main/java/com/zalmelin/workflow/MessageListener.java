package com.zalmelin.workflow;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Arrived mail for a wanted modification.
 * Sent by the server to the end-user, executed at the client side.
 */
public interface MessageListener extends Remote {
    
    /**
     * This is called remotely on the client, so the event must stay serializable.
     */
    public void messageReceived(MessageEvent means) throws RemoteException;
}
