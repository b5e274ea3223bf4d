/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.TooManySelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote call of the iCalendar export: the events of resources between two dates, in
 * the form ICalGenerator reads and ICalGeneratorSQL builds from the database:
 * {@code <iCal timezoneGap timezone name version><events><event eventId activityId session
 * repetition week day slot duration name note lastUpdate><activity ../><resources><resource id
 * name category/>..</resources></event>..</events></iCal>}.
 * <p>
 * The events of a resource are those that take it, a folder above it or a set that lists it (and
 * the sets and folders above those); for a folder also those of everything in it. version is the
 * server property ICAL_VERSION, timezone the property TIMEZONE and timezoneGap its standard
 * offset ("GMT+1:00"). Week, day and slot are those stored (from 0); lastUpdate is the stored
 * one (MM/dd/yyyy HH:mm, UTC). A resource is named by the category label of the export
 * (trainee, instructor, classroom, equipment, category5..8); resources of a category the user
 * may not read are left out.
 */
public final class ICalCalls {
	/** Category labels of the export by type (index + 1), as ICalGeneratorSQL names them. */
	private static final String[] LABELS = {
		"trainee", "instructor", "classroom", "equipment", "category5", "category6", "category7", "category8" };

	private final Store store;

	public ICalCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Returns the events of the resources whose first slot starts from {@code from} up to, not
	 * including, {@code to} (both read as UTC, the way the calendar is stored), in date order.
	 * padWeeks is not used: the bounds are taken as given.
	 *
	 * @throws TooManySelection if more resources are given than the server property
	 *         MAX_SELECTION_SIZE allows
	 * @throws NotFoundException if a resource is not found or its category may not be read
	 */
	public XmlMessage getICalEvents(final String identifier, final int projectId, final GregorianCalendar from,
			final GregorianCalendar to, final List<Integer> ids, final boolean padWeeks)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element user = store.user(identifier);
			final Set<Integer> chosen = new LinkedHashSet<Integer>(ids);
			final int max = Integer.parseInt(store.getProperty("MAX_SELECTION_SIZE"));
			if (chosen.size() > max) {
				throw new TooManySelection(max);
			}
			final Set<Integer> concerned = new HashSet<Integer>();
			for (final Integer id : chosen) {
				final Element node = Records.readableResource(user, project, id);
				concerned.addAll(Records.idsWithin(node));
				concerned.addAll(Records.groups(project, node));
			}

			final Records.Grid grid = new Records.Grid(project);
			final List<Element> found = new ArrayList<Element>();
			for (final Element event : Records.events(project)) {
				final int week = event.getInt("week");
				final int day = event.getInt("day");
				final int slot = event.getInt("slot");
				if (grid.contains(week, day, slot, 1) && !Collections.disjoint(concerned, Store.ids(event.getString("resources")))) {
					final long start = grid.slotStart(week, day, slot);
					if (start >= from.getTimeInMillis() && start < to.getTimeInMillis()) {
						found.add(event);
					}
				}
			}
			found.sort(Comparator.comparingLong(
				(final Element event) -> grid.slotStart(event.getInt("week"), event.getInt("day"), event.getInt("slot"))));

			final String timezone = store.getProperty("TIMEZONE");
			final Element reply = new Element("iCal");
			reply.addAttribute("timezoneGap", gap(TimeZone.getTimeZone(timezone)));
			reply.addAttribute("timezone", timezone);
			reply.addAttribute("name", project.getString("name"));
			reply.addAttribute("version", store.getProperty("ICAL_VERSION"));
			final Element events = new Element("events");
			for (final Element event : found) {
				events.addChild(eventReply(project, user, event));
			}
			reply.addChild(events);
			return new XmlMessageElement(reply);
		}
	}

	private static Element eventReply(final Element project, final Element user, final Element event) {
		final Element reply = new Element("event");
		reply.addAttribute("eventId", event.getString("id"));
		for (final String name : new String[] { "activityId", "session", "repetition", "week", "day", "slot", "duration" }) {
			reply.addAttribute(name, event.getString(name));
		}
		final Element activity = Records.activity(project, event.getInt("activityId", -1));
		reply.addAttribute("name", null == activity ? "" : activity.getString("name"));
		reply.addAttribute("note", event.getString("note"));
		reply.addAttribute("lastUpdate", event.getString("lastUpdate"));
		reply.addChild(null == activity ? new Element("activity") : Store.copy(activity));
		final Element resources = new Element("resources");
		for (final Integer id : Store.ids(event.getString("resources"))) {
			final Element node = Records.resourceNode(project, id);
			if (null != node && Records.readable(user, project, node)) {
				final Element resource = new Element("resource");
				resource.addAttribute("id", id);
				resource.addAttribute("name", node.getString("name"));
				resource.addAttribute("category", LABELS[Records.categoryOf(project, node).getInt("type") - 1]);
				resources.addChild(resource);
			}
		}
		reply.addChild(resources);
		return reply;
	}

	/** Returns the standard offset of the zone as "GMT+h:mm" (e.g. "GMT+1:00", "GMT-5:00"). */
	private static String gap(final TimeZone zone) {
		final int minutes = zone.getRawOffset() / 60000;
		return String.format("GMT%s%d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
	}
}
