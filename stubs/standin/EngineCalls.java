/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 *
 * This file stands in for the optimisation engine host, which the stand-in does not rebuild: its
 * engine keeps configurations and the state of each launched run, and places nothing.
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersTypes;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.collections.HashKeyEnum;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdom.Element;

/**
 * Remote calls of the optimisation engine, answered by a plain stand-in engine.
 * <p>
 * Configurations (EngineSettings) are kept in the project's {@code <engineConfigurations
 * current>} as {@code <engineConfiguration id name ownerId profileId stopMode delay movingWeight
 * partial firstWeek lastWeek activities participants links>} with a {@code <parameter name
 * value/>} for each parameter set (the PARAM_ keys of EngineSettings) and a {@code <costWeight
 * cost weight/>} for each cost weight; current is the id set by setEngineConfiguration.
 * <p>
 * launchEngine records a run in {@code <engines>} at the top of the data as {@code <engine id
 * projectId userId configurationId engineState total current best currentCost bestCost
 * numberIteration stopMode solution>} and returns its id. The run starts in state "play"; pause
 * and resume move it between "play" and "pause"; stopEngine and retrieveEngineSolutionAndStop
 * move it to "stop" (the latter noting the solution asked for); unloadEngine and deleteEngine
 * remove it. total is the number of activities the run covers (those of a partial run, else all
 * of the project), current and best the number of them placed (with at least one event): the
 * stand-in engine places nothing, so they stay as they were at launch, as do the costs (0) and
 * the iteration count (0). waitEngine returns at once: there is no computation to wait for.
 * Every call on an engine id that is not (or no longer) there throws a RemoteException whose
 * message holds "Engine not found", the text EngineWeb counts.
 */
public final class EngineCalls {
	/** The parameter keys of EngineSettings (its PARAM_ constants). */
	private static final List<String> PARAMETERS = new ArrayList<String>();

	static {
		for (final java.lang.reflect.Field constant : EngineSettings.class.getFields()) {
			if (constant.getName().startsWith("PARAM_") && String.class == constant.getType()) {
				try {
					PARAMETERS.add((String) constant.get(null));
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private final Store store;

	public EngineCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ configurations

	/** Stores a configuration of the settings and returns its id. */
	public int createEngineConfiguration(final String identifier, final int projectId, final EngineSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element configuration = new Element("engineConfiguration");
			configuration.addAttribute("id", store.newId());
			write(configuration, settings);
			configurations(store.project(identifier, projectId)).addChild(configuration);
			return configuration.getInt("id");
		}
	}

	/**
	 * Replaces the configuration by the settings.
	 *
	 * @throws RemoteException if the project has no such configuration
	 */
	public void updateEngineConfiguration(final String identifier, final int projectId, final int configurationId,
			final EngineSettings settings) throws ProjectNotFoundException, RemoteException {
		synchronized (store) {
			write(configurationOrFail(store.project(identifier, projectId), configurationId), settings);
		}
	}

	/**
	 * Removes the configuration (and forgets it as the current one).
	 *
	 * @throws RemoteException if the project has no such configuration
	 */
	public void removeEngineConfiguration(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException, RemoteException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			configurations(project).getChildren().remove(configurationOrFail(project, configurationId));
			if (configurations(project).getString("current").equals(String.valueOf(configurationId))) {
				configurations(project).addAttribute("current", "");
			}
		}
	}

	/** Returns every configuration of the project, with its parameters and cost weights. */
	public XmlMessage getEngineConfiguration(final String identifier, final int projectId) throws ProjectNotFoundException {
		return getEngineConfiguration(identifier, projectId, null);
	}

	/** Returns the configurations that meet the filters (ids, name, names), in the form above. */
	public XmlMessage getEngineConfiguration(final String identifier, final int projectId, final FiltersConfiguration filters)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element stored = configurations(store.project(identifier, projectId));
			final Element reply = Store.copy(stored);
			for (final Element configuration : stored.getChildren("engineConfiguration")) {
				if (null == filters || matches(configuration, filters.getFilters())) {
					reply.addChild(Store.deepCopy(configuration));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the configuration of that id, or null when there is none. */
	public XmlMessage getEngineConfigurationById(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element configuration = configuration(store.project(identifier, projectId), configurationId);
			return null == configuration ? null : new XmlMessageElement(Store.deepCopy(configuration));
		}
	}

	/** Returns the first configuration of that name, or null when there is none. */
	public XmlMessage getEngineConfigurationByName(final String identifier, final int projectId, final String name)
			throws ProjectNotFoundException {
		synchronized (store) {
			for (final Element configuration : configurations(store.project(identifier, projectId)).getChildren("engineConfiguration")) {
				if (configuration.getString("name").equals(name)) {
					return new XmlMessageElement(Store.deepCopy(configuration));
				}
			}
			return null;
		}
	}

	/** Returns the ids and names of the configurations: {@code <engineConfigurations current><engineConfiguration id name/>..}. */
	public XmlMessage getEngineSavedConfigurations(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element stored = configurations(store.project(identifier, projectId));
			final Element reply = Store.copy(stored);
			for (final Element configuration : stored.getChildren("engineConfiguration")) {
				final Element name = new Element("engineConfiguration");
				name.addAttribute("id", configuration.getString("id"));
				name.addAttribute("name", configuration.getString("name"));
				reply.addChild(name);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the id of the current configuration of the project, or null when none is set. */
	public Integer getCurrentEngineConfigurationId(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final String current = configurations(store.project(identifier, projectId)).getString("current");
			return current.isEmpty() ? null : Integer.valueOf(current);
		}
	}

	/**
	 * Makes the configuration the current one of the project. The second argument is the project
	 * id, as EngineBean6 passes it.
	 *
	 * @throws RemoteException if the project has no such configuration
	 */
	public void setEngineConfiguration(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException, RemoteException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			configurationOrFail(project, configurationId);
			configurations(project).addAttribute("current", configurationId);
		}
	}

	/** Returns the costs of the project with their weights in the current configuration. */
	public XmlMessage getEngineCosts(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final String current = configurations(project).getString("current");
			return costs(project, current.isEmpty() ? null : configuration(project, Integer.parseInt(current)));
		}
	}

	/**
	 * Returns the costs of the project with their weights in the configuration whose id is given
	 * (EngineBean6 passes a configuration id): {@code <costs><cost id name value weight/>..</costs>},
	 * weight missing for a cost the configuration gives none.
	 */
	public XmlMessage getEngineCosts(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return costs(project, configuration(project, configurationId));
		}
	}

	private static XmlMessage costs(final Element project, final Element configuration) {
		final Element reply = new Element("costs");
		for (final Element cost : Records.child(project, "costs").getChildren("cost")) {
			final Element copy = Store.copy(cost);
			if (null != configuration) {
				for (final Element weight : configuration.getChildren("costWeight")) {
					if (weight.getString("cost").equals(cost.getString("id"))) {
						copy.addAttribute("weight", weight.getString("weight"));
					}
				}
			}
			reply.addChild(copy);
		}
		return new XmlMessageElement(reply);
	}

	/**
	 * Sets the cost weights of the configuration of the settings (the current one when the
	 * settings name none) to those of the settings.
	 *
	 * @throws RemoteException if there is no such configuration
	 */
	public void updateEngineCosts(final String identifier, final int projectId, final EngineSettings settings)
			throws ProjectNotFoundException, RemoteException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final String current = configurations(project).getString("current");
			final int id = -1 != settings.getConfigurationId() || current.isEmpty() ? settings.getConfigurationId()
				: Integer.parseInt(current);
			final Element configuration = configurationOrFail(project, id);
			configuration.getChildren().removeAll(configuration.getChildren("costWeight"));
			writeCostWeights(configuration, settings.getCostWeight());
		}
	}

	/**
	 * Returns the moving weight of the configuration whose id is given (EngineBean6 passes a
	 * configuration id): {@code <movingWeight configurationId value/>}.
	 *
	 * @throws RemoteException if there is no such configuration
	 */
	public XmlMessage getEngineMovingWeight(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException, RemoteException {
		synchronized (store) {
			final Element configuration = configurationOrFail(store.project(identifier, projectId), configurationId);
			final Element reply = new Element("movingWeight");
			reply.addAttribute("configurationId", configurationId);
			reply.addAttribute("value", configuration.getString("movingWeight"));
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ runs

	/** Launches a run of the stand-in engine on the project (see the class comment); returns its id. */
	public int launchEngine(final String identifier, final int projectId, final EngineSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> activities = new ArrayList<Element>();
			if (settings.isPartial() && null != settings.getActivities()) {
				for (final Integer id : Records.intList((Collection<?>) settings.getActivities())) {
					final Element activity = Records.activity(project, id);
					if (null != activity) {
						activities.add(activity);
					}
				}
			} else {
				activities.addAll(Records.allActivities(project));
			}
			int placed = 0;
			for (final Element activity : activities) {
				for (final Element event : Records.events(project)) {
					if (event.getInt("activityId", -1) == activity.getInt("id")) {
						placed++;
						break;
					}
				}
			}
			final Element engine = new Element("engine");
			engine.addAttribute("id", store.newId());
			engine.addAttribute("projectId", projectId);
			engine.addAttribute("userId", store.user(identifier).getString("id"));
			engine.addAttribute("configurationId", settings.getConfigurationId());
			engine.addAttribute("engineState", "play");
			engine.addAttribute("total", activities.size());
			engine.addAttribute("current", placed);
			engine.addAttribute("best", placed);
			engine.addAttribute("currentCost", "0");
			engine.addAttribute("bestCost", "0");
			engine.addAttribute("numberIteration", 0);
			engine.addAttribute("stopMode", settings.getStopMode());
			Records.child(store.getRoot(), "engines").addChild(engine);
			return engine.getInt("id");
		}
	}

	/**
	 * Returns the state of the run: {@code <engineInfos id projectId configurationId engineState
	 * total current best currentCost bestCost numberIteration .../>}.
	 *
	 * @throws RemoteException (Engine not found) for an unknown run
	 */
	public XmlMessage getEngineInfo(final int engineId) throws RemoteException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(engine(engineId), "engineInfos"));
		}
	}

	/**
	 * Returns the state of the run as getEngineInfo does, as {@code <allEngineInfo>} with
	 * {@code <infos .../>} (the same attributes), {@code <step current last/>} (the activities
	 * placed of the total) and {@code <errors/>} (the stand-in engine reports none).
	 *
	 * @throws RemoteException (Engine not found) for an unknown run
	 */
	public XmlMessage getEngineAllInfo(final int engineId) throws RemoteException {
		synchronized (store) {
			final Element engine = engine(engineId);
			final Element reply = Store.copy(engine, "allEngineInfo");
			reply.addChild(Store.copy(engine, "infos"));
			final Element step = new Element("step");
			step.addAttribute("current", engine.getString("current"));
			step.addAttribute("last", engine.getString("total"));
			reply.addChild(step);
			reply.addChild(new Element("errors"));
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns the last state of the run, as {@code <lastEngineInfos .../>}.
	 *
	 * @throws RemoteException (Engine not found) for an unknown run
	 */
	public XmlMessage getEngineLastInfos(final int engineId) throws RemoteException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(engine(engineId), "lastEngineInfos"));
		}
	}

	/** Moves a running run to "pause". @throws RemoteException (Engine not found) for an unknown run */
	public void pauseEngine(final int engineId) throws RemoteException {
		move(engineId, "play", "pause");
	}

	/** Moves a paused run back to "play". @throws RemoteException (Engine not found) for an unknown run */
	public void resumeEngine(final int engineId) throws RemoteException {
		move(engineId, "pause", "play");
	}

	/** Stops the run. @throws RemoteException (Engine not found) for an unknown run */
	public void stopEngine(final int engineId) throws RemoteException {
		synchronized (store) {
			engine(engineId).addAttribute("engineState", "stop");
		}
	}

	/**
	 * Stops the run, noting the solution asked for (1 the first...) as its solution.
	 *
	 * @throws RemoteException (Engine not found) for an unknown run
	 */
	public void retrieveEngineSolutionAndStop(final int engineId, final int solution) throws RemoteException {
		synchronized (store) {
			final Element engine = engine(engineId);
			engine.addAttribute("engineState", "stop");
			engine.addAttribute("solution", solution);
		}
	}

	/**
	 * Returns at once: the stand-in engine computes nothing, so there is nothing to wait for.
	 *
	 * @throws RemoteException (Engine not found) for an unknown run
	 */
	public void waitEngine(final int engineId, final int maxWaitingTime) throws RemoteException {
		synchronized (store) {
			engine(engineId);
		}
	}

	/** Removes the run. @throws RemoteException (Engine not found) for an unknown run */
	public void unloadEngine(final int engineId) throws RemoteException {
		deleteEngine(engineId);
	}

	/** Removes the run. @throws RemoteException (Engine not found) for an unknown run */
	public void deleteEngine(final int engineId) throws RemoteException {
		synchronized (store) {
			Records.child(store.getRoot(), "engines").getChildren().remove(engine(engineId));
		}
	}

	/**
	 * Returns the statistics of the project for the engine to plan: {@code <engineStats engineId
	 * activities events><activitiesUnscheduled><activityUnscheduled id name/>..</activitiesUnscheduled>
	 * <activitiesNoResource><activityNoResource id name/>..</activitiesNoResource></engineStats>},
	 * unscheduled being the activities without event, no resource those that name none.
	 */
	public XmlMessage getStats(final String identifier, final int projectId, final int statsId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("engineStats");
			reply.addAttribute("engineId", statsId);
			reply.addAttribute("activities", Records.allActivities(project).size());
			reply.addAttribute("events", Records.events(project).size());
			final Element unscheduled = new Element("activitiesUnscheduled");
			final Element noResource = new Element("activitiesNoResource");
			for (final Element activity : Records.allActivities(project)) {
				boolean placed = false;
				for (final Element event : Records.events(project)) {
					placed |= event.getInt("activityId", -1) == activity.getInt("id");
				}
				if (!placed) {
					unscheduled.addChild(reference(activity, "activityUnscheduled"));
				}
				if (Records.activityResources(activity).isEmpty()) {
					noResource.addChild(reference(activity, "activityNoResource"));
				}
			}
			reply.addChild(unscheduled);
			reply.addChild(noResource);
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static Element reference(final Element activity, final String name) {
		final Element reference = new Element(name);
		reference.addAttribute("id", activity.getString("id"));
		reference.addAttribute("name", activity.getString("name"));
		return reference;
	}

	private void move(final int engineId, final String from, final String to) throws RemoteException {
		synchronized (store) {
			final Element engine = engine(engineId);
			if (from.equals(engine.getString("engineState"))) {
				engine.addAttribute("engineState", to);
			}
		}
	}

	private Element engine(final int engineId) throws RemoteException {
		final Element engine = Records.childWithId(Records.child(store.getRoot(), "engines"), "engine", engineId, false);
		if (null == engine) {
			throw new RemoteException("Engine not found: " + engineId);
		}
		return engine;
	}

	private static Element configurations(final Element project) {
		return Records.child(project, "engineConfigurations");
	}

	private static Element configuration(final Element project, final int configurationId) {
		return Records.childWithId(configurations(project), "engineConfiguration", configurationId, false);
	}

	private static Element configurationOrFail(final Element project, final int configurationId) throws RemoteException {
		final Element configuration = configuration(project, configurationId);
		if (null == configuration) {
			throw new RemoteException("Engine configuration not found: " + configurationId);
		}
		return configuration;
	}

	/** Writes the settings into a configuration element, replacing what it held (but its id). */
	private static void write(final Element configuration, final EngineSettings settings) {
		configuration.getChildren().clear();
		configuration.addAttribute("name", null == settings.getName() ? "" : settings.getName());
		configuration.addAttribute("ownerId", settings.getOwnerId());
		configuration.addAttribute("profileId", settings.getProfileId());
		configuration.addAttribute("stopMode", settings.getStopMode());
		configuration.addAttribute("delay", settings.getDelay());
		configuration.addAttribute("movingWeight", settings.getMovingWeight());
		configuration.addAttribute("partial", settings.isPartial());
		configuration.addAttribute("firstWeek", settings.getFirstWeek());
		configuration.addAttribute("lastWeek", settings.getLastWeek());
		configuration.addAttribute("activities", Records.csv(Records.intList((Collection<?>) settings.getActivities())));
		configuration.addAttribute("participants", Records.csv(Records.intList((Collection<?>) settings.getParticipants())));
		configuration.addAttribute("links", Records.csv(Records.intList((Collection<?>) settings.getLinks())));
		for (final String key : PARAMETERS) {
			String value;
			try {
				value = settings.getStringParameter(key);
			} catch (final ClassCastException e) {
				// a boolean parameter (setParameter(String, boolean) keeps a Boolean)
				value = String.valueOf(settings.getBooleanParameter(key));
			}
			if (null != value) {
				final Element parameter = new Element("parameter");
				parameter.addAttribute("name", key);
				parameter.addAttribute("value", value);
				configuration.addChild(parameter);
			}
		}
		writeCostWeights(configuration, settings.getCostWeight());
	}

	private static void writeCostWeights(final Element configuration, final MyHashTable weights) {
		if (null == weights) {
			return;
		}
		for (final HashKeyEnum keys = weights.keys(); keys.hasMoreKeys();) {
			final int cost = keys.nextKey();
			final Element weight = new Element("costWeight");
			weight.addAttribute("cost", cost);
			weight.addAttribute("weight", String.valueOf(weights.get(cost)));
			configuration.addChild(weight);
		}
	}

	/** Tells whether a configuration meets the filters of FiltersConfiguration (ids, name, names; access passes). */
	private static boolean matches(final Element configuration, final List<Filter> filters) {
		for (final Filter f : filters) {
			switch (f.getType()) {
				case FiltersTypes.FILTER_ID:
					if (!RecordFilters.ints(f.getListValue()).contains(configuration.getInt("id"))) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAME:
					if (!RecordFilters.like(configuration.getString("name"), f.getStringValue())) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAMES:
					boolean any = false;
					for (final Object name : f.getListValue()) {
						any |= String.valueOf(name).equalsIgnoreCase(configuration.getString("name"));
					}
					if (!any) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_ACCESS:
					break;
				default:
					throw new IllegalArgumentException("The stand-in does not apply filter type " + f.getType()
						+ " to engine configurations");
			}
		}
		return true;
	}
}
