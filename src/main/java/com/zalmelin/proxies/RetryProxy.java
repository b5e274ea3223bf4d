package com.zalmelin.proxies;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

/**
 * Dynamic proxy that forwards the calls of an interface to a target obtained from a
 * {@link RetryProvider}. The target is asked for on the first call and kept until a call fails
 * with a {@link RemoteException} (e.g. the connection to the server was lost); the proxy then asks
 * the provider for a fresh target and makes the same call once more. The exception of the second
 * attempt, if any, reaches the caller. Any other exception thrown by the target is rethrown
 * unchanged, so the checked exceptions declared by the interface reach the caller as such.
 * equals, hashCode and toString apply to the proxy itself and do not need a target.
 */
public final class RetryProxy implements InvocationHandler {

	private final RetryProvider provider;
	/**
	 * Shared by every thread using the proxy; read and replaced only under this instance's lock.
	 */
	private Object target;

	private RetryProxy(RetryProvider provider) {
		this.provider = provider;
	}

	/**
	 * Creates the proxy.
	 *
	 * @param provider supplies the targets; it is not called before the first call
	 * @param iface the interface the proxy implements
	 * @return the proxy, to be cast to iface
	 */
	public static Object newInstance(RetryProvider provider, Class iface) {
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, new RetryProxy(provider));
	}

	/** Returns the kept target, asking the provider for one when there is none. */
	private synchronized Object getTarget() {
		if (null == target) {
			target = provider.createProxyObject();
		}
		return target;
	}

	/** Forgets the target if it is still the one that failed, so the next call gets a fresh one. */
	private synchronized void discard(Object failed) {
		// Compared by identity, so a fresh target that another thread already fetched is kept.
		if (target == failed) {
			target = null;
		}
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (Object.class == method.getDeclaringClass()) {
			final String name = method.getName();
			if ("equals".equals(name)) {
				// Only the same proxy instance is equal, even for two proxies on one provider.
				return Boolean.valueOf(proxy == args[0]);
			}
			if ("hashCode".equals(name)) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			return "RetryProxy@" + Integer.toHexString(System.identityHashCode(proxy));
		}
		// The call itself runs outside the lock, so concurrent calls may share one target.
		final Object first = getTarget();
		try {
			return method.invoke(first, args);
		} catch (InvocationTargetException e) {
			if (!(e.getCause() instanceof RemoteException)) {
				// Unwrapped so the caller sees the target's own exception, not the reflective
				// wrapper.
				throw e.getCause();
			}
			discard(first);
		}
		// At most one retry per call.
		final Object second = getTarget();
		try {
			return method.invoke(second, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RemoteException) {
				// Dropped so the next call starts with a fresh target.
				discard(second);
			}
			throw e.getCause();
		}
	}
}
