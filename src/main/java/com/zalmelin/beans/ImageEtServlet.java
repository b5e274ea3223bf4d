package com.zalmelin.beans;

import com.zalmelin.errors.ProjectNotFoundException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The "imageEt" servlet: answers the GIF of a timetable, drawn by {@link PlanningManager}, for the
 * parameters that getTimetableUrl of AdeApi6, AdeApi and AdeBean write into its URL.
 */
public class ImageEtServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the server identifier, the project and the timetable parameters of the URL and
	 * writes the timetable image as image/gif.
	 */
	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		final TimetableUrl timetableUrl = new TimetableUrl();
		timetableUrl.setSelection(request.getParameter(ActionsServlet.IDTREE),
				request.getParameter(ActionsServlet.WEEK), request.getParameter(ActionsServlet.DAY));
		// A missing or non-numeric width, height, display mode, display configuration or project
		// id makes parseInt throw NumberFormatException, which is not caught in this method.
		timetableUrl.setSize(Integer.parseInt(request.getParameter(ActionsServlet.WIDTH)),
				Integer.parseInt(request.getParameter(ActionsServlet.HEIGHT)));
		timetableUrl.setLunchNames(request.getParameter(ActionsServlet.LUNCH));
		timetableUrl.setDisplayMode(Integer.parseInt(request.getParameter(ActionsServlet.DISPLAYMODE)));
		// Any value but "true", in any case, gives false, and so does a missing parameter.
		timetableUrl.setShowLoad(Boolean.parseBoolean(request.getParameter(ActionsServlet.SHOWLOAD)));
		timetableUrl.setDisplayConfId(Integer.parseInt(request.getParameter(ActionsServlet.DISPLAYCONFID)));

		final byte[] gif;
		try {
			gif = new PlanningManager().getImage(request.getParameter(ActionsServlet.IDENTIFIER),
					Integer.parseInt(request.getParameter(ActionsServlet.PROJECTID)), timetableUrl);
		} catch (final ProjectNotFoundException e) {
			// The checked ProjectNotFoundException is passed on as the cause of a
			// ServletException, the only checked type doGet may throw besides IOException.
			throw new ServletException(e);
		}
		response.setContentType("image/gif");
		// The length is set before the body is written, while headers can still be sent.
		response.setContentLength(gif.length);
		response.getOutputStream().write(gif);
	}
}
