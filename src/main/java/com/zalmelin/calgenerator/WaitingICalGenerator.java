package com.zalmelin.calgenerator;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * WaitingICalGenerator is an utility class to handle the limit of concurent generation of .ics file
 */
public class WaitingICalGenerator {
	/**
	 * Try to acquire a permit from ICalGenerator
	 * 
	 * @param response
	 *            tell the user that it was impossible to acquire a permit
	 * @return false if the generation should stop
	 */

	public boolean acquire(final HttpServletResponse response) throws InterruptedException, IOException {
		// A value of zero or less turns the limit off, and every request is let through without
		// touching the semaphore.
		if (maxThreads > 0) {
			// NOT Waiting
			nbWaitingThreads.incrementAndGet();
			// Callers over maxWaitingThreads are turned away at once with 408 instead of queueing.
			// For example, with a limit of 10 the eleventh waiter is refused.
			if (nbWaitingThreads.get() > maxWaitingThreads) {
				nbWaitingThreads.decrementAndGet();
				response.sendError(HttpServletResponse.SC_REQUEST_TIMEOUT, "Too much requests");
				return false;
			}

			// This blocks until a permit frees up. The fair semaphore serves waiters in arrival
			// order.
			sem.acquire();
			// No more waiting
			nbWaitingThreads.decrementAndGet();

			return true;
		}
		return true;
	}

	/** release the semaphore when the generation of the file is finish **/
	public void release() {
		// Call this only after acquire returned true. It is skipped when the limit is off,
		// matching acquire.
		if (maxThreads > 0) {
			sem.release();
		}
	}

	/**
	 * The static maxThreads is already set when this instance field is built, so the permit count
	 * is the configured limit.
	 */
	private Semaphore sem = new Semaphore(maxThreads, true);

	public int start(final ICalGenerator iCalGenerator, final HttpServletRequest request,
			final HttpServletResponse response, final AdeApi6 api, final CalendarBean calendar, final List<Integer> nb)
			throws Exception {
		return iCalGenerator.start(request, response, api, calendar, nb);
	}

	public static AtomicInteger nbWaitingThreads = new AtomicInteger(0);

	// the max number of concurrent Threads can be defined in the Properties file
	public final static int maxThreads = ConfigManager.getInstance().getIntProperty(
			ServerProperty.CAL_MAX_CONCURRENT_THREADS);

	public final static int maxWaitingThreads = ConfigManager.getInstance().getIntProperty(
			ServerProperty.CAL_MAX_WAITING_THREADS);
}
