/*
 * RMI remote callback interface that receives one string through setInput.
 */
package com.zalmelin.beans;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ClientBeanInputCallback extends Remote {

    /**
     * Invoked through RMI, so any call can fail with RemoteException.
     */
    void setInput(String input) throws RemoteException;
}
