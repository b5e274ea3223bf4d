package com.zalmelin.calgenerator;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.errors.InvalidLogin;
import com.zalmelin.errors.NotFoundException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The "ical" servlet: answers the iCalendar of the resources of the request (parameter
 * "resources", comma-separated ids) in the project "projectId", written by
 * {@link ICalGenerator} with the date parameters it reads, or by {@link ICalGeneratorSQL} from the
 * database when the init-param "generator" is "sql". It uses the session's beans as the
 * pages do ("api" and "calendar"); a session not logged in logs in with the request's "login" and
 * "password", else with the default login of {@link ICalProjectValidator}. A project the login may
 * not open, a wrong login or a resource not found answer 403; too many resources 400; too many
 * waiting requests 408.
 */
public class ICalServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * One instance per servlet, shared by every request it serves, so its limit on waiting
	 * requests counts them all.
	 */
	private final WaitingICalGenerator waiting = new WaitingICalGenerator();

	/** Logs the session in when needed and writes the calendar of the request's resources. */
	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		final HttpSession session = request.getSession();
		AdeApi6 api = (AdeApi6) session.getAttribute("api");
		if (null == api) {
			api = new AdeApi6();
			session.setAttribute("api", api);
		}
		// The session id is set on every request, whether the bean was just made or found in the
		// session.
		api.setSessionId(session.getId());
		CalendarBean calendar = (CalendarBean) session.getAttribute("calendar");
		if (null == calendar) {
			calendar = new CalendarBean();
			session.setAttribute("calendar", calendar);
		}
		calendar.setSessionId(session.getId());
		final ICalProjectValidator validator = new ICalProjectValidator();
		final List<Integer> resources = new ArrayList<Integer>();
		// This runs before the try. A missing "resources" parameter or a non-numeric id throws
		// before any login. "3, 7" gives 3 and 7 after trim, but "3,,7" fails on its empty item.
		for (final String id : request.getParameter("resources").split(",")) {
			resources.add(Integer.valueOf(id.trim()));
		}
		try {
			// A login in the request replaces the session's login every time. The default login is
			// used only while the session has no identifier.
			if (null != request.getParameter("login")) {
				api.setLogin(request.getParameter("login"));
				api.setPassword(request.getParameter("password"));
			} else if (null == api.getIdentifier()) {
				api.setLogin(validator.getLogin());
				api.setPassword(validator.getPassword());
			}
			// A non-numeric projectId throws NumberFormatException, which the RuntimeException
			// catch below rethrows unchanged.
			final int projectId = Integer.parseInt(request.getParameter("projectId"));
			if (!validator.isValidProject(api, projectId)) {
				response.sendError(HttpServletResponse.SC_FORBIDDEN, "The requested project is not valid");
				return;
			}
			// The project is set only after it has been validated for this login.
			api.setProjectId(projectId);
			// acquire is given the response; when it returns false, this method writes nothing
			// more.
			if (!waiting.acquire(response)) {
				return;
			}
			try {
				waiting.start("sql".equals(getInitParameter("generator")) ? new ICalGeneratorSQL() : new ICalGenerator(),
						request, response, api, calendar, resources);
			} finally {
				// Released in finally, so a generation that throws still frees its place.
				waiting.release();
			}
		} catch (final InvalidLogin e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Wrong login or password");
		} catch (final NotFoundException e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "The requested resource is not valid");
		} catch (final IOException | RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new ServletException(e);
		}
	}
}
