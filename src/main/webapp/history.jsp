<%--
  History of the open project: the entries of its log, newest first, each with the history of the
  object written, rendered by beans/SessionLogDataParser with the texts of config/Keywords.properties.
--%><%@ page contentType="text/html; charset=UTF-8"
	import="com.zalmelin.beans.SessionLogDataParser,com.zalmelin.beans.filters.FiltersLogs,java.text.SimpleDateFormat,java.util.Date,org.jdom.Element"
%><jsp:useBean id="api" class="com.zalmelin.beans.AdeApi6" scope="session"/><%
	api.setSessionId(session.getId());
%><html>
<head><title>History</title></head>
<body>
<% if (null == api.getIdentifier() || -1 == api.getProjectId()) { %>
<p>Log in and open a project first: <a href="index.jsp">back to the timetable</a>.</p>
<% } else {
	final SessionLogDataParser parser = new SessionLogDataParser(session.getId(), request.getLocale());
	final SimpleDateFormat format = new SimpleDateFormat(parser.get("DatePattern") + " " + parser.get("HourPattern"));
	final FiltersLogs filters = new FiltersLogs();
	filters.addFilterProjectId(api.getProjectId());
	Element[] logs = new Element[0];
	try {
		logs = api.getLogs(filters).getChildrenArray();
	} catch (IllegalAccessException e) { %>
<p><%= e.getMessage() %></p>
<%	}
	for (Element log : logs) {
		final Date date = new Date(Long.parseLong(log.getString("date")));
		final Element[] children = api.getLogById(log.getInt("id"), 0).getChildrenArray();
		final Element child = 0 == children.length ? null : children[0];
		final String name = null == child ? "" : child.getName();
		String html = "";
		if ("activity".equals(name)) {
			html = parser.getData(child, date, parser.getActivityVisibleFields());
		} else if ("resource".equals(name)) {
			html = parser.getDataCategories(child, date, parser.getResourceVisibleFields());
		} else if ("event".equals(name)) {
			html = parser.getDataEvent(child, date, 0, false);
		} else if ("link".equals(name)) {
			html = parser.getDataLink(child);
		} else if ("message".equals(name)) {
			html = parser.getDataWorkflow(child, date, 0);
		} %>
<h4><%= format.format(date) %> <%= log.getString("userName") %>: <%= log.getString("action") %> <%= SessionLogDataParser.escapeHtml(log.getString("objectName")) %></h4>
<p><%= html %></p>
<%	}
} %>
</body>
</html>
