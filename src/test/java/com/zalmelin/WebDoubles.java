package com.zalmelin;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Minimal stand-ins for what a JSP or a servlet hands to the project's classes: a request that
 * only has parameters, and a JspWriter that keeps what is written.
 */
public final class WebDoubles {

	private WebDoubles() {
	}

	/**
	 * Returns a request whose parameters are the given name/value pairs (a name given twice has
	 * two values); every other method answers null.
	 */
	public static HttpServletRequest request(final String... namesAndValues) {
		// A LinkedHashMap keeps names in first-seen order, and each name maps to its values in
		// argument order.
		final Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
		// Arguments are read in pairs, so the count must be even; with an odd count the last
		// name's value lookup indexes past the array and throws.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// For example, request("a", "1", "a", "2") maps a to [1, 2], so getParameter("a")
			// gives "1" and getParameterValues("a") gives {"1", "2"}.
			parameters.computeIfAbsent(namesAndValues[i], name -> new ArrayList<String>()).add(namesAndValues[i + 1]);
		}
		return (HttpServletRequest) Proxy.newProxyInstance(WebDoubles.class.getClassLoader(),
			new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
				// The map is consulted only when the first argument is a String; a call with no
				// arguments or a non-String first argument gets null values and so answers null.
				final List<String> values = null == args || !(args[0] instanceof String) ? null : parameters.get(args[0]);
				switch (method.getName()) {
					case "getParameter":
						return null == values ? null : values.get(0);
					case "getParameterValues":
						return null == values ? null : values.toArray(new String[0]);
					default:
						return null;
				}
			});
	}

	/** A JspWriter that writes into a string. */
	public static final class StringJspWriter extends JspWriter {
		private final StringWriter out = new StringWriter();

		public StringJspWriter() {
			// No buffer with autoFlush on, which is why getRemaining reports 0 and the buffer
			// methods below have nothing to do.
			super(NO_BUFFER, true);
		}

		@Override
		public String toString() {
			return out.toString();
		}

		@Override
		public void write(final char[] chars, final int offset, final int length) {
			out.write(chars, offset, length);
		}

		@Override
		public void newLine() {
			out.write(System.lineSeparator());
		}

		@Override
		public void print(final boolean b) {
			out.write(String.valueOf(b));
		}

		@Override
		public void print(final char c) {
			out.write(c);
		}

		@Override
		public void print(final int i) {
			out.write(String.valueOf(i));
		}

		@Override
		public void print(final long l) {
			out.write(String.valueOf(l));
		}

		@Override
		public void print(final float f) {
			out.write(String.valueOf(f));
		}

		@Override
		public void print(final double d) {
			out.write(String.valueOf(d));
		}

		@Override
		public void print(final char[] chars) {
			out.write(chars, 0, chars.length);
		}

		@Override
		public void print(final String s) {
			// String.valueOf writes a null string as the text "null" instead of failing.
			out.write(String.valueOf(s));
		}

		@Override
		public void print(final Object o) {
			out.write(String.valueOf(o));
		}

		@Override
		public void println() {
			newLine();
		}

		@Override
		public void println(final boolean b) {
			print(b);
			newLine();
		}

		@Override
		public void println(final char c) {
			print(c);
			newLine();
		}

		@Override
		public void println(final int i) {
			print(i);
			newLine();
		}

		@Override
		public void println(final long l) {
			print(l);
			newLine();
		}

		@Override
		public void println(final float f) {
			print(f);
			newLine();
		}

		@Override
		public void println(final double d) {
			print(d);
			newLine();
		}

		@Override
		public void println(final char[] chars) {
			print(chars);
			newLine();
		}

		@Override
		public void println(final String s) {
			print(s);
			newLine();
		}

		@Override
		public void println(final Object o) {
			print(o);
			newLine();
		}

		@Override
		public void clear() throws IOException {
			// With no buffer there is nothing to discard, so clear reports it as an IOException,
			// while clearBuffer quietly does nothing.
			throw new IOException("unbuffered");
		}

		@Override
		public void clearBuffer() {
			// nothing is buffered
		}

		@Override
		public void flush() {
			// nothing is buffered
		}

		@Override
		public void close() {
			// the string stays readable
		}

		@Override
		public int getRemaining() {
			return 0;
		}
	}
}
