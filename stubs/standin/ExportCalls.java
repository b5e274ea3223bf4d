/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.fastxml.XmlWriter;
import com.zalmelin.tokenparser.ConstAction;
import com.zalmelin.tokenparser.TokenParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Remote calls that export and import projects. Every form carries the stored project
 * element as XML ({@code <project id name ...>} with its calendar, resources, activities, events
 * and the rest, as StandInServer's data file holds it):
 * <ul>
 * <li>exportProject returns a zip holding one entry {@link #ENTRY} with that XML; importProject
 * reads such a zip back into a new project;</li>
 * <li>exportXMLFile writes the XML to a file of this machine, importXMLFile reads one back and
 * importXMLFileDistant reads one from a URL;</li>
 * <li>importXml adds the records of such an element to an existing project;</li>
 * <li>exportVCalendar mails events as an iCalendar to their participants (MailCalls' outbox).</li>
 * </ul>
 * An imported project gets a new project id, its records keeping their ids (as duplicateProject
 * does). Backups are stored at the top of the data as {@code <backups><backup name uid path date
 * active><project .../></backup></backups>} (date in epoch milliseconds); templates for
 * parseTemplate as {@code <templates><template name text/></templates>} in a project.
 */
public final class ExportCalls {
	/** Name of the zip entry that holds the project XML. */
	public static final String ENTRY = "project.xml";

	/** Attributes of the stored records whose value is an id or a comma-separated list of ids. */
	private static final String[] REFERENCES = { "activityId", "resources", "optional", "members" };

	private final Store store;

	public ExportCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ whole projects

	/**
	 * Returns the project as a zip holding its XML.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public byte[] exportProject(final String identifier, final int projectId) throws ProjectNotFoundException, IOException {
		final byte[] xml;
		synchronized (store) {
			xml = xml(store.project(identifier, projectId));
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(ENTRY));
			zip.write(xml);
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/**
	 * Reads a zip made by exportProject into a new project of that name and returns its id.
	 *
	 * @throws InvalidFile if the bytes are not such a zip
	 */
	public int importProject(final String identifier, final String name, final byte[] projectBytes) {
		store.user(identifier);
		Element project = null;
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(projectBytes))) {
			ZipEntry entry = zip.getNextEntry();
			while (null != entry && !ENTRY.equals(entry.getName())) {
				entry = zip.getNextEntry();
			}
			if (null != entry) {
				project = parse(zip, "zip entry " + ENTRY);
			}
		} catch (final IOException e) {
			throw new InvalidFile("Not a project archive: " + e.getMessage());
		}
		if (null == project) {
			throw new InvalidFile("No " + ENTRY + " in the project archive");
		}
		project.addAttribute("name", name);
		return add(project);
	}

	/**
	 * Writes the project XML to a file of this machine.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 * @throws IOException if the file cannot be written
	 */
	public void exportXMLFile(final String identifier, final int projectId, final String pathFile)
			throws ProjectNotFoundException, IOException {
		final byte[] xml;
		synchronized (store) {
			xml = xml(store.project(identifier, projectId));
		}
		try (OutputStream out = new FileOutputStream(pathFile)) {
			out.write(xml);
		}
	}

	/**
	 * Reads a project XML file of this machine into a new project and returns its id.
	 *
	 * @throws InvalidFile if the file cannot be read or holds no project
	 */
	public int importXMLFile(final String identifier, final String pathFile) {
		store.user(identifier);
		try (InputStream in = new FileInputStream(new File(pathFile))) {
			return add(parse(in, pathFile));
		} catch (final IOException e) {
			throw new InvalidFile("Cannot read " + pathFile + ": " + e.getMessage());
		}
	}

	/**
	 * Reads a project XML from a URL into a new project and returns its id.
	 *
	 * @throws InvalidFile if the URL cannot be read or holds no project
	 */
	public int importXMLFileDistant(final String identifier, final String url) {
		store.user(identifier);
		try (InputStream in = new URL(url).openStream()) {
			return add(parse(in, url));
		} catch (final IOException e) {
			throw new InvalidFile("Cannot read " + url + ": " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ records

	/**
	 * Adds the records of an element in the form of an exported project to the project. The
	 * children of the element are sections (resources, activities, events, costs...) merged into
	 * the project's sections of the same name: an element with an id is a record, added with a new
	 * id (the ids it and the other imported records refer to, in activityId, resources, optional
	 * and members, follow); an element without id (a category, a folder without id) is merged
	 * into the stored one of the same name, type and name, or added. The reply lists each added
	 * record with its new id and, as importedId, the id it had in the element:
	 * {@code <import projectId><resource id importedId name .../>...</import>}.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public XmlMessage importXml(final String identifier, final int projectId, final Element content)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element copy = Store.deepCopy(content);
			final Map<Integer, Integer> newIds = new LinkedHashMap<Integer, Integer>();
			final List<Element> records = new ArrayList<Element>();
			renumber(copy, newIds, records);
			remap(copy, newIds);
			for (final Element section : copy.getChildren()) {
				merge(project, section);
			}
			final Element reply = new Element("import");
			reply.addAttribute("projectId", projectId);
			final Map<Integer, Integer> oldIds = new HashMap<Integer, Integer>();
			for (final Map.Entry<Integer, Integer> entry : newIds.entrySet()) {
				oldIds.put(entry.getValue(), entry.getKey());
			}
			for (final Element record : records) {
				final Element added = Store.copy(record);
				added.addAttribute("importedId", oldIds.get(record.getInt("id")));
				reply.addChild(added);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Gives each element with an id (recursively) a new id, noting old and new. */
	private void renumber(final Element element, final Map<Integer, Integer> newIds, final List<Element> records) {
		for (final Element child : element.getChildren()) {
			if (child.hasAttribute("id")) {
				final int id = store.newId();
				newIds.put(child.getInt("id"), id);
				child.addAttribute("id", id);
				records.add(child);
			}
			renumber(child, newIds, records);
		}
	}

	/** Rewrites the references to renumbered records. */
	private static void remap(final Element element, final Map<Integer, Integer> newIds) {
		for (final String attribute : REFERENCES) {
			if (element.hasAttribute(attribute)) {
				final List<Integer> ids = new ArrayList<Integer>();
				for (final Integer id : Store.ids(element.getString(attribute))) {
					ids.add(newIds.containsKey(id) ? newIds.get(id) : id);
				}
				element.addAttribute(attribute, Records.csv(ids));
			}
		}
		for (final Element child : element.getChildren()) {
			remap(child, newIds);
		}
	}

	/** Merges an element without id into the like child of parent, or adds it; adds a record. */
	private static void merge(final Element parent, final Element element) {
		if (!element.hasAttribute("id")) {
			for (final Element stored : parent.getChildren()) {
				if (!stored.hasAttribute("id") && stored.getName().equals(element.getName())
						&& stored.getString("type").equals(element.getString("type"))
						&& stored.getString("name").equals(element.getString("name"))) {
					for (final Element child : element.getChildren()) {
						merge(stored, child);
					}
					return;
				}
			}
		}
		parent.addChild(element);
	}

	// ------------------------------------------------------------------ backups

	/**
	 * Lists the stored backups:
	 * {@code <projectBackups><projectBackup path name uid date active/></projectBackups>}.
	 */
	public XmlMessage getProjectBackups(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			final Element reply = new Element("projectBackups");
			for (final Element backup : Records.child(store.getRoot(), "backups").getChildren("backup")) {
				reply.addChild(Store.copy(backup, "projectBackup"));
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Restores the backup of that name as a new project named after the backup and returns its
	 * id. The input id names the client's input channel (storeIds, setInputValue); the stand-in
	 * asks the client nothing, so it is not used.
	 *
	 * @throws ProjectNotFoundException if there is no backup of that name
	 */
	public int importProjectBackup(final String identifier, final String backupName, final long inputId)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.user(identifier);
			for (final Element backup : Records.child(store.getRoot(), "backups").getChildren("backup")) {
				if (backup.getString("name").equals(backupName) && null != backup.getChild("project")) {
					final Element project = Store.deepCopy(backup.getChild("project"));
					project.addAttribute("name", backupName);
					return add(project);
				}
			}
			throw new ProjectNotFoundException("No backup " + backupName);
		}
	}

	// ------------------------------------------------------------------ templates and extraction

	/**
	 * Returns the stored template of that name with its tokens replaced by the values of the event
	 * (see TokenParser): #COURSENAME# and #TYPE_ACTIVITY# (its activity), #DATE# (dd/MM/yyyy),
	 * #START_HOUR# and #END_HOUR# (HH:mm), #INFO_EVENT# (its note) and #RESOURCES# (the names of
	 * its resources, comma-separated).
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 * @throws NotFoundException if there is no such event or template
	 */
	public String parseTemplate(final String identifier, final int projectId, final EventSettings event, final String text)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = Records.eventReply(project, Records.event(project, event));
			Element template = null;
			for (final Element stored : Records.child(project, "templates").getChildren("template")) {
				if (stored.getString("name").equals(text)) {
					template = stored;
				}
			}
			if (null == template) {
				throw new NotFoundException("template " + text);
			}
			final List<String> names = new ArrayList<String>();
			for (final Element resource : reply.getChild("resources").getChildren()) {
				names.add(resource.getString("name"));
			}
			final TokenParser parser = new TokenParser();
			parser.register("COURSENAME", new ConstAction(reply.getString("name")));
			parser.register("TYPE_ACTIVITY", new ConstAction(reply.getString("type")));
			parser.register("DATE", new ConstAction(reply.getString("date")));
			parser.register("START_HOUR", new ConstAction(reply.getString("startHour")));
			parser.register("END_HOUR", new ConstAction(reply.getString("endHour")));
			parser.register("INFO_EVENT", new ConstAction(reply.getString("note")));
			parser.register("RESOURCES", new ConstAction(String.join(", ", names)));
			return parser.parse(template.getString("text"));
		}
	}

	/**
	 * Returns the events sorted by start (week, day, slot) and grouped by the resources they
	 * take: {@code <extraction><resource id name category><event .../>...</resource>...</extraction>},
	 * each event in the form of Records.eventReply. The int is not used (the interface names it a
	 * log flag, the bean a split position).
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 * @throws NotFoundException if an event does not exist
	 */
	public XmlMessage extractAndSort(final String identifier, final int projectId, final List<EventSettings> settings,
			final int log) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> events = new ArrayList<Element>();
			for (final EventSettings event : settings) {
				events.add(Records.event(project, event));
			}
			Collections.sort(events, new Comparator<Element>() {
				@Override
				public int compare(final Element a, final Element b) {
					final int week = Integer.compare(a.getInt("week"), b.getInt("week"));
					final int day = Integer.compare(a.getInt("day"), b.getInt("day"));
					return 0 != week ? week : 0 != day ? day : Integer.compare(a.getInt("slot"), b.getInt("slot"));
				}
			});
			final Map<Integer, Element> byResource = new LinkedHashMap<Integer, Element>();
			for (final Element event : events) {
				for (final Integer id : Store.ids(event.getString("resources"))) {
					final Element node = Records.resourceNode(project, id);
					if (null != node && !byResource.containsKey(id)) {
						byResource.put(id, Records.reference(project, node));
					}
					if (null != node) {
						byResource.get(id).addChild(Records.eventReply(project, event));
					}
				}
			}
			final Element reply = new Element("extraction");
			for (final Element resource : byResource.values()) {
				reply.addChild(resource);
			}
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ vCalendar

	/**
	 * Sends the events as an iCalendar, the way the client sends a vCalendar: each participant
	 * of the events who has an email (the members of a set included) gets one mail
	 * ({@link MailCalls#writeMail}) from the user, with the project's name as subject and as body
	 * a VCALENDAR holding a VEVENT for each event they take part in: UID, DTSTAMP, DTSTART and
	 * DTEND (the stored times, which are UTC, written in the time zone given, named by TZID),
	 * SUMMARY (the activity) and DESCRIPTION (the note, when there is one). Nothing is handed
	 * back to the caller. The events are ids or EventSettings (by event id, or by activity,
	 * session and repetition).
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 * @throws NotFoundException if an event does not exist
	 */
	public void exportVCalendar(final String identifier, final int projectId, final List eventsId,
			final TimeZone timeZone) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final List<Element> events = new ArrayList<Element>();
			for (final Object value : eventsId) {
				events.add(Records.eventNamed(project, value));
			}
			for (final Map.Entry<String, List<Element>> entry : MailCalls.eventsByAddress(project, events, null).entrySet()) {
				MailCalls.writeMail(Collections.singletonList(entry.getKey()), project.getString("name"),
					vCalendar(project, entry.getValue(), timeZone), "From: " + me.getString("email"),
					"Content-Type: text/calendar; charset=UTF-8; method=PUBLISH");
			}
		}
	}

	/** Returns the VCALENDAR of the events, lines ended by CRLF. */
	private static String vCalendar(final Element project, final List<Element> events, final TimeZone timeZone) {
		final SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		final SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
		local.setTimeZone(timeZone);
		final String stamp = utc.format(new Date());
		final Records.Grid grid = new Records.Grid(project);
		final StringBuilder text = new StringBuilder();
		text.append("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Stand-in scheduling server//EN\r\n");
		text.append("CALSCALE:GREGORIAN\r\nMETHOD:PUBLISH\r\n");
		for (final Element event : events) {
			final int week = event.getInt("week");
			final int day = event.getInt("day");
			final int slot = event.getInt("slot");
			final Element activity = Records.activity(project, event.getInt("activityId", -1));
			text.append("BEGIN:VEVENT\r\n");
			text.append("UID:").append(project.getString("id")).append('-').append(event.getString("id")).append("\r\n");
			text.append("DTSTAMP:").append(stamp).append("\r\n");
			text.append("DTSTART;TZID=").append(timeZone.getID()).append(':')
				.append(local.format(new Date(grid.slotStart(week, day, slot)))).append("\r\n");
			text.append("DTEND;TZID=").append(timeZone.getID()).append(':')
				.append(local.format(new Date(grid.slotEnd(week, day, slot, event.getInt("duration"))))).append("\r\n");
			text.append("SUMMARY:").append(escape(null == activity ? "" : activity.getString("name"))).append("\r\n");
			if (!event.getString("note").isEmpty()) {
				text.append("DESCRIPTION:").append(escape(event.getString("note"))).append("\r\n");
			}
			text.append("END:VEVENT\r\n");
		}
		return text.append("END:VCALENDAR\r\n").toString();
	}

	/** Escapes a text value of iCalendar: backslash, semicolon, comma and line breaks. */
	private static String escape(final String text) {
		return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n")
			.replace("\n", "\\n");
	}

	// ------------------------------------------------------------------ helpers

	/** Adds a project element under a new id, not loaded, and returns the id. */
	private int add(final Element project) {
		synchronized (store) {
			project.addAttribute("id", store.newId());
			project.addAttribute("loaded", false);
			store.getRoot().getChild("projects").addChild(project);
			return project.getInt("id");
		}
	}

	private static byte[] xml(final Element project) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final XmlWriter writer = new XmlWriter(bytes, true);
		writer.outputXML(project);
		writer.close();
		return bytes.toByteArray();
	}

	/**
	 * Reads a project element.
	 *
	 * @throws InvalidFile if the XML is malformed or its root is not a project
	 */
	private static Element parse(final InputStream in, final String source) {
		final SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		final Element root;
		try {
			root = builder.build(in).getRootElement();
		} catch (final JDOMException e) {
			throw new InvalidFile("Invalid XML in " + source + ": " + e.getMessage());
		}
		if (!"project".equals(root.getName())) {
			throw new InvalidFile("No project in " + source);
		}
		return root;
	}
}
