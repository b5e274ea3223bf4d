/*
 * Remote interface that joins RMI Remote with RemoteLogger and adds no methods of its own.
 */
package com.zalmelin.spy;

import com.zalmelin.log.RemoteLogger;

import java.rmi.Remote;

public interface Control extends Remote, RemoteLogger {
}
