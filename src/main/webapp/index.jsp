<%--
  Example page: log in with login and password, choose a project, then see the clickable
  timetable of a resource for a week (AdeApi6.getTimetableMap; the image comes from imageEt).
  The login gives the server a callback to this web application, so what ClientBean and the
  server ask of the page reaches its SessionClientBean and is listed here.
--%><%@ page contentType="text/html; charset=UTF-8"
	import="com.zalmelin.beans.FullAdeApi6,com.zalmelin.beans.HttpSessionRegister,com.zalmelin.beans.SessionClientBean,com.zalmelin.beans.TimetableUrl,com.zalmelin.beans.filters.FiltersResources,com.zalmelin.login.WebSessions,com.zalmelin.struct.LogDataParser,com.zalmelin.webcallback.DefaultWebClientCallback,java.net.InetAddress,java.util.Map,org.jdom.Element"
%><jsp:useBean id="api" class="com.zalmelin.beans.AdeApi6" scope="session"/><%
	api.setSessionId(session.getId());
	String error = null;
	if (null != request.getParameter("login")) {
		try {
			api.setLogin(request.getParameter("login"));
			WebSessions.getInstance().setPassword(session.getId(), request.getParameter("password"));
			final DefaultWebClientCallback callback = new DefaultWebClientCallback();
			callback.setWebServerUrl(request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
				+ request.getContextPath());
			WebSessions.getInstance().connect(session.getId(), session.getId(), "web", callback,
				InetAddress.getByName(request.getRemoteAddr()), true);
			HttpSessionRegister.getInstance().registerHttpSession(session, api.getIdentifier(),
				new SessionClientBean(session.getId()));
		} catch (RuntimeException e) {
			error = "Wrong login or password.";
		}
	}
	final SessionClientBean client = null == api.getIdentifier() ? null
		: (SessionClientBean) HttpSessionRegister.getInstance().getHttpClientBean(api.getIdentifier());
	if (null != client && null != request.getParameter("inputId")) {
		final long inputId = Long.parseLong(request.getParameter("inputId"));
		if (!client.setInputValue(inputId, request.getParameter("answer"))) {
			final FullAdeApi6 server = new FullAdeApi6();
			server.setSessionId(session.getId());
			server.setInputValue(inputId, request.getParameter("answer"));
		}
	}
	if (null != request.getParameter("projectId")) {
		api.setProjectId(Integer.parseInt(request.getParameter("projectId")));
	}
	final String resource = request.getParameter("resource");
	final String week = request.getParameter("week");
%><html>
<head><title>Timetable</title></head>
<body>
<% if (null != error) { %><p><%= error %></p><% } %>
<% if (null == api.getIdentifier()) { %>
<form method="post" action="index.jsp">
	Login <input name="login"> Password <input type="password" name="password">
	<input type="submit" value="Log in">
</form>
<% } else { %>
<form method="get" action="index.jsp">
	Project <select name="projectId">
<%	for (Element project : api.getProjects(1).getChildrenArray()) { %>
		<option value="<%= project.getInt("id") %>"<%= project.getInt("id") == api.getProjectId() ? " selected" : "" %>><%= project.getString("name") %></option>
<%	} %>
	</select>
	<input type="submit" value="Open">
</form>
<%	if (-1 != api.getProjectId()) {
		final Element calendar = api.getCalendar(); %>
<form method="get" action="index.jsp">
	Resource <select name="resource">
<%		for (Element r : api.getResources(new FiltersResources(), 1).getChildrenArray()) { %>
		<option value="<%= r.getInt("id") %>"<%= String.valueOf(r.getInt("id")).equals(resource) ? " selected" : "" %>><%= LogDataParser.escapeHtml(r.getString("name")) %></option>
<%		} %>
	</select>
	Week <select name="week">
<%		final Element[] weeks = calendar.getChild("weeks").getChildrenArray();
		for (int i = 0; i < weeks.length; i++) { %>
		<option value="<%= i %>"<%= String.valueOf(i).equals(week) ? " selected" : "" %>><%= weeks[i].getString("name") %></option>
<%		} %>
	</select>
	<input type="submit" value="Show">
</form>
<%		if (null != resource && null != week) {
			final StringBuilder days = new StringBuilder();
			for (int d = 0; d < calendar.getChild("days").getInt("number"); d++) {
				days.append(0 == d ? "" : ",").append(d);
			}
			final TimetableUrl timetable = new TimetableUrl();
			timetable.setSelection(resource, week, days.toString());
			timetable.setSize(800, 500); %>
<%= api.getTimetableMap(timetable, request) %>
<%		} %>
<p><a href="history.jsp">History of the project</a></p>
<%	}
	if (null != client) { %>
<h3>Received</h3>
<ul>
<%		for (String line : client.getReceived()) { %>
	<li><%= line %></li>
<%		} %>
</ul>
<%		for (Map.Entry<Long, String> question : client.getQuestions().entrySet()) { %>
<form method="post" action="index.jsp">
	<%= question.getValue() %> <input type="hidden" name="inputId" value="<%= question.getKey() %>">
	<input name="answer"> <input type="submit" value="Answer">
</form>
<%		}
	}
} %>
</body>
</html>
