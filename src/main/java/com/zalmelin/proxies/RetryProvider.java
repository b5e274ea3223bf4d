package com.zalmelin.proxies;

/**
 * Supplies the target objects of a {@link RetryProxy}.
 */
public interface RetryProvider {

	/**
	 * Returns a fresh target, e.g. a new RMI stub looked up in the registry. Called on the first
	 * call through the proxy and again after a call failed with a RemoteException.
	 *
	 * @return the target; it must implement the proxy's interface
	 */
	Object createProxyObject();
}
