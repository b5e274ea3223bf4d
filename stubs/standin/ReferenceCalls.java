/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.SiteSettings;
import com.zalmelin.beans.settings.SitesParamsSettings;
import com.zalmelin.errors.AllreadyUsedException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Remote calls of the reference data of a project, kept in the project:
 * {@code <costs><cost id name value/></costs>}, {@code <characteristics><characteristic id name
 * value/></characteristics>}, {@code <sites><site id name/></sites>}, {@code <sitesParams
 * weekendTime nightTime always availabilities/>}, {@code <movingSites><movingSite site
 * destination alias tempus unit maxTempus/></movingSites>} and {@code <movingCounters><counter key
 * value/></movingCounters>}. Lists and records are replied as stored; the flags that choose how
 * much detail to give are not used, every stored field being given.
 */
public final class ReferenceCalls {
	private final Store store;

	public ReferenceCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ costs

	/** Creates a cost of the name and value of the settings and returns its new id. */
	public int createCost(final String identifier, final int projectId, final CostSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element cost = create(list(identifier, projectId, "costs"), "cost", settings.getName());
			cost.addAttribute("value", settings.getValue());
			return cost.getInt("id");
		}
	}

	/**
	 * Sets the value of the cost, and its name unless the settings give an empty one.
	 *
	 * @throws NotFoundException if the project has no such cost
	 */
	public void updateCost(final String identifier, final int projectId, final int costId, final CostSettings settings)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element cost = find(list(identifier, projectId, "costs"), costId);
			if (!settings.getName().isEmpty()) {
				cost.addAttribute("name", settings.getName());
			}
			cost.addAttribute("value", settings.getValue());
		}
	}

	/**
	 * Removes the cost.
	 *
	 * @throws NotFoundException if the project has no such cost
	 */
	public void removeCost(final String identifier, final int projectId, final int costId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			remove(list(identifier, projectId, "costs"), costId);
		}
	}

	/** Returns the costs of the project. */
	public XmlMessage getCosts(final String identifier, final int projectId, final boolean withDetails)
			throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.deepCopy(list(identifier, projectId, "costs")));
		}
	}

	/**
	 * Returns the cost.
	 *
	 * @throws NotFoundException if the project has no such cost
	 */
	public XmlMessage getCostById(final String identifier, final int projectId, final int costId, final boolean withDetails)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(find(list(identifier, projectId, "costs"), costId)));
		}
	}

	// ------------------------------------------------------------------ characteristics

	/** Creates a characteristic of the name and value of the settings and returns its new id. */
	public int createCaracteristic(final String identifier, final int projectId, final CaracteristicSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element characteristic = create(list(identifier, projectId, "characteristics"), "characteristic",
					settings.getName());
			characteristic.addAttribute("value", settings.getValue());
			return characteristic.getInt("id");
		}
	}

	/**
	 * Sets the name and value of the characteristic.
	 *
	 * @throws NotFoundException if the project has no such characteristic
	 */
	public void updateCaracteristic(final String identifier, final int projectId, final int id,
			final CaracteristicSettings settings) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element characteristic = find(list(identifier, projectId, "characteristics"), id);
			characteristic.addAttribute("name", settings.getName());
			characteristic.addAttribute("value", settings.getValue());
		}
	}

	/**
	 * Removes the characteristic.
	 *
	 * @throws NotFoundException if the project has no such characteristic
	 */
	public void removeCaracteristic(final String identifier, final int projectId, final int id)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			remove(list(identifier, projectId, "characteristics"), id);
		}
	}

	/** Returns the characteristics of the project. */
	public XmlMessage getCaracteristic(final String identifier, final int projectId, final boolean syntax1)
			throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.deepCopy(list(identifier, projectId, "characteristics")));
		}
	}

	/**
	 * Returns the characteristic.
	 *
	 * @throws NotFoundException if the project has no such characteristic
	 */
	public XmlMessage getCaracteristicById(final String identifier, final int projectId, final int id,
			final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(find(list(identifier, projectId, "characteristics"), id)));
		}
	}

	// ------------------------------------------------------------------ sites

	/** Creates a site of the name of the settings and returns its new id. */
	public int createSite(final String identifier, final int projectId, final SiteSettings site)
			throws ProjectNotFoundException {
		synchronized (store) {
			return create(list(identifier, projectId, "sites"), "site", site.getName()).getInt("id");
		}
	}

	/**
	 * Renames the site.
	 *
	 * @throws NotFoundException if the project has no such site
	 */
	public void updateSite(final String identifier, final int projectId, final int siteId, final SiteSettings site)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			find(list(identifier, projectId, "sites"), siteId).addAttribute("name", site.getName());
		}
	}

	/**
	 * Removes the site and the moving sites from or to it.
	 *
	 * @throws NotFoundException if the project has no such site
	 */
	public void removeSite(final String identifier, final int projectId, final int siteId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			remove(list(identifier, projectId, "sites"), siteId);
			final Iterator<Element> moves = list(identifier, projectId, "movingSites").getChildren().iterator();
			while (moves.hasNext()) {
				final Element move = moves.next();
				if (move.getInt("site") == siteId || move.getInt("destination") == siteId) {
					moves.remove();
				}
			}
		}
	}

	/**
	 * Removes the sites, as removeSite does for each.
	 *
	 * @throws NotFoundException if the project has no site of one of the ids; those before it are
	 *         removed
	 */
	public void removeSites(final String identifier, final int projectId, final List<Integer> siteIds)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			for (final int siteId : siteIds) {
				removeSite(identifier, projectId, siteId);
			}
		}
	}

	/** Returns the sites of the project. */
	public XmlMessage getSites(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.deepCopy(list(identifier, projectId, "sites")));
		}
	}

	/**
	 * Returns the site.
	 *
	 * @throws NotFoundException if the project has no such site
	 */
	public XmlMessage getSiteById(final String identifier, final int projectId, final int siteId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(find(list(identifier, projectId, "sites"), siteId)));
		}
	}

	/**
	 * Sets the parameters of the sites that the settings set: the weekend and night times when
	 * not -1, the availability mode and matrix when not null (the matrix as a comma-separated
	 * list of 1 and 0).
	 */
	public void updateSitesParams(final String identifier, final int projectId, final SitesParamsSettings params)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element stored = sitesParams(store.project(identifier, projectId));
			if (-1 != params.getWeekendTime()) {
				stored.addAttribute("weekendTime", params.getWeekendTime());
			}
			if (-1 != params.getNightTime()) {
				stored.addAttribute("nightTime", params.getNightTime());
			}
			if (null != params.isAlways()) {
				stored.addAttribute("always", params.isAlways().booleanValue());
			}
			if (null != params.getAvailabilities()) {
				final StringBuilder matrix = new StringBuilder();
				for (final boolean available : params.getAvailabilities()) {
					matrix.append(matrix.length() > 0 ? "," : "").append(available ? 1 : 0);
				}
				stored.addAttribute("availabilities", matrix.toString());
			}
		}
	}

	/** Returns the parameters of the sites; weekendTime and nightTime are -1 until set. */
	public XmlMessage getSitesParams(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(sitesParams(store.project(identifier, projectId))));
		}
	}

	private static Element sitesParams(final Element project) {
		Element params = project.getChild("sitesParams");
		if (null == params) {
			params = new Element("sitesParams");
			params.addAttribute("weekendTime", -1);
			params.addAttribute("nightTime", -1);
			project.addChild(params);
		}
		return params;
	}

	// ------------------------------------------------------------------ moving sites

	/**
	 * Records the move from a site to another: its alias, time, unit and maximum time.
	 *
	 * @throws AllreadyUsedException if that move is already recorded
	 */
	public void addMovingSite(final String identifier, final int projectId, final int siteId, final int destinationId,
			final String alias, final int tempus, final int unit, final int maxTempus)
			throws ProjectNotFoundException, AllreadyUsedException {
		synchronized (store) {
			final Element moves = list(identifier, projectId, "movingSites");
			if (null != findMove(moves, siteId, destinationId)) {
				throw new AllreadyUsedException("moving site " + siteId + " to " + destinationId);
			}
			final Element move = new Element("movingSite");
			move.addAttribute("site", siteId);
			move.addAttribute("destination", destinationId);
			setMove(move, alias, tempus, unit, maxTempus);
			moves.addChild(move);
		}
	}

	/**
	 * Sets the alias, time, unit and maximum time of the move from a site to another.
	 *
	 * @throws NotFoundException if that move is not recorded
	 */
	public void updateMovingSite(final String identifier, final int projectId, final int siteId, final int destinationId,
			final String alias, final int tempus, final int unit, final int maxTempus)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			setMove(move(list(identifier, projectId, "movingSites"), siteId, destinationId), alias, tempus, unit, maxTempus);
		}
	}

	/**
	 * Removes the move from a site to another.
	 *
	 * @throws NotFoundException if that move is not recorded
	 */
	public void removeMovingSite(final String identifier, final int projectId, final int siteId, final int destinationId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element moves = list(identifier, projectId, "movingSites");
			moves.getChildren().remove(move(moves, siteId, destinationId));
		}
	}

	/**
	 * Returns the move from a site to another; the second int is the destination, as
	 * addMovingSite takes it at the same place.
	 *
	 * @throws NotFoundException if that move is not recorded
	 */
	public XmlMessage getMovingSite(final String identifier, final int projectId, final int siteId, final int destinationId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(move(list(identifier, projectId, "movingSites"), siteId, destinationId)));
		}
	}

	/** Returns the moves from the sites given: {@code <movingSites>..</movingSites>}. */
	public XmlMessage getMovingSites(final String identifier, final int projectId, final List<Integer> siteIds)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element moves = list(identifier, projectId, "movingSites");
			final Element reply = Store.copy(moves);
			for (final Element move : moves.getChildren()) {
				if (siteIds.contains(move.getInt("site"))) {
					reply.addChild(Store.copy(move));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns every move of the project. */
	public XmlMessage getAllMovingSites(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.deepCopy(list(identifier, projectId, "movingSites")));
		}
	}

	private static void setMove(final Element move, final String alias, final int tempus, final int unit, final int maxTempus) {
		move.addAttribute("alias", alias);
		move.addAttribute("tempus", tempus);
		move.addAttribute("unit", unit);
		move.addAttribute("maxTempus", maxTempus);
	}

	private static Element findMove(final Element moves, final int siteId, final int destinationId) {
		for (final Element move : moves.getChildren()) {
			if (move.getInt("site") == siteId && move.getInt("destination") == destinationId) {
				return move;
			}
		}
		return null;
	}

	private static Element move(final Element moves, final int siteId, final int destinationId) throws NotFoundException {
		final Element move = findMove(moves, siteId, destinationId);
		if (null == move) {
			throw new NotFoundException("moving site " + siteId + " to " + destinationId);
		}
		return move;
	}

	// ------------------------------------------------------------------ moving counters

	/**
	 * Returns the default moving counters of the project that holds the resource or activity (the
	 * beans send its id and a moving type), {@code <movingCounters><counter key value/>..
	 * </movingCounters>}: all of them for -1, else the one of that key.
	 */
	public XmlMessage getMovingCountersDefault(final String identifier, final int entityId, final int key)
			throws ProjectNotFoundException {
		synchronized (store) {
			int projectId = -1;
			for (final Element project : store.projects()) {
				if (null != Records.resourceNode(project, entityId) || null != Records.activity(project, entityId)) {
					projectId = project.getInt("id");
				}
			}
			final Element counters = list(identifier, projectId, "movingCounters");
			final Element reply = Store.copy(counters);
			for (final Element counter : counters.getChildren()) {
				if (-1 == key || String.valueOf(key).equals(counter.getString("key"))) {
					reply.addChild(Store.copy(counter));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Replaces the default moving counters by the entries of the map. */
	public void setMovingCountersDefault(final String identifier, final int projectId, final Map<Integer, Integer> countersDefault)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element counters = list(identifier, projectId, "movingCounters");
			counters.getChildren().clear();
			for (final Map.Entry<Integer, Integer> entry : countersDefault.entrySet()) {
				final Element counter = new Element("counter");
				counter.addAttribute("key", String.valueOf(entry.getKey()));
				counter.addAttribute("value", String.valueOf(entry.getValue()));
				counters.addChild(counter);
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Returns the list element of that name in the project, added empty when missing. */
	private Element list(final String identifier, final int projectId, final String name) throws ProjectNotFoundException {
		final Element project = store.project(identifier, projectId);
		Element list = project.getChild(name);
		if (null == list) {
			list = new Element(name);
			project.addChild(list);
		}
		return list;
	}

	private Element create(final Element list, final String name, final String recordName) {
		final Element record = new Element(name);
		record.addAttribute("id", store.newId());
		record.addAttribute("name", recordName);
		list.addChild(record);
		return record;
	}

	private static Element find(final Element list, final int id) throws NotFoundException {
		return Records.found(Records.withId(list.getChildren(), id), list.getName(), id);
	}

	private static void remove(final Element list, final int id) throws NotFoundException {
		list.getChildren().remove(find(list, id));
	}
}
