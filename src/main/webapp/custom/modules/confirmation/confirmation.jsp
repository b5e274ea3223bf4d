<%--
  Booking confirmation: the page whose URL confirmationMails/MailConfirmationSender mails
  (confirmation.jsp?projectId=...&eventId=...&key=...). Shows the HTML that confirm returns.
--%><%@ page contentType="text/html; charset=UTF-8" %><%
	final String html = new com.zalmelin.confirmationMails.MailConfirmationSender().confirm(request);
	if (null != html) {
		out.print(html);
	} else {
%><html><body><p>This booking could not be confirmed.</p></body></html><%
	}
%>
