/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.errors.ProjectNotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * The calls of the inscriptions module bound as "Inscriptions" (beans/Inscriptions). A
 * stage is an activity of the project; its bookings are its events. Each stage is replied as a
 * list of two: first its bookings (an ArrayList holding each event as an XmlMessageElement in the
 * form of Records.eventReply: the stored event with its date, hours, resources and activity),
 * then the stage id (the activity id, an Integer).
 */
public final class InscriptionCalls {
	private final Store store;

	public InscriptionCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Returns the stages that take one of the instructors (resource ids; none: any), that have a
	 * resource meeting the students filters and one meeting the accompanists filters, and that
	 * meet the activities filters. The interface names the list before the filter level stage ids;
	 * AdeInscriptions.getStages passes the participants there, and so it is read: only the stages
	 * that take one of them (none: any). Null or empty filters select every stage. The filter
	 * level is not used.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public ArrayList getStages(final String identifier, final int projectId, final ArrayList instructors,
			final FiltersParticipants students, final FiltersActivities activities, final FiltersParticipants accompanists,
			final ArrayList participants, final int filterLevel) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final ArrayList<Object> found = new ArrayList<Object>();
			for (final Element activity : Records.allActivities(project)) {
				if (takesOne(activity, participants) && takesOne(activity, instructors)
						&& hasResource(project, activity, students)
						&& hasResource(project, activity, accompanists)
						&& (null == activities || RecordFilters.activity(project, activity, activities.getFilters(),
							activities.getFilterIds()))) {
					found.add(stage(project, activity));
				}
			}
			return found;
		}
	}

	/**
	 * Returns the stages that take one of the instructors (none: any) and have a resource meeting
	 * each of the two filters (null or empty: any). The filter level, the client's last update
	 * and its time zone are not used: every matching stage is given in full.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public ArrayList getAllStages(final String identifier, final int projectId, final ArrayList instructors,
			final FiltersParticipants activities, final FiltersParticipants accompanists, final int filterLevel,
			final int update, final int timeZoneId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final ArrayList<Object> found = new ArrayList<Object>();
			for (final Element activity : Records.allActivities(project)) {
				if (takesOne(activity, instructors) && hasResource(project, activity, activities)
						&& hasResource(project, activity, accompanists)) {
					found.add(stage(project, activity));
				}
			}
			return found;
		}
	}

	/**
	 * Returns every stage of the project.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public ArrayList getAllStages(final String identifier, final int projectId) throws ProjectNotFoundException {
		return getAllStages(identifier, projectId, null, null, null, 0, 0, 0);
	}

	private static boolean takesOne(final Element activity, final List<?> instructors) {
		if (null == instructors || instructors.isEmpty()) {
			return true;
		}
		for (final Integer id : Records.intList(instructors)) {
			if (Records.activityResources(activity).contains(id)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasResource(final Element project, final Element activity, final FiltersParticipants filters) {
		if (null == filters || filters.getFilters().isEmpty() && filters.getFilterIds().isEmpty()) {
			return true;
		}
		for (final Integer id : Records.activityResources(activity)) {
			final Element node = Records.resourceNode(project, id);
			if (null != node && RecordFilters.resource(project, node, filters.getFilters(), filters.getFilterIds())) {
				return true;
			}
		}
		return false;
	}

	private static ArrayList<Object> stage(final Element project, final Element activity) {
		final ArrayList<Object> bookings = new ArrayList<Object>();
		for (final Element event : Records.events(project)) {
			if (event.getInt("activityId", -1) == activity.getInt("id")) {
				bookings.add(new XmlMessageElement(Records.eventReply(project, event)));
			}
		}
		final ArrayList<Object> stage = new ArrayList<Object>();
		stage.add(bookings);
		stage.add(Integer.valueOf(activity.getInt("id")));
		return stage;
	}
}
