/*
 * Defines the server's permissions as named constants and merges them with entries read from the
 * Permissions configuration file. Each Permission registers itself by name in a sorted map when
 * constructed, so get(name) finds built-in and file-defined permissions alike. At class
 * initialization, load() reads each child element of the file and creates a Permission for each
 * name not yet registered. It then rebuilds the global and project arrays in file order, replacing
 * the literal arrays declared above it.
 */
package com.zalmelin.server;

import com.zalmelin.config.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;

public final class Permission extends com.zalmelin.misc.Enum {
    private static final long serialVersionUID = 520L;
    /**
     * Display key given at construction. Each built-in constant uses its own name with a dollar
     * sign in front, so GLOBAL_ADD_USER has the label $GLOBAL_ADD_USER. Permissions created by
     * load() take the file's label value.
     */
    private final String label;
    private static final String FILENAME = "Permissions";
    // Must be initialized before the constants below, whose constructors register themselves here.
    private final static Map indexByName =
        new TreeMap();
    /**
     * Every GLOBAL_ constant passes true for the global flag and every PROJECTS_ constant passes
     * false.
     */
    public static final Permission GLOBAL_ADD_GROUP = new Permission(
        "GLOBAL_ADD_GROUP", "$GLOBAL_ADD_GROUP", true);
    public static final Permission GLOBAL_ADD_USER = new Permission(
        "GLOBAL_ADD_USER", "$GLOBAL_ADD_USER", true);
    public static final Permission GLOBAL_REMOVE_GROUP = new Permission(
        "GLOBAL_REMOVE_GROUP", "$GLOBAL_REMOVE_GROUP", true);
    public static final Permission GLOBAL_REMOVE_USER = new Permission(
        "GLOBAL_REMOVE_USER", "$GLOBAL_REMOVE_USER", true);
    public static final Permission GLOBAL_MODIFY_GROUP = new Permission(
        "GLOBAL_MODIFY_GROUP", "$GLOBAL_MODIFY_GROUP", true);
    public static final Permission GLOBAL_MODIFY_USER = new Permission(
        "GLOBAL_MODIFY_USER", "$GLOBAL_MODIFY_USER", true);
    public static final Permission GLOBAL_MODIFY_RIGHTS = new Permission(
        "GLOBAL_MODIFY_RIGHTS", "$GLOBAL_MODIFY_RIGHTS", true);
    public static final Permission GLOBAL_CREATE_PROJECT = new Permission(
        "GLOBAL_CREATE_PROJECT", "$GLOBAL_CREATE_PROJECT", true);
    public static final Permission GLOBAL_REMOVE_PROFILE = new Permission(
            "GLOBAL_REMOVE_PROFILE", "$GLOBAL_REMOVE_PROFILE", true);
    public static final Permission GLOBAL_MODIFY_PROFILE = new Permission(
            "GLOBAL_MODIFY_PROFILE", "$GLOBAL_MODIFY_PROFILE", true);
    public static final Permission GLOBAL_ADD_PROFILE = new Permission(
        "GLOBAL_ADD_PROFILE", "$GLOBAL_ADD_PROFILE", true);
    public static final Permission GLOBAL_USE_CLIENT = new Permission(
        "GLOBAL_USE_CLIENT", "$GLOBAL_USE_CLIENT", true);
    public static final Permission PROJECTS_MODIFY_RIGHTS = new Permission(
        "PROJECTS_MODIFY_RIGHTS", "$PROJECTS_MODIFY_RIGHTS", false);

    public static final Permission PROJECTS_CREATE_PARTICIPANT = new Permission(
        "PROJECTS_CREATE_PARTICIPANT", "$PROJECTS_CREATE_PARTICIPANT", false);
    public static final Permission PROJECTS_CREATE_STUDENT = new Permission(
        "PROJECTS_CREATE_STUDENT", "$PROJECTS_CREATE_STUDENT", false);
    public static final Permission PROJECTS_CREATE_TEACHER = new Permission(
        "PROJECTS_CREATE_TEACHER", "$PROJECTS_CREATE_TEACHER", false);
    public static final Permission PROJECTS_CREATE_ROOM = new Permission(
        "PROJECTS_CREATE_ROOM", "$PROJECTS_CREATE_ROOM", false);
    public static final Permission PROJECTS_CREATE_EQUIPMENT = new Permission(
        "PROJECTS_CREATE_EQUIPMENT", "$PROJECTS_CREATE_EQUIPMENT", false);
    public static final Permission PROJECTS_CREATE_CATEGORY5 = new Permission(
        "PROJECTS_CREATE_CATEGORY5", "$PROJECTS_CREATE_CATEGORY5", false);
    public static final Permission PROJECTS_CREATE_CATEGORY6 = new Permission(
        "PROJECTS_CREATE_CATEGORY6", "$PROJECTS_CREATE_CATEGORY6", false);
    public static final Permission PROJECTS_CREATE_CATEGORY7 = new Permission(
        "PROJECTS_CREATE_CATEGORY7", "$PROJECTS_CREATE_CATEGORY7", false);
    public static final Permission PROJECTS_CREATE_CATEGORY8 = new Permission(
        "PROJECTS_CREATE_CATEGORY8", "$PROJECTS_CREATE_CATEGORY8", false);

    public static final Permission PROJECTS_CREATE_ACTIVITY = new Permission(
        "PROJECTS_CREATE_ACTIVITY", "$PROJECTS_CREATE_ACTIVITY", false);
    public static final Permission PROJECTS_CREATE_ROOT_ACTIVITY = new Permission(
        "PROJECTS_CREATE_ROOT_ACTIVITY", "$PROJECTS_CREATE_ROOT_ACTIVITY", false);
    public static final Permission PROJECTS_CREATE_LINK = new Permission(
        "PROJECTS_CREATE_LINK", "$PROJECTS_CREATE_LINK", false);
    public static final Permission PROJECTS_EDIT_COSTS = new Permission(
        "PROJECTS_EDIT_COSTS", "$PROJECTS_EDIT_COSTS", false);
    public static final Permission PROJECTS_CREATE_SITES = new Permission(
        "PROJECTS_CREATE_SITES", "$PROJECTS_CREATE_SITES", false);
    public static final Permission PROJECTS_EDIT_SITES = new Permission(
        "PROJECTS_EDIT_SITES", "$PROJECTS_EDIT_SITES", false);

    public static final Permission PROJECTS_EDIT_COUNTERSMOVING = new Permission(
        "PROJECTS_EDIT_COUNTERSMOVING", "$PROJECTS_EDIT_COUNTERSMOVING", false);
    public static final Permission PROJECTS_EDIT_CALENDAR = new Permission(
        "PROJECTS_EDIT_CALENDAR", "$PROJECTS_EDIT_CALENDAR", false);
    public static final Permission PROJECTS_EDIT_DEFAULT_GRID = new Permission(
        "PROJECTS_EDIT_DEFAULT_GRID", "$PROJECTS_EDIT_DEFAULT_GRID", false);

    public static final Permission PROJECTS_EDIT_GRID = new Permission(
        "PROJECTS_EDIT_GRID", "$PROJECTS_EDIT_GRID", false);

    public static final Permission PROJECTS_EDIT_SPECIFIC_GRID = new Permission(
        "PROJECTS_EDIT_SPECIFIC_GRID", "$PROJECTS_EDIT_SPECIFIC_GRID", false);
    public static final Permission PROJECTS_START_OPTIMIZATION = new Permission(
        "PROJECTS_START_OPTIMIZATION", "$PROJECTS_START_OPTIMIZATION", false);
    public static final Permission PROJECTS_FORCE_SCHEDULING = new Permission(
        "PROJECTS_FORCE_SCHEDULING", "$PROJECTS_FORCE_SCHEDULING", false);    
    public static final Permission PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS = new Permission(
    	"PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS", "$PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS", false);
    public static final Permission PROJECTS_CREATE_CONFIGURATION = new Permission(
        "PROJECTS_CREATE_CONFIGURATION", "$PROJECTS_CREATE_CONFIGURATION", false);
    public static final Permission PROJECTS_CREATE_TIMEFRAME = new Permission(
        "PROJECTS_CREATE_TIMEFRAME", "$PROJECTS_CREATE_TIMEFRAME", false);
    public static final Permission PROJECTS_CREATE_DYNAMIC_LIST = new Permission(
        "PROJECTS_CREATE_DYNAMIC_LIST", "$PROJECTS_CREATE_DYNAMIC_LIST", false);
    public static final Permission PROJECTS_PAC_ATTENDANCE = new Permission(
        "PROJECTS_PAC_ATTENDANCE", "$PROJECTS_PAC_ATTENDANCE", false);
    public static final Permission PROJECTS_PAC_CHECKING = new Permission(
        "PROJECTS_PAC_CHECKING", "$PROJECTS_PAC_CHECKING", false);
    public static final Permission PROJECTS_PAC_DASHBOARD = new Permission(
        "PROJECTS_PAC_DASHBOARD", "$PROJECTS_PAC_DASHBOARD", false);
    public static final Permission PROJECTS_PAC_ASSIGNMENT = new Permission(
        "PROJECTS_PAC_ASSIGNMENT", "$PROJECTS_PAC_ASSIGNMENT", false);
    /**
     * Holds the permissions that load() created because their names were not yet registered. It is
     * empty until load() runs and is replaced by each call.
     */
    private static Permission[] DYNAMIC = new Permission[0];
    /**
     * These are initial contents only: the static block below runs after these initializers, and
     * load() replaces this array and the one below with lists built from the file.
     */
    private static Permission[] GLOBAL_PERMISSIONS =
            {
                GLOBAL_ADD_GROUP, GLOBAL_ADD_USER, GLOBAL_REMOVE_GROUP,
                GLOBAL_REMOVE_USER, GLOBAL_MODIFY_GROUP, GLOBAL_MODIFY_USER,
                GLOBAL_MODIFY_RIGHTS, GLOBAL_CREATE_PROJECT, GLOBAL_REMOVE_PROFILE,
                GLOBAL_MODIFY_PROFILE, GLOBAL_ADD_PROFILE, GLOBAL_USE_CLIENT
            };
    private static Permission[] PROJECTS_PERMISSIONS =
            {
                PROJECTS_MODIFY_RIGHTS, PROJECTS_CREATE_PARTICIPANT,
                PROJECTS_CREATE_ACTIVITY, PROJECTS_CREATE_ROOT_ACTIVITY,
                PROJECTS_CREATE_LINK, PROJECTS_EDIT_COSTS,
                PROJECTS_CREATE_SITES, PROJECTS_EDIT_SITES,
                PROJECTS_EDIT_COUNTERSMOVING, PROJECTS_EDIT_CALENDAR,
                PROJECTS_EDIT_DEFAULT_GRID, PROJECTS_EDIT_SPECIFIC_GRID,
                PROJECTS_START_OPTIMIZATION, PROJECTS_FORCE_SCHEDULING,
                PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS,
                PROJECTS_CREATE_CONFIGURATION, PROJECTS_CREATE_TIMEFRAME,
                PROJECTS_CREATE_DYNAMIC_LIST, PROJECTS_PAC_ATTENDANCE,
                PROJECTS_PAC_CHECKING, PROJECTS_PAC_DASHBOARD, PROJECTS_PAC_ASSIGNMENT,
                PROJECTS_CREATE_STUDENT, PROJECTS_CREATE_TEACHER, PROJECTS_CREATE_ROOM,
                PROJECTS_CREATE_EQUIPMENT, PROJECTS_CREATE_CATEGORY5, PROJECTS_CREATE_CATEGORY6,
                PROJECTS_CREATE_CATEGORY7, PROJECTS_CREATE_CATEGORY8
            };

    static {
        // Must stay after the array initializers above; if it ran first, those initializers would
        // then overwrite the arrays load() built. An exception thrown by load() here fails class
        // initialization, leaving Permission unusable.
        load();
    }

    public String getLabel() {
        return label;
    }

    public boolean isGlobal() {
        return global;
    }

    /**
     * Fixed at construction. For permissions created by load() it is true only when the file's
     * type value equals global, ignoring case.
     */
    private final boolean global;

    private Permission(String name, String lbl, boolean global) {
        super(name);
        // The instance registers itself under its name in the TreeMap. A second instance with an
        // equal name would replace the first in the map, which is why load() checks get(name)
        // before constructing.
        indexByName.put(name, this);
        this.global = global;
        label = lbl;
    }

    /**
     * Looks the name up in indexByName and returns null when no Permission of that name has been
     * constructed.
     */
    public static Permission get(String name) {
        return (Permission) indexByName.get(name);
    }

    /**
     * Returns the shared array itself, not a copy. load() assigns a new array rather than changing
     * this one, so a caller holding an earlier result keeps the old contents after a reload.
     */
    public static Permission[] getGlobalPermissions() {
        return GLOBAL_PERMISSIONS;
    }

    /**
     * Returns the live project array under the same rules as getGlobalPermissions.
     */
    public static Permission[] getProjectPermissions() {
        return PROJECTS_PERMISSIONS;
    }

    /**
     * Synchronized on the class, so calls to load() run one at a time; being public, it can be
     * called again after initialization. A repeated call recreates none of the names an earlier
     * call registered. For example, if the file held A and B on the first call and A, B and C on
     * the second, DYNAMIC ends up holding only C.
     */
    public static synchronized void load() {
        List globalList = new ArrayList();
        List projectsList = new ArrayList();
        List list = new ArrayList();
        // Reads the configuration named Permissions through ConfigManager. Each child of the
        // returned root element describes one permission through its name, label and type values.
        Element root = ConfigManager.getInstance().readXmlFile(FILENAME);
        Iterator it = root.children();

        while (it.hasNext()) {
            Element element = (Element) it.next();
            String name = element.getString("name");
            String label = element.getString("label");
            // Any type value other than global in any letter case, for example project, makes the
            // entry a project permission.
            boolean isGlobal = "global".equalsIgnoreCase(element.getString("type"));

            // Only unregistered names produce a new Permission. For a known name, including a
            // built-in constant, the file's label and type leave the existing instance unchanged.
            if (null == get(name)) {
                list.add(new Permission(name, label, isGlobal));
            }

            // The target list follows the file's type, not the instance's isGlobal(). An entry
            // naming GLOBAL_ADD_USER with type project lands in the project array, while
            // isGlobal() still returns true. A name listed twice in the file appears twice in the
            // resulting array.
            if (isGlobal) {
                globalList.add(get(name));
            } else {
                projectsList.add(get(name));
            }
        }

        // Copies each list into a new array of exact size, so all three arrays follow the file's
        // order. A file with no children leaves all three empty.
        DYNAMIC = new Permission[list.size()];
        list.toArray(DYNAMIC);
        GLOBAL_PERMISSIONS = new Permission[globalList.size()];
        globalList.toArray(GLOBAL_PERMISSIONS);
        PROJECTS_PERMISSIONS = new Permission[projectsList.size()];
        projectsList.toArray(PROJECTS_PERMISSIONS);
    }
}
