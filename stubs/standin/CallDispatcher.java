/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handler of the proxies the stand-in exports: each call of a remote interface goes to the public
 * method of a call object that has the same name and the same parameter types, and whose result
 * fits the interface method. A call no call object offers throws a RemoteException naming it.
 * What the call object throws reaches the caller unchanged.
 */
final class CallDispatcher implements InvocationHandler {
	private final List<Object> calls;
	private final Map<Method, Target> targets = new ConcurrentHashMap<Method, Target>();

	/** A call object and its method serving one interface method; method is null when none. */
	private static final class Target {
		final Object call;
		final Method method;

		Target(final Object call, final Method method) {
			this.call = call;
			this.method = method;
		}
	}

	CallDispatcher(final List<Object> calls) {
		this.calls = calls;
	}

	@Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
		if (Object.class == method.getDeclaringClass()) {
			return invokeObjectMethod(proxy, method, args);
		}
		final Target target = targets.computeIfAbsent(method, this::find);
		if (null == target.method) {
			throw new RemoteException("The stand-in server does not offer " + describe(method));
		}
		try {
			return target.method.invoke(target.call, args);
		} catch (final InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private Target find(final Method wanted) {
		for (final Object call : calls) {
			for (final Method method : call.getClass().getMethods()) {
				if (fits(method, wanted)) {
					return new Target(call, method);
				}
			}
		}
		return new Target(null, null);
	}

	private static boolean fits(final Method method, final Method wanted) {
		return !Modifier.isStatic(method.getModifiers())
			&& Object.class != method.getDeclaringClass()
			&& method.getName().equals(wanted.getName())
			&& Arrays.equals(method.getParameterTypes(), wanted.getParameterTypes())
			&& (void.class == wanted.getReturnType() || wanted.getReturnType().isAssignableFrom(method.getReturnType()));
	}

	private static Object invokeObjectMethod(final Object proxy, final Method method, final Object[] args) {
		switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return "stand-in " + Arrays.toString(proxy.getClass().getInterfaces());
		}
	}

	private static String describe(final Method method) {
		final StringBuilder sb = new StringBuilder();
		sb.append(method.getDeclaringClass().getSimpleName()).append('.').append(method.getName()).append('(');
		final Class<?>[] types = method.getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			sb.append(i > 0 ? ", " : "").append(types[i].getSimpleName());
		}
		return sb.append(')').toString();
	}
}
