/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.booking.CacheBookings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdom.Element;

/**
 * Remote calls that send mail: notifyByMail in every form the beans call,
 * notifyByMailBehavior and sendMail. The stand-in sends nothing: each mail is written to its
 * outbox folder, one file per mail ({@link #writeMail}), where a run can read it back.
 * <p>
 * A mail about events goes to the participants of the events who have an email (the members
 * of a set included), each getting one mail that lists the events they take part in, unless
 * the caller gives the recipients; a resource filter keeps only the participants it selects.
 * The body is the template (a configuration file config/&lt;name&gt;.html, when a template name is
 * given), then the message, then one line per event: activity, date, hours and participants.
 * Each mail about events is logged (Store.log, type EVENT).
 */
public final class MailCalls {
	/** System property naming the outbox folder; by default standin-outbox in the temp folder. */
	public static final String OUTBOX_PROPERTY = "standin.outbox";

	private static int written;

	private final Store store;

	public MailCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ outbox

	/** Returns the outbox folder: the System property standin.outbox, or the default. */
	public static File outbox() {
		final String folder = System.getProperty(OUTBOX_PROPERTY);
		return null != folder ? new File(folder) : new File(System.getProperty("java.io.tmpdir"), "standin-outbox");
	}

	/**
	 * Writes one mail to the outbox as a new file mail-&lt;time&gt;-&lt;n&gt;.eml (UTF-8): the
	 * headers given ("Name: value"), To with the recipients, Date, Subject, a blank line and the
	 * body.
	 *
	 * @param headers more header lines, such as From, Reply-To, Cc, Bcc or Content-Type
	 * @return the file written
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public static synchronized File writeMail(final Collection<String> to, final String subject, final String body,
			final String... headers) {
		final StringBuilder mail = new StringBuilder();
		for (final String header : headers) {
			mail.append(header).append('\n');
		}
		mail.append("To: ").append(String.join(", ", to)).append('\n');
		mail.append("Date: ").append(new Date()).append('\n');
		mail.append("Subject: ").append(null == subject ? "" : subject).append("\n\n");
		mail.append(null == body ? "" : body).append('\n');
		final File folder = outbox();
		final File file = new File(folder, String.format("mail-%d-%05d.eml", System.currentTimeMillis(), ++written));
		try {
			Files.createDirectories(folder.toPath());
			Files.write(file.toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new UncheckedIOException("Cannot write the mail " + file, e);
		}
		return file;
	}

	// ------------------------------------------------------------------ calls

	/** Sends one mail: to (addresses separated by commas), subject and body as given. */
	public void sendMail(final String to, final String subject, final String body) {
		final List<String> recipients = new ArrayList<String>();
		for (final String address : (null == to ? "" : to).split(",")) {
			if (!address.trim().isEmpty()) {
				recipients.add(address.trim());
			}
		}
		writeMail(recipients, subject, body, "Content-Type: text/plain; charset=UTF-8");
	}

	/**
	 * Mails the message about one event (by id, or by activity, session and repetition) to its
	 * participants, with the activity's name as subject.
	 *
	 * @return false when no participant has an email
	 * @throws NotFoundException if there is no such event
	 */
	public boolean notifyByMail(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final String message)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.eventOrFail(project, eventId, activityId, session, repetition);
			return 0 < notify(identifier, project, Arrays.asList(event.getInt("id")), false,
				Mail.of(activityName(project, event), message, false));
		}
	}

	/**
	 * Mails the activity's owner (its ownerId user) about one event with the message.
	 *
	 * @throws NotFoundException if there is no such event
	 */
	public void notifyByMailBehavior(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final String message)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.eventOrFail(project, eventId, activityId, session, repetition);
			final Element activity = Records.activity(project, event.getInt("activityId", -1));
			final Element owner = null == activity ? null : store.findUserById(activity.getInt("ownerId", -2));
			if (null != owner && !owner.getString("email").isEmpty()) {
				final Mail mail = Mail.of(activityName(project, event), message, false);
				mail.recipients = Arrays.asList(owner.getString("email"));
				notify(identifier, project, Arrays.asList(event.getInt("id")), false, mail);
			}
		}
	}

	/** Mails the events to their participants; txtFormat true for plain text. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds, final String subject,
			final String message, final boolean txtFormat) throws ProjectNotFoundException, NotFoundException {
		notify(identifier, projectId, eventIds, false, Mail.of(subject, message, !txtFormat));
	}

	/** Mails the events to those of their participants the filter selects, from a sender. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds, final String subject,
			final String message, final String senderName, final String senderAddress, final String replyTo,
			final FiltersResources filter, final boolean html) throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, html).from(senderName, senderAddress);
		mail.replyTo = replyTo;
		mail.filter = filter;
		notify(identifier, projectId, eventIds, false, mail);
	}

	/** As above with a blind copy and no reply address; the bookings are not used. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds,
			final CacheBookings bookings, final String subject, final String message, final String senderName,
			final String senderAddress, final FiltersResources filter, final boolean html, final String bcc)
			throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, html).from(senderName, senderAddress);
		mail.filter = filter;
		mail.bcc = bcc;
		notify(identifier, projectId, eventIds, false, mail);
	}

	/** As above with a reply address and a blind copy. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds, final String subject,
			final String message, final String senderName, final String senderAddress, final String replyTo,
			final FiltersResources filter, final String bcc, final boolean html)
			throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, html).from(senderName, senderAddress);
		mail.replyTo = replyTo;
		mail.filter = filter;
		mail.bcc = bcc;
		notify(identifier, projectId, eventIds, false, mail);
	}

	/** Mails all the events to the addresses given; txtFormat true for plain text. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds, final String subject,
			final String message, final String senderName, final String senderAddress, final String replyTo,
			final ArrayList recipients, final boolean txtFormat) throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, !txtFormat).from(senderName, senderAddress);
		mail.replyTo = replyTo;
		mail.recipients = texts(recipients);
		notify(identifier, projectId, eventIds, false, mail);
	}

	/** Mails all the events to the addresses given, with a blind copy. */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds, final String subject,
			final String message, final String senderName, final String senderAddress, final ArrayList recipients,
			final boolean txtFormat, final String bcc) throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, !txtFormat).from(senderName, senderAddress);
		mail.recipients = texts(recipients);
		mail.bcc = bcc;
		notify(identifier, projectId, eventIds, false, mail);
	}

	/**
	 * Mails the events to the addresses given, the body starting with the named template (none
	 * when null); the bookings are not used.
	 *
	 * @throws NotFoundException if there is no template of that name
	 */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList eventIds,
			final CacheBookings bookings, final String template, final String subject, final String message,
			final String senderName, final String senderAddress, final ArrayList recipients, final String bcc,
			final boolean html) throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, html).from(senderName, senderAddress);
		mail.template = template;
		mail.recipients = texts(recipients);
		mail.bcc = bcc;
		notify(identifier, projectId, eventIds, false, mail);
	}

	/**
	 * Mails events, or all the events of activities (isActivity), to their participants: the
	 * title heads the body, and the attachments' names, the files and the web folder follow it.
	 * The bookings are not used.
	 */
	public void notifyByMail(final String identifier, final int projectId, final ArrayList ids,
			final CacheBookings bookings, final String title, final String message, final String replyTo,
			final String subject, final ArrayList attachments, final String files, final String urlWebFolder,
			final boolean isActivity) throws ProjectNotFoundException, NotFoundException {
		final Mail mail = Mail.of(subject, message, false);
		mail.replyTo = replyTo;
		mail.title = title;
		final List<String> end = new ArrayList<String>();
		if (null != attachments && !attachments.isEmpty()) {
			end.add("Attachments: " + String.join(", ", texts(attachments)));
		}
		if (null != files && !files.isEmpty()) {
			end.add("Files: " + files);
		}
		if (null != urlWebFolder && !urlWebFolder.isEmpty()) {
			end.add(urlWebFolder);
		}
		mail.end = end;
		notify(identifier, projectId, ids, isActivity, mail);
	}

	// ------------------------------------------------------------------ mails about events

	/** What a mail about events is made of; null fields are left out. */
	private static final class Mail {
		String subject, message, template, title, senderName, senderAddress, replyTo, bcc;
		boolean html;
		List<String> recipients;
		FiltersResources filter;
		List<String> end = new ArrayList<String>();

		static Mail of(final String subject, final String message, final boolean html) {
			final Mail mail = new Mail();
			mail.subject = subject;
			mail.message = message;
			mail.html = html;
			return mail;
		}

		Mail from(final String name, final String address) {
			senderName = name;
			senderAddress = address;
			return this;
		}
	}

	private void notify(final String identifier, final int projectId, final List<?> ids, final boolean activities,
			final Mail mail) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			notify(identifier, store.project(identifier, projectId), ids, activities, mail);
		}
	}

	/**
	 * Returns the events that each participant with an email takes part in (the members of a set
	 * included), by address, in the order met; with a filter, of the participants it selects only.
	 */
	static Map<String, List<Element>> eventsByAddress(final Element project, final List<Element> events,
			final FiltersResources filter) {
		final Map<String, List<Element>> byAddress = new LinkedHashMap<String, List<Element>>();
		for (final Element event : events) {
			for (final Integer id : Records.expand(project, Store.ids(event.getString("resources")))) {
				final Element node = Records.resourceNode(project, id);
				if (null != node && "resource".equals(node.getName()) && !node.getString("email").isEmpty()
						&& (null == filter || RecordFilters.resource(project, node, filter.getFilters(),
							filter.getFilterIds()))) {
					final List<Element> own = byAddress.computeIfAbsent(node.getString("email"),
						k -> new ArrayList<Element>());
					if (!own.contains(event)) {
						own.add(event);
					}
				}
			}
		}
		return byAddress;
	}

	/** Writes the mails about the events (or the events of the activities); returns how many. */
	private int notify(final String identifier, final Element project, final List<?> ids, final boolean activities,
			final Mail mail) throws NotFoundException {
		final Element me = store.user(identifier);
		final List<Element> events = new ArrayList<Element>();
		for (final Integer id : Records.intList(ids)) {
			if (activities) {
				Records.activityOrFail(project, id);
				for (final Element event : Records.events(project)) {
					if (event.getInt("activityId", -1) == id) {
						events.add(event);
					}
				}
			} else {
				events.add(Records.eventOrFail(project, id));
			}
		}
		final String template = template(mail.template);
		final Map<String, List<Element>> byAddress = new LinkedHashMap<String, List<Element>>();
		if (null != mail.recipients) {
			if (!mail.recipients.isEmpty()) {
				byAddress.put(String.join(", ", mail.recipients), events);
			}
		} else {
			byAddress.putAll(eventsByAddress(project, events, mail.filter));
		}
		final String from = null != mail.senderAddress && !mail.senderAddress.isEmpty() ? mail.senderAddress
			: me.getString("email");
		final List<String> headers = new ArrayList<String>();
		headers.add("From: " + (null == mail.senderName || mail.senderName.isEmpty() ? from
			: mail.senderName + " <" + from + ">"));
		if (null != mail.replyTo && !mail.replyTo.isEmpty()) {
			headers.add("Reply-To: " + mail.replyTo);
		}
		if (null != mail.bcc && !mail.bcc.isEmpty()) {
			headers.add("Bcc: " + mail.bcc);
		}
		headers.add("Content-Type: text/" + (mail.html ? "html" : "plain") + "; charset=UTF-8");
		for (final Map.Entry<String, List<Element>> entry : byAddress.entrySet()) {
			final File file = writeMail(Arrays.asList(entry.getKey()), mail.subject,
				body(project, template, mail, entry.getValue()), headers.toArray(new String[headers.size()]));
			for (final Element event : entry.getValue()) {
				store.log(me, project.getInt("id"), FiltersLogs.EVENT, event.getInt("id"), activityName(project, event),
					"mail", mailLog(entry.getKey(), mail.subject, file));
			}
		}
		return byAddress.size();
	}

	private static String body(final Element project, final String template, final Mail mail,
			final List<Element> events) {
		final String newLine = mail.html ? "<br>\n" : "\n";
		final StringBuilder body = new StringBuilder();
		if (null != mail.title && !mail.title.isEmpty()) {
			body.append(mail.title).append(newLine).append(newLine);
		}
		if (null != template) {
			body.append(template).append(newLine);
		}
		if (null != mail.message && !mail.message.isEmpty()) {
			body.append(mail.message).append(newLine);
		}
		if (!events.isEmpty()) {
			body.append(newLine);
		}
		for (final Element event : events) {
			body.append(eventLine(project, event)).append(newLine);
		}
		for (final String line : mail.end) {
			body.append(newLine).append(line);
		}
		return body.toString();
	}

	/** "activity : date start-end : participants" for an event. */
	private static String eventLine(final Element project, final Element event) {
		final Element reply = Records.eventReply(project, event);
		final List<String> names = new ArrayList<String>();
		for (final Element resource : reply.getChild("resources").getChildren()) {
			names.add(resource.getString("name"));
		}
		return reply.getString("name") + " : " + reply.getString("date") + " " + reply.getString("startHour") + "-"
			+ reply.getString("endHour") + " : " + String.join(", ", names);
	}

	private static String template(final String name) throws NotFoundException {
		if (null == name || name.isEmpty()) {
			return null;
		}
		final String text = ConfigManager.getInstance().readHtmlFile(name, Locale.getDefault());
		if (null == text) {
			throw new NotFoundException("mail template " + name);
		}
		return text;
	}

	private static Element mailLog(final String to, final String subject, final File file) {
		final Element mail = new Element("mail");
		mail.addAttribute("to", to);
		mail.addAttribute("subject", null == subject ? "" : subject);
		mail.addAttribute("file", file.getName());
		return mail;
	}

	private static String activityName(final Element project, final Element event) {
		final Element activity = Records.activity(project, event.getInt("activityId", -1));
		return null == activity ? "" : activity.getString("name");
	}

	private static List<String> texts(final Collection<?> values) {
		final List<String> texts = new ArrayList<String>();
		if (null != values) {
			for (final Object value : values) {
				if (null != value && !value.toString().trim().isEmpty()) {
					texts.add(value.toString().trim());
				}
			}
		}
		return texts;
	}
}
