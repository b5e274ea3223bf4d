package com.zalmelin.calgenerator;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;

/** Minimal response for ICalGenerator.start, and the parsing of what it wrote. */
final class HttpDoubles {

	/**
	 * This class is never instantiated; it only holds the nested double.
	 */
	private HttpDoubles() {
	}

	/** A response that keeps the error sent, the headers and the text written. */
	static final class Response {
		int error;
		final Map<String, String> headers = new HashMap<String, String>();
		final StringWriter body = new StringWriter();
		final HttpServletResponse proxy = (HttpServletResponse) Proxy.newProxyInstance(HttpDoubles.class.getClassLoader(),
			new Class<?>[] { HttpServletResponse.class }, (p, method, args) -> {
				switch (method.getName()) {
					case "sendError":
						// Only the status code is kept; any message is dropped.
						error = (Integer) args[0];
						return null;
					case "setHeader":
					case "setContentType":
						// setContentType has one argument and is stored under Content-Type.
						// setHeader's value is its last argument. A later header of the same name
						// replaces the earlier one.
						headers.put(1 == args.length ? "Content-Type" : (String) args[0], (String) args[args.length - 1]);
						return null;
					case "getWriter":
						// A PrintWriter on a Writer adds no buffer, so text reaches body without a
						// flush.
						return new PrintWriter(body);
					default:
						// A called method that returns a primitive fails with
						// NullPointerException, since null cannot be unboxed.
						return null;
				}
			});

		/** Parses the text written as an iCalendar. */
		Calendar calendar() throws Exception {
			// This fails if the text written is not a valid iCalendar.
			return new CalendarBuilder().build(new StringReader(body.toString()));
		}
	}
}
