/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersPacAttendances;
import com.zalmelin.beans.filters.FiltersPacChecking;
import com.zalmelin.beans.filters.FiltersPacParticipants;
import com.zalmelin.beans.settings.PacAttendanceSettings;
import com.zalmelin.beans.settings.PacCheckingSettings;
import com.zalmelin.beans.settings.PacParticipantSettings;
import com.zalmelin.errors.NotFoundException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jdom.Element;

/**
 * Remote calls of the attendance data, kept under each project in three elements made
 * at the first write:
 * <ul>
 * <li>{@code <pacParticipants>}: {@code <pacParticipant id name surname civility login code mail
 * level1..level5 resources="103,104"/>}, resources being the ids of the project's resources the
 * participant is linked to (its groups);</li>
 * <li>{@code <pacAttendances>}: {@code <pacAttendance participantId resourceId startDate endDate
 * value status owner created updated/>}, one participant expected at one session, dates in
 * milliseconds since 1970; a second attendance of the same participant and dates is refused;</li>
 * <li>{@code <pacCheckings>}: {@code <pacChecking participantId startDate endDate value owner
 * created updated/>}.</li>
 * </ul>
 * Reads reply with copies of the stored elements; a participant comes with
 * {@code <pacParticipantGroups><pacParticipantGroup id=".."/>...</pacParticipantGroups>}, the form
 * PacScan reads. Filters are applied together (every one must match); a filter code the stand-in
 * does not apply is refused with an IllegalArgumentException naming it, as RecordFilters does.
 */
public final class PacCalls {
	private static final String PARTICIPANTS = "pacParticipants";
	private static final String ATTENDANCES = "pacAttendances";
	private static final String CHECKINGS = "pacCheckings";

	/** Participant attributes matched by the text filters of FiltersPacParticipants, by code. */
	private static final String[][] TEXT_FILTERS = { { "2", "name" }, { "77", "surname" },
		{ "78", "civility" }, { "79", "login" }, { "26", "code" }, { "13", "mail" }, { "80", "level1" },
		{ "81", "level2" }, { "82", "level3" }, { "83", "level4" }, { "84", "level5" } };

	private final Store store;

	public PacCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ participants

	/**
	 * Lists the participants matching the filters: ids (code 1), groups (7: linked to one of the
	 * resources), and the text fields (name, surname, civility, login, code, mail, levels: the
	 * LIKE of RecordFilters).
	 */
	public XmlMessage getPacParticipants(final String identifier, final int projectId, final String actionLabel,
			final FiltersPacParticipants filters) throws SQLException {
		synchronized (store) {
			final Element reply = new Element(PARTICIPANTS);
			for (final Element participant : list(identifier, projectId, PARTICIPANTS)) {
				if (null == filters || matchesParticipant(participant, filters.getFilters())) {
					final Element copy = Store.copy(participant);
					final Element groups = new Element("pacParticipantGroups");
					for (final Integer resourceId : Store.ids(participant.getString("resources"))) {
						final Element group = new Element("pacParticipantGroup");
						group.addAttribute("id", resourceId);
						groups.addChild(group);
					}
					copy.addChild(groups);
					reply.addChild(copy);
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	private static boolean matchesParticipant(final Element participant, final List<Filter> filters) {
		for (final Filter filter : filters) {
			switch (filter.getType()) {
				case 1:
					if (!Records.intList(filter.getListValue()).contains(participant.getInt("id"))) {
						return false;
					}
					break;
				case 7:
					if (Collections.disjoint(Records.idSet(participant, "resources"), Records.intList(filter.getListValue()))) {
						return false;
					}
					break;
				default:
					if (!RecordFilters.like(participant.getString(textAttribute(filter.getType())), filter.getStringValue())) {
						return false;
					}
			}
		}
		return true;
	}

	private static String textAttribute(final int code) {
		for (final String[] textFilter : TEXT_FILTERS) {
			if (Integer.parseInt(textFilter[0]) == code) {
				return textFilter[1];
			}
		}
		throw unsupported(code);
	}

	/** Stores a new participant with the fields of the settings and returns its new id. */
	public int createPacParticipants(final String identifier, final int projectId, final PacParticipantSettings settings)
			throws SQLException {
		synchronized (store) {
			final Element participant = new Element("pacParticipant");
			participant.addAttribute("id", store.newId());
			setFields(participant, settings);
			participant.addAttribute("resources", "");
			container(identifier, projectId, PARTICIPANTS).addChild(participant);
			return participant.getInt("id");
		}
	}

	/**
	 * Changes the participant: a non-empty field of the settings replaces the stored one, a field
	 * set to "" (its clear flag) empties it, the others stay.
	 *
	 * @throws NotFoundException if there is no such participant
	 */
	public void updatePacParticipant(final String identifier, final int projectId, final int partId,
			final PacParticipantSettings settings) throws SQLException, NotFoundException {
		synchronized (store) {
			final Element participant = participant(identifier, projectId, partId);
			final String[] values = values(settings);
			final boolean[] clears = { settings.isClearName(), settings.isClearSurname(), settings.isClearCivility(),
				settings.isClearLogin(), settings.isClearCode(), settings.isClearMail(), settings.isClearLevel1(),
				settings.isClearLevel2(), settings.isClearLevel3(), settings.isClearLevel4(), settings.isClearLevel5() };
			for (int i = 0; i < values.length; i++) {
				if (clears[i]) {
					participant.addAttribute(TEXT_FILTERS[i][1], "");
				} else if (!values[i].isEmpty()) {
					participant.addAttribute(TEXT_FILTERS[i][1], values[i]);
				}
			}
		}
	}

	private static void setFields(final Element participant, final PacParticipantSettings settings) {
		final String[] values = values(settings);
		for (int i = 0; i < values.length; i++) {
			participant.addAttribute(TEXT_FILTERS[i][1], values[i]);
		}
	}

	/** The fields of the settings, in the order of TEXT_FILTERS. */
	private static String[] values(final PacParticipantSettings settings) {
		return new String[] { settings.getName(), settings.getSurname(), settings.getCivility(), settings.getLogin(),
			settings.getCode(), settings.getMail(), settings.getLevel1(), settings.getLevel2(), settings.getLevel3(),
			settings.getLevel4(), settings.getLevel5() };
	}

	/**
	 * Removes the participant.
	 *
	 * @throws NotFoundException if there is no such participant
	 */
	public void removePacParticipant(final String identifier, final int projectId, final int partId)
			throws SQLException, NotFoundException {
		synchronized (store) {
			container(identifier, projectId, PARTICIPANTS).getChildren()
				.remove(participant(identifier, projectId, partId));
		}
	}

	/**
	 * Links a resource or folder of resources of the project to the participant (once).
	 *
	 * @throws NotFoundException if there is no such participant or resource
	 */
	public void setPacParticipantResource(final String identifier, final int projectId, final int partId,
			final int resourceId) throws SQLException, NotFoundException {
		synchronized (store) {
			final Element participant = participant(identifier, projectId, partId);
			Records.resourceNodeOrFail(store.project(identifier, projectId), resourceId);
			Records.addId(participant, "resources", resourceId);
		}
	}

	/**
	 * Unlinks a resource from the participant.
	 *
	 * @throws NotFoundException if there is no such participant
	 */
	public void removePacParticipantResource(final String identifier, final int projectId, final int partId,
			final int resourceId) throws SQLException, NotFoundException {
		synchronized (store) {
			Records.removeId(participant(identifier, projectId, partId), "resources", resourceId);
		}
	}

	/**
	 * Unlinks every resource from the participant.
	 *
	 * @throws NotFoundException if there is no such participant
	 */
	public void removeAllPacParticipantResources(final String identifier, final int projectId, final int partId)
			throws SQLException, NotFoundException {
		synchronized (store) {
			participant(identifier, projectId, partId).addAttribute("resources", "");
		}
	}

	private Element participant(final String identifier, final int projectId, final int partId)
			throws SQLException, NotFoundException {
		return Records.found(Records.withId(list(identifier, projectId, PARTICIPANTS), partId), "pacParticipant", partId);
	}

	// ------------------------------------------------------------------ attendances

	/**
	 * Lists the attendances matching the filters: start day (34), end day (35), start and end to
	 * the minute (91, 92), participants (85), resources (20), value (86), values (100), status
	 * (89), owner (90).
	 */
	public XmlMessage getPacAttendances(final String identifier, final int projectId, final String actionLabel,
			final FiltersPacAttendances filters) throws SQLException {
		return matching(identifier, projectId, ATTENDANCES, null == filters ? null : filters.getFilters());
	}

	/**
	 * Records an attendance, owned by actionLabel, with status 0.
	 *
	 * @throws SQLException if the participant already has an attendance with that start and end
	 */
	public void createPacAttendance(final String identifier, final int projectId, final String actionLabel,
			final PacAttendanceSettings settings) throws SQLException {
		synchronized (store) {
			final long start = settings.getStartDate().getTime();
			final long end = settings.getEndDate().getTime();
			if (null != record(identifier, projectId, ATTENDANCES, start, end, settings.getPacParticipantId())) {
				throw new SQLException("Attendance of participant " + settings.getPacParticipantId() + " at "
					+ settings.getStartDate() + " already exists");
			}
			final Element attendance = new Element("pacAttendance");
			attendance.addAttribute("participantId", settings.getPacParticipantId());
			attendance.addAttribute("resourceId", settings.getResourceId());
			attendance.addAttribute("startDate", String.valueOf(start));
			attendance.addAttribute("endDate", String.valueOf(end));
			attendance.addAttribute("value", settings.getValue());
			attendance.addAttribute("status", 0);
			attendance.addAttribute("owner", actionLabel);
			attendance.addAttribute("created", String.valueOf(System.currentTimeMillis()));
			container(identifier, projectId, ATTENDANCES).addChild(attendance);
		}
	}

	/**
	 * Changes the attendance of the participant with that start, end and status: it takes the
	 * value of the settings, their resource, participant and dates when set, and actionLabel as
	 * owner.
	 *
	 * @throws NotFoundException if there is no such attendance
	 */
	public void updatePacAttendance(final String identifier, final int projectId, final String actionLabel,
			final Date dateStart, final Date dateEnd, final int partId, final int status,
			final PacAttendanceSettings settings) throws SQLException, NotFoundException {
		synchronized (store) {
			for (final Element attendance : list(identifier, projectId, ATTENDANCES)) {
				if (attendance.getInt("participantId") == partId && attendance.getInt("status") == status
					&& attendance.getLong("startDate") == dateStart.getTime()
					&& attendance.getLong("endDate") == dateEnd.getTime()) {
					if (-1 != settings.getPacParticipantId()) {
						attendance.addAttribute("participantId", settings.getPacParticipantId());
					}
					if (-1 != settings.getResourceId()) {
						attendance.addAttribute("resourceId", settings.getResourceId());
					}
					if (null != settings.getStartDate()) {
						attendance.addAttribute("startDate", String.valueOf(settings.getStartDate().getTime()));
					}
					if (null != settings.getEndDate()) {
						attendance.addAttribute("endDate", String.valueOf(settings.getEndDate().getTime()));
					}
					attendance.addAttribute("value", settings.getValue());
					attendance.addAttribute("owner", actionLabel);
					attendance.addAttribute("updated", String.valueOf(System.currentTimeMillis()));
					return;
				}
			}
			throw new NotFoundException("pacAttendance of " + partId + " at " + dateStart);
		}
	}

	/** Removes the attendances of the participant that lie between the two dates. */
	public void removePacAttendances(final String identifier, final int projectId, final Date dateStart,
			final Date dateEnd, final int partId) throws SQLException {
		synchronized (store) {
			container(identifier, projectId, ATTENDANCES).getChildren()
				.removeAll(between(list(identifier, projectId, ATTENDANCES), dateStart, dateEnd, partId));
		}
	}

	/** Gives the status to the attendances of the participant that lie between the two dates. */
	public void resetPacAttendances(final String identifier, final int projectId, final int partId,
			final Date dateStart, final Date dateEnd, final int status) throws SQLException {
		synchronized (store) {
			for (final Element attendance : between(list(identifier, projectId, ATTENDANCES), dateStart, dateEnd, partId)) {
				attendance.addAttribute("status", status);
			}
		}
	}

	// ------------------------------------------------------------------ checkings

	/**
	 * Lists the checkings matching the filters: start (34: from), end (35: until), participants
	 * (85), value (86), values (100), owner (90).
	 */
	public XmlMessage getPacChecking(final String identifier, final int projectId, final FiltersPacChecking filters)
			throws SQLException {
		return matching(identifier, projectId, CHECKINGS, null == filters ? null : filters.getFilters());
	}

	/**
	 * Records a checking owned by actionLabel.
	 *
	 * @throws SQLException if the participant already has a checking with that start and end
	 */
	public void createPacChecking(final String identifier, final int projectId, final String actionLabel,
			final PacCheckingSettings settings) throws SQLException {
		synchronized (store) {
			final long start = settings.getStartDate().getTime();
			final long end = settings.getEndDate().getTime();
			if (null != record(identifier, projectId, CHECKINGS, start, end, settings.getPacParticipantId())) {
				throw new SQLException("Checking of participant " + settings.getPacParticipantId() + " at "
					+ settings.getStartDate() + " already exists");
			}
			final Element checking = new Element("pacChecking");
			checking.addAttribute("participantId", settings.getPacParticipantId());
			checking.addAttribute("startDate", String.valueOf(start));
			checking.addAttribute("endDate", String.valueOf(end));
			checking.addAttribute("value", settings.getValue());
			checking.addAttribute("owner", actionLabel);
			checking.addAttribute("created", String.valueOf(System.currentTimeMillis()));
			container(identifier, projectId, CHECKINGS).addChild(checking);
		}
	}

	/**
	 * Changes the checking of the participant with that start and end: it takes the value of the
	 * settings, their participant and dates when set, and actionLabel as owner.
	 *
	 * @throws SQLException if there is no such checking
	 */
	public void updatePacChecking(final String identifier, final int projectId, final String actionLabel,
			final Date dateStart, final Date dateEnd, final int partId, final PacCheckingSettings settings)
			throws SQLException {
		synchronized (store) {
			final Element checking = record(identifier, projectId, CHECKINGS, dateStart.getTime(), dateEnd.getTime(),
				partId);
			if (null == checking) {
				throw new SQLException("No checking of participant " + partId + " at " + dateStart);
			}
			if (-1 != settings.getPacParticipantId()) {
				checking.addAttribute("participantId", settings.getPacParticipantId());
			}
			if (null != settings.getStartDate()) {
				checking.addAttribute("startDate", String.valueOf(settings.getStartDate().getTime()));
			}
			if (null != settings.getEndDate()) {
				checking.addAttribute("endDate", String.valueOf(settings.getEndDate().getTime()));
			}
			checking.addAttribute("value", settings.getValue());
			checking.addAttribute("owner", actionLabel);
			checking.addAttribute("updated", String.valueOf(System.currentTimeMillis()));
		}
	}

	/** Removes the checkings of the participant that lie between the two dates. */
	public void removePacChecking(final String identifier, final int projectId, final Date dateStart,
			final Date dateEnd, final int partId) throws SQLException {
		synchronized (store) {
			container(identifier, projectId, CHECKINGS).getChildren()
				.removeAll(between(list(identifier, projectId, CHECKINGS), dateStart, dateEnd, partId));
		}
	}

	/** The attendance or checking (by kind) of the participant with that start and end, or null. */
	private Element record(final String identifier, final int projectId, final String kind, final long start,
			final long end, final int partId) throws SQLException {
		for (final Element record : list(identifier, projectId, kind)) {
			if (record.getInt("participantId") == partId && record.getLong("startDate") == start
				&& record.getLong("endDate") == end) {
				return record;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ shared

	/** Lists the attendances or checkings (by kind) that match the filters (null: all). */
	private XmlMessage matching(final String identifier, final int projectId, final String kind,
			final List<Filter> filters) throws SQLException {
		synchronized (store) {
			final Element reply = new Element(kind);
			for (final Element record : list(identifier, projectId, kind)) {
				if (null == filters || matches(record, filters)) {
					reply.addChild(Store.copy(record));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Tells whether an attendance or checking matches every filter. */
	private static boolean matches(final Element record, final List<Filter> filters) {
		for (final Filter filter : filters) {
			final boolean match;
			switch (filter.getType()) {
				case 34:
					match = record.getLong("startDate") >= filter.getDateValue();
					break;
				case 35:
					match = record.getLong("endDate") <= filter.getDateValue();
					break;
				case 91:
					match = record.getLong("startDate") / 60000 == filter.getDateValue() / 60000;
					break;
				case 92:
					match = record.getLong("endDate") / 60000 == filter.getDateValue() / 60000;
					break;
				case 85:
					match = Records.intList(filter.getListValue()).contains(record.getInt("participantId"));
					break;
				case 20:
					match = Records.intList(filter.getListValue()).contains(record.getInt("resourceId", -1));
					break;
				case 86:
					match = record.getInt("value") == filter.getIntValue();
					break;
				case 100:
					match = Records.intList(filter.getListValue()).contains(record.getInt("value"));
					break;
				case 89:
					match = record.getInt("status", 0) == filter.getIntValue();
					break;
				case 90:
					match = record.getString("owner").equals(filter.getStringValue());
					break;
				default:
					throw unsupported(filter.getType());
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}

	/** The records of the participant whose start and end lie between the dates (null: open). */
	private static List<Element> between(final List<Element> records, final Date dateStart, final Date dateEnd,
			final int partId) {
		final List<Element> found = new ArrayList<Element>();
		for (final Element record : records) {
			if (record.getInt("participantId") == partId
				&& (null == dateStart || record.getLong("startDate") >= dateStart.getTime())
				&& (null == dateEnd || record.getLong("endDate") <= dateEnd.getTime())) {
				found.add(record);
			}
		}
		return found;
	}

	private static IllegalArgumentException unsupported(final int code) {
		return new IllegalArgumentException("The stand-in does not filter attendance data on filter type " + code);
	}

	/** The stored records of that kind in the project (a new list). */
	private List<Element> list(final String identifier, final int projectId, final String kind) throws SQLException {
		final Element container = store.project(identifier, projectId).getChild(kind);
		return null == container ? new ArrayList<Element>() : new ArrayList<Element>(container.getChildren());
	}

	/** The element holding the records of that kind in the project, made when missing. */
	private Element container(final String identifier, final int projectId, final String kind) throws SQLException {
		return Records.child(store.project(identifier, projectId), kind);
	}
}
