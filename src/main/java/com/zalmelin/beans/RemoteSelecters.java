/*
 * Supplies one shared RemoteSelecter, built by RetryProxy with this object as its RetryProvider.
 * createProxyObject looks up the RMI binding "remoteSelecter" on the host and port held by the
 * WebSessions singleton.
 */
package com.zalmelin.beans;

import com.zalmelin.login.WebSessions;
import com.zalmelin.proxies.RetryProvider;
import com.zalmelin.proxies.RetryProxy;
import com.zalmelin.server.RemoteSelecter;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

final class RemoteSelecters implements RetryProvider {

	/**
	 * The proxy is built once per instance, but no lookup happens here; lookups happen only
	 * through createProxyObject.
	 */
	private final RemoteSelecter remoteProxy = (RemoteSelecter) RetryProxy.newInstance(this, RemoteSelecter.class);

	/** Singleton instance. */
	private static RemoteSelecters instance = new RemoteSelecters();


	private RemoteSelecters() {
	}

	public static RemoteSelecters getInstance() {
		return instance;
	}

	public RemoteSelecter getRemote() {
		return remoteProxy;
	}

	private String getServerAde() {
		return WebSessions.getInstance().getServerAde();
	}

	private int getServerAdePort() {
		return WebSessions.getInstance().getServerAdePort();
	}

	public synchronized Object createProxyObject() {
		// Host and port are read from WebSessions on every call, so a changed server setting takes
		// effect on the next lookup.
		try {
			return (RemoteSelecter) Naming.lookup("rmi://" + this.getServerAde() + ':' + this.getServerAdePort() + "/remoteSelecter");
		} catch (MalformedURLException e) {
			// Each checked lookup failure is rethrown as an unchecked RuntimeException that
			// carries the cause's text.
			throw new RuntimeException("Wrong server URL : " + e);
		} catch (NotBoundException e) {
			throw new RuntimeException("Server is not bound : " + e);
		} catch (RemoteException e) {
			throw new RuntimeException("Network error : " + e);
		}
	}
}
