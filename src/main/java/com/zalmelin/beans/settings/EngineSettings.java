package com.zalmelin.beans.settings;

import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable request for the scheduling engine: the server address, run options, and a
 * string-keyed parameter map. Most numeric and boolean setters turn values into entries in that
 * map.
 */
public final class EngineSettings implements Serializable {
    
    private static final long serialVersionUID = 520L;
    
    private String server;
    private String port;
    
    private int firstWeek = 0;
    private int lastWeek = 0;
    
    /**
     * The default delay is 600. The unit is not defined in this class.
     */
    private int delay = 600;
    
    private String name;
    
    /**
     * Profile and owner start at -2, while configurationId starts at -1. Keep these sentinels
     * distinct when testing for unset.
     */
    private int profileId = -2;
    private int ownerId = -2;
    
    // Stop mode
    public static final int GET_BEST_SOLUTION = 0;
    public static final int GET_LAST_SOLUTION = 1;
    public static final int NOT_GET_SOLUTION = 2;
    public static final int WAIT_FOR_GET_SOLUTION = 3;
    /**
     * Stop mode is one of the four constants above. Any int is accepted and none is validated.
     */
    private int stop_mode = GET_BEST_SOLUTION;
    
    /**
     * Parameter keys and option values are sent as plain strings. Renaming one changes what the
     * engine receives.
     */
    public static final String PARAM_INITIAL_PLACEMENT = "placement";
    public static final String CLEAR_ALL = "clear_all";
    public static final String START_FROM_EXISTING = "start_from_existing";
    public static final String LOCK_DATES = "lock_dates";
    public static final String LOCK_PARTICIPANTS = "lock_participants";
    
    public static final String PARAM_ENGINE_MODE = "engine_modes";
    
    public static final String SCHEDULE = "calcul_et";
    public static final String OPTIMIZE = "optimize_costs";
    public static final String QUALITY = "optimize_quality";
    
    public static final String PARAM_PRIORITY_ACTIVITY = "priority_activity";
    public static final String PARAM_PRIORITY_RESOURCE = "priority_resource";
    public static final String PARAM_NB_WEEKS = "nb_weeks";
    public static final String PARAM_USE_COSTS = "use_costs";
    public static final String PARAM_PLANIFY_LUNCHES = "planify_lunches";
    
    // Engine tracking
    public static final String PARAM_STATS_SIZE = "statistics_size";
    public static final String PARAM_LEVEL_DETAIL = "level_detail";
    public static final String LOW = "low";
    public static final String MEDIUM = "medium";
    public static final String HIGH = "high";
    
    // Schedule parameters
    public static final String PARAM_SCHEDULE_DEFAULT = "default_planification";
    public static final String PARAM_SCHEDULE_MODE = "planification";
    public static final String PARAM_SCHEDULE_PARTICIPANT_CHOICE = "participant_choice";
    public static final String PARAM_SCHEDULE_PARTICIPANT_SEARCH_EXHAUSTIVITY = "search_exhaustivity";
    
    // Planification mode
    public static final int AUTOMATIC = 0;
    public static final int STRICT = 1;
    public static final int FLEXIBLE = 2;
    public static final int PRIORITY = 3;
    public static final int STRICT_PRIORITY = 4;
    public static final int HIERARCHY = 5;
    public static final int ASAP = 6;
    
    // Participant choice
    public static final int STANDARD = 0;
    
    // Optimize parameters
    public static final String PARAM_OPTIMIZE_DEFAULT = "default_optimization";
    public static final String PARAM_OPTIMIZE_NUMBER_OF_STAGES = "number_of_stages";
    public static final String PARAM_OPTIMIZE_NUMBER_ITERATION_BY_STAGE = "number_of_iteration_by_stages";
    public static final String PARAM_OPTIMIZE_SEARCH_SPEED = "search_speed";
    public static final String PARAM_OPTIMIZE_IMPROVEMENT_STAGE_SPEED = "Improvement_stage_speed";
    
    // Heuristic weights
    public static final String PARAM_HEURISTIC_SCHEDULE_MOVE = "MoveActivities";
    public static final String PARAM_HEURISTIC_AFFECTATION_MOVE = "ChangeResources";
    public static final String PARAM_HEURISTIC_GREEDY_MOVE = "ImprovingMovement";
    public static final String PARAM_HEURISTIC_PERMUTATION_MOVE = "ResourceSwap";
    public static final String PARAM_HEURISTIC_CALENDAR_PREF_WEIGHT = "AvailbilityPreference";
    
    // Quality parameter
    public static final String PARAM_QUALITY_DEFAULT = "default_quality";
    public static final String PARAM_QUALITY_MINIMUM_INOCUPATION = "minimum_duration_occupation";
    public static final String PARAM_QUALITY_MAXIMUM_INOCUPATION = "maximum_duration_occupation";
    public static final String PARAM_QUALITY_WEIGHT = "quality_weight";
    public static final String PARAM_QUALITY_SEARCH_SPEED = "quality_search_speed";
    
    private HashMap parameters;
    
    private MyHashTable costsWeight;
    
    private double movingWeight;
    
    private boolean partial = false;
    
    private List activities;
    private List participants;
    private List links;
    
    private int configurationId = -1;
    
    /**
     * Creates a new <code>EngineSettings</code> object.
     *
     * @param hostname
     *            a <code>String</code> value
     * @param hostport
     *            a <code>String</code> value
     */
    public EngineSettings(final String hostname, final String hostport) {
        // The constructor creates the parameter map and the cost-weight table, so neither is ever
        // null afterwards.
        server = hostname;
        port = hostport;
        parameters = new HashMap();
        costsWeight = new MyHashTable();
        movingWeight = 0;
    }
    
    public void setServer(final String host) {
        server = host;
    }
    
    public void setServerPort(final String port) {
        this.port = port;
    }
    
    public void setPartial(final boolean partial) {
        this.partial = partial;
    }
    
    /**
     * Turns on partial mode and stores the lists themselves, not copies, along with the week
     * range. The one-argument setPartial only flips the flag and leaves the lists and weeks as
     * they are.
     */
    public void setPartial(final List activities, final List participants, final List links, final int firstWeek, final int lastWeek) {
        
        partial = true;
        
        this.activities = activities;
        this.participants = participants;
        this.links = links;
        
        this.firstWeek = firstWeek;
        this.lastWeek = lastWeek;
    }
    
    public String getServer() {
        return server;
    }
    
    public String getPort() {
        return port;
    }
    
    public void setStopMode(final int mode) {
        stop_mode = mode;
    }
    
    public int getStopMode() {
        return stop_mode;
    }
    
    /**
     * Sets a parameter in the EngineSettings object.
     *
     * @param key
     *            a <code>String</code> value
     * @param value
     *            a <code>String</code> value
     */
    public void setParameter(final String key, final String value) {
        // A later call with the same key replaces the earlier value.
        parameters.put(key, value);
    }
    
    /**
     * Sets a parameter in the EngineSettings object.
     *
     * @param key
     *            a <code>String</code> value
     * @param value
     *            an <code>int</code> value
     */
    public void setParameter(final String key, final int value) {
        // Ints are stored as their decimal string, for example 5 becomes "5". getIntParameter
        // parses them back.
        parameters.put(key, "" + value);
    }
    
    /**
     * Sets a parameter in the EngineSettings object.
     *
     * @param key
     *            a <code>String</code> value
     * @param value
     *            a <code>double</code> value
     */
    public void setParameter(final String key, final double value) {
        // Doubles are stored as their string form, for example 0.5 becomes "0.5".
        // getDoubleParameter parses them back.
        parameters.put(key, "" + value);
    }
    
    /**
     * Sets a parameter in the EngineSettings object.
     *
     * @param key
     *            a <code>String</code> value
     * @param value
     *            an <code>boolean</code> value
     */
    public void setParameter(final String key, final boolean value) {
        // Booleans are autoboxed and stored as Boolean, not String. Only getBooleanParameter can
        // read them; the other getters cast to String and would throw ClassCastException.
        parameters.put(key, value);
    }
    
    /**
     * Sets an Engine Mode as <code>Schedule</code>, <code>Optimize</code> or both.
     *
     * @param mode
     *            a <code>String</code> value
     * @param placement
     *            a <code>String</code> value
     */
    public void setEngineModes(final String mode, final String placement) {
        // Mode and placement are both stored as strings, for example SCHEDULE with CLEAR_ALL.
        setParameter(PARAM_ENGINE_MODE, mode);
        setParameter(PARAM_INITIAL_PLACEMENT, placement);
    }
    
    /**
     * Sets parameters in the MainTab.
     *
     * @param pact
     *            a <code>boolean</code> value
     * @param pres
     *            a <code>boolean</code> value
     * @param nbw
     *            an <code>int</code> value
     * @param uc
     *            a <code>boolean</code> value
     * @param pl
     *            a <code>boolean</code> value
     */
    public void setMain(final boolean pact, final boolean pres, final int nbw, final boolean uc, final boolean pl) {
        setParameter(PARAM_PRIORITY_ACTIVITY, pact);
        setParameter(PARAM_PRIORITY_RESOURCE, pres);
        setParameter(PARAM_NB_WEEKS, nbw);
        setParameter(PARAM_USE_COSTS, uc);
        setParameter(PARAM_PLANIFY_LUNCHES, pl);
    }
    
    /**
     * Sets values in the EngineTrackingTab.
     *
     * @param stats_size
     *            an <code>int</code> value
     * @param detail_level
     *            a <code>String</code> value
     */
    public void setEngineTracking(final int stats_size, final String detail_level) {
        setParameter(PARAM_STATS_SIZE, stats_size);
        setParameter(PARAM_LEVEL_DETAIL, detail_level);
    }
    
    /**
     * Sets values in the ScheduleTab when 'default_planification' is unchecked.
     *
     * @param mode
     *            an <code>int</code> value
     * @param search_exhaustivity
     *            an <code>int</code> value
     */
    public void setSchedule(final int mode, final int search_exhaustivity) {
        // Setting the default flag to false marks the schedule values below as explicit.
        setParameter(PARAM_SCHEDULE_DEFAULT, false);
        setParameter(PARAM_SCHEDULE_MODE, mode);
        // This overload always uses STANDARD participant choice.
        setParameter(PARAM_SCHEDULE_PARTICIPANT_CHOICE, STANDARD);
        setParameter(PARAM_SCHEDULE_PARTICIPANT_SEARCH_EXHAUSTIVITY, search_exhaustivity);
    }
    
    /**
     * Sets values in the ScheduleTab when 'default_planification' is unchecked.
     *
     * @param mode
     *            an <code>int</code> value
     * @param participantChoice
     *            an <code>int</code> value
     * @param search_exhaustivity
     *            an <code>int</code> value
     */
    public void setSchedule(final int mode, final int participantChoice, final int search_exhaustivity) {
        setParameter(PARAM_SCHEDULE_DEFAULT, false);
        setParameter(PARAM_SCHEDULE_MODE, mode);
        setParameter(PARAM_SCHEDULE_PARTICIPANT_CHOICE, participantChoice);
        setParameter(PARAM_SCHEDULE_PARTICIPANT_SEARCH_EXHAUSTIVITY, search_exhaustivity);
    }
    
    /**
     * Sets values in the OptimizeTab when 'default_optimization' is unchecked.
     *
     * @param nstages
     *            an <code>int</code> value
     * @param niteration
     *            an <code>int</code> value
     * @param speed
     *            a <code>double</code> value
     * @param speed2
     *            an <code>int</code> value
     */
    public void setOptimization(final int nstages, final int niteration, final double speed, final int speed2) {
        // Turns off the default optimization so the explicit values take effect. The first speed
        // is a double and the second is an int.
        setParameter(PARAM_OPTIMIZE_DEFAULT, false);
        setParameter(PARAM_OPTIMIZE_NUMBER_OF_STAGES, nstages);
        setParameter(PARAM_OPTIMIZE_NUMBER_ITERATION_BY_STAGE, niteration);
        setParameter(PARAM_OPTIMIZE_SEARCH_SPEED, speed);
        setParameter(PARAM_OPTIMIZE_IMPROVEMENT_STAGE_SPEED, speed2);
    }
    
    /**
     * Sets values in the QualityTab when 'default_quality' is unchecked.
     *
     * @param pmin_inocc
     *            an <code>int</code> value
     * @param pmax_inocc
     *            an <code>int</code> value
     * @param weight
     *            an <code>int</code> value
     * @param search_speed
     *            an <code>int</code> value
     */
    public void setQuality(final int pmin_inocc, final int pmax_inocc, final int weight, final int search_speed) {
        // Turns off the default quality settings before storing the explicit values.
        setParameter(PARAM_QUALITY_DEFAULT, false);
        setParameter(PARAM_QUALITY_MINIMUM_INOCUPATION, pmin_inocc);
        setParameter(PARAM_QUALITY_MAXIMUM_INOCUPATION, pmax_inocc);
        setParameter(PARAM_QUALITY_WEIGHT, weight);
        setParameter(PARAM_QUALITY_SEARCH_SPEED, search_speed);
    }
    
    /**
     * Sets values in the HeuristicTab.
     *
     * @param move_act
     *            an <code>int</code> value
     * @param change_res
     *            an <code>int</code> value
     * @param improve
     *            an <code>int</code> value
     * @param permute
     *            an <code>int</code> value
     * @param avail_pref
     *            an <code>int</code> value
     */
    public void setHeuristics(final int move_act, final int change_res, final int improve, final int permute, final int avail_pref) {
        setParameter(PARAM_HEURISTIC_SCHEDULE_MOVE, move_act);
        setParameter(PARAM_HEURISTIC_AFFECTATION_MOVE, change_res);
        setParameter(PARAM_HEURISTIC_GREEDY_MOVE, improve);
        setParameter(PARAM_HEURISTIC_PERMUTATION_MOVE, permute);
        setParameter(PARAM_HEURISTIC_CALENDAR_PREF_WEIGHT, avail_pref);
    }
    
    public int getDelay() {
        return delay;
    }
    
    public void setDelay(final int delay) {
        this.delay = delay;
    }
    
    public void setConfigurationId(final int configurationId) {
        this.configurationId = configurationId;
    }
    
    /**
     * Gets the value of a specific parameter from the EngineSettings.
     *
     * @param key
     *            a <code>String</code> value
     * @return a <code>String</code> value
     */
    public String getStringParameter(final String key) {
        // A missing key returns null. The stored value must be a String, or the cast throws.
        if (null != parameters.get(key)) {
            return (String) parameters.get(key);
        }
        return null;
    }
    
    /**
     * Gets the value of a specific parameter from the EngineSettings.
     *
     * @param key
     *            a <code>String</code> value
     * @return an <code>int</code> value
     */
    public int getIntParameter(final String key) {
        // A missing key returns -1, which cannot be told apart from a stored -1. A non-numeric
        // string throws NumberFormatException.
        if (null != parameters.get(key)) {
            return Integer.parseInt((String) parameters.get(key));
        }
        return -1;
    }
    
    /**
     * Gets the value of a specific parameter from the EngineSettings.
     *
     * @param key
     *            a <code>String</code> value
     * @return an <code>boolean</code> value
     */
    public boolean getBooleanParameter(final String key) {
        // A missing key returns true, not false. A value stored as a String here throws
        // ClassCastException.
        if (null != parameters.get(key)) {
            return (Boolean) parameters.get(key);
        }
        return true;
    }
    
    /**
     * Gets the value of a specific parameter from the EngineSettings.
     *
     * @param key
     *            a <code>String</code> value
     * @return a <code>double</code> value
     */
    public double getDoubleParameter(final String key) {
        // A missing key returns -1.0.
        if (null != parameters.get(key)) {
            return Double.parseDouble((String) parameters.get(key));
        }
        return -1;
    }
    
    public void setCostWeight(final int costId, final int pondUse) {
        // The cost id is the key, so setting the same cost again replaces its weight.
        costsWeight.put(costId, new Integer(pondUse));
    }
    
    public MyHashTable getCostWeight() {
        return costsWeight;
    }
    
    public boolean isPartial() {
        return partial;
    }
    
    public List getActivities() {
        return activities;
    }
    
    public List getParticipants() {
        return participants;
    }
    
    /**
     * Returns the same list as getParticipants.
     */
    public List getResources() {
        return participants;
    }
    
    public List getLinks() {
        return links;
    }
    
    public int getFirstWeek() {
        return firstWeek;
    }
    
    public int getLastWeek() {
        return lastWeek;
    }
    
    public int getConfigurationId() {
        return configurationId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public int getProfileId() {
        return profileId;
    }
    
    public int getOwnerId() {
        return ownerId;
    }
    
    /**
     * The profile is stored directly; unlike DisplaySettings, no change flag is kept.
     */
    public void setProfileId(final int profilId) {
        profileId = profilId;
    }
    
    public void setOwnerId(final int ownerId) {
        this.ownerId = ownerId;
    }
    
    public double getMovingWeight() {
        return movingWeight;
    }
    
    public void setMovingWeight(final double movingWeight) {
        this.movingWeight = movingWeight;
    }
}
