package com.zalmelin.webcallback;

import com.zalmelin.beans.HttpSessionRegister;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The "ClientCallback" servlet that DefaultWebClientCallback and KickWebClientCallback post to:
 * hands each callback to the client bean registered for its identifier in
 * {@link HttpSessionRegister}.
 */
public class ClientCallbackServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the callback, either a Java-serialized {@link AbstractCallback} body or the query
	 * "kick=true&amp;identifier=..." of KickWebClientCallback, and calls its acceptHandler with the
	 * registered client bean; answers 404 when no bean is registered for the identifier. A body
	 * holding classes other than this product's and java.lang's and java.util's is refused unread.
	 */
	@Override
	protected void doPost(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		final AbstractCallback callback;
		if (Boolean.parseBoolean(request.getParameter("kick"))) {
			callback = new Kick(request.getParameter("identifier"));
		} else {
			try (ObjectInputStream in = new ObjectInputStream(request.getInputStream())) {
				in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.zalmelin.**;java.lang.*;java.util.*;!*"));
				callback = (AbstractCallback) in.readObject();
			} catch (final ClassNotFoundException e) {
				throw new ServletException(e);
			}
		}
		final HttpSessionRegister.HttpClientBean clientBean =
				HttpSessionRegister.getInstance().getHttpClientBean(callback.getIdentifier());
		if (null == clientBean) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No client registered for " + callback.getIdentifier());
			return;
		}
		callback.acceptHandler(clientBean);
	}
}
