/*
 * Holds the web display settings read from the WebDisplay XML file through ConfigManager, in one
 * shared instance built when the class loads. The constructor and refresh both pass the loaded
 * root to parseElements, which rebuilds the per-category checkbox maps and overwrites the cookie,
 * tab, graphic and piano flags; the getters only read that state. The per-field accessors such as
 * showName look up category 0, where activity checkboxes are stored. getDisplayConfigurationId
 * matches the configured graphic name against the display configurations returned by AdeApi.
 */
package com.zalmelin.beans;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public final class WebDisplayManager {

    /**
     * Name handed to ConfigManager.readXmlFile; the loaded root is used only if it is an options
     * element.
     */
    private static final String XMLFILE  = "WebDisplay";

    private static final String ROOT                        = "options";
    private static final String ELT_TAB                     = "tab";
    private static final String ELT_ACTIVITY                = "activity";
    private static final String ELT_CHECKBOX                = "checkbox";
    private static final String ELT_CATEGORY                = "category";
    private static final String ELT_GRAPHIC                 = "graphic";
    private static final String ELT_PIANO                   = "piano";

    private static final String ATTR_COOKIE = "cookie";
    private static final String ATTR_DISPLAY = "display";
    private static final String ATTR_CONFIGURATION = "configuration";
    private static final String ATTR_WEEKS = "weeks";
    private static final String ATTR_DAYS = "days";
    private static final String ATTR_ID = "id";
    private static final String ATTR_VALUE = "value";
    private static final String ATTR_TYPE = "type";

    // displayable activity fields
    private static final String NAME = "NAME";
    private static final String WEEK = "WEEK";
    private static final String DAY = "DAY";
    private static final String DATE = "DATE";
    private static final String TIME = "TIME";
    private static final String STAGE = "STAGE";
    private static final String CODE_ACTIVITY = "CODE_ACTIVITY";
    private static final String TYPE_ACTIVITY = "TYPE_ACTIVITY";
    private static final String WEB_ACTIVITY = "WEB_ACTIVITY";
    private static final String DURATION = "DURATION";
    private static final String SIZE = "SIZE";
    private static final String MAXSEATS = "MAXSEATS";
    private static final String SEATSLEFT = "SEATSLEFT";
    private static final String CODEX_ACTIVITY = "CODEX_ACTIVITY";
    private static final String CODEY_ACTIVITY = "CODEY_ACTIVITY";
    private static final String CODEZ_ACTIVITY = "CODEZ_ACTIVITY";
    private static final String TIMEZONE_ACTIVITY = "TIMEZONE_ACTIVITY";
    private static final String INFO_ACTIVITY = "INFO_ACTIVITY";
    private static final String INFO_EVENT = "INFO_EVENT";



    /**
     * These flags are set only by parseElements and are not cleared by reset, so a reload whose
     * file lacks a tab, graphic or piano element keeps the previous values.
     */
    private boolean showTab;
    private boolean showGraphic;
    private String  configuration;
    private boolean showWeeks;
    private boolean showDays;

    /**
     * The file is read once, when the class is initialized; later edits to it take effect only
     * through refresh.
     */
    private static WebDisplayManager instance = new WebDisplayManager();
    private boolean cookie;

    /**
     * Maps a category number to a map from checkbox id to checked value; initOptions creates keys
     * 0 to 8, and key 0 holds the activity fields read by the per-field show methods.
     */
    private HashMap<Integer, HashMap<String, Boolean>> options = new HashMap<Integer, HashMap<String, Boolean>>();

    /**
     * initOptions runs first so lookups still find empty category maps when the file cannot be
     * read; a read or parse failure is only printed, and anything not yet parsed keeps its default
     * (false, null or an empty map).
     */
    private WebDisplayManager() {
        initOptions();
        try {
            parseElements(ConfigManager.getInstance().readXmlFile(XMLFILE));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the same file; if the read fails or the root is not options, the current settings
     * stay as they are because parseElements returns before reset.
     */
    public void refresh() {
    	try {
            parseElements(ConfigManager.getInstance().readXmlFile(XMLFILE));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static WebDisplayManager getInstance() {
        return instance;
    }

    public boolean checkCookie() {
        return cookie;
    }

    public boolean showTab() {
        return showTab;
    }

    public boolean showGraphic() {
        return showGraphic;
    }

    public boolean showPianoWeeks() {
        return showWeeks;
    }

    public boolean showPianoDays() {
        return showDays;
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * Sorts ade's display configurations by name and returns the id of the one whose name equals
     * getConfiguration(), or -1 if none does. The scan never stops early, so with duplicate names
     * the last one after the stable sort wins. Example: configuration "Week" with children (4,
     * "Month") and (7, "Week") returns 7.
     */
    public int getDisplayConfigurationId(String course, AdeApi ade) throws ProjectNotFoundException, RemoteException {

        int displayConfId = -1;
        Element elt        = ade.getDisplayConfigurations(null);
        Element[] children = elt.getChildrenArray();

        Arrays.sort(children, new Comparator<Element>() {
            public int compare(Element elt1, Element elt2) {
                return elt1.getString("name").compareTo(elt2.getString("name"));
            }
        });

        for (Element child : children) {
            int displayid  = child.getInt("id");
            String display = child.getString("name");
            if (getConfiguration().equals(display))
                displayConfId = displayid;
        }

        return displayConfId;

    }

    /**
     * Returns false when the id never appeared as a checkbox in that category, otherwise the
     * stored value; a checkbox NAME with value false under an activity element makes showName
     * return that stored false.
     */
    public boolean isFieldCategoryCheckedByName(final int CATEGORY, String FIELD) {
        HashMap<String, Boolean> cat = options.get(CATEGORY);
        if(!cat.containsKey(FIELD)) return false;
        return cat.get(FIELD);
    }

    /**
     * Each per-field accessor down to showInfoEvent reads category 0, filled from checkboxes under
     * activity elements and under any category element of type 0.
     */
    public boolean showName() {
        return isFieldCategoryCheckedByName(0, NAME);
    }

    public boolean showWeek() {
        return isFieldCategoryCheckedByName(0, WEEK);
    }

    public boolean showDay() {
        return isFieldCategoryCheckedByName(0, DAY);
    }

    public boolean showStage() {
        return isFieldCategoryCheckedByName(0, STAGE);
    }

    public boolean showDate() {
        return isFieldCategoryCheckedByName(0, DATE);
    }

    public boolean showTime() {
        return isFieldCategoryCheckedByName(0, TIME);
    }

    public boolean showCodeActivity() {
        return isFieldCategoryCheckedByName(0, CODE_ACTIVITY);
    }

    public boolean showTypeActivity() {
        return isFieldCategoryCheckedByName(0, TYPE_ACTIVITY);
    }

    public boolean showUrlActivity() {
        return isFieldCategoryCheckedByName(0, WEB_ACTIVITY);
    }

    public boolean showDuration() {
        return isFieldCategoryCheckedByName(0, DURATION);
    }

    public boolean showSizeActivity() {
        return isFieldCategoryCheckedByName(0, SIZE);
    }

    public boolean showMaxSeatsActivity() {
        return isFieldCategoryCheckedByName(0, MAXSEATS);
    }

    public boolean showSeatsLeftActivity() {
        return isFieldCategoryCheckedByName(0, SEATSLEFT);
    }

    public boolean showCodeXActivity() {
        return isFieldCategoryCheckedByName(0, CODEX_ACTIVITY);
    }

    public boolean showCodeYActivity() {
        return isFieldCategoryCheckedByName(0, CODEY_ACTIVITY);
    }

    public boolean showCodeZActivity() {
        return isFieldCategoryCheckedByName(0, CODEZ_ACTIVITY);
    }

    public boolean showTimezoneActivity() {
        return isFieldCategoryCheckedByName(0, TIMEZONE_ACTIVITY);
    }

    public boolean showInfoActivity() {
        return isFieldCategoryCheckedByName(0, INFO_ACTIVITY);
    }

    public boolean showInfoEvent() {
        return isFieldCategoryCheckedByName(0, INFO_EVENT);
    }

    /**
     * Recreating the maps means checkboxes removed from the file do not linger after a refresh.
     */
    private void reset() {
        options.clear();
        initOptions();
    }

    /**
     * Creates nine empty maps, keys 0 through 8 inclusive.
     */
    private void initOptions() {
        for(int i=0; i<=8; i++) {
            HashMap<String, Boolean> cat = new HashMap<String, Boolean>();
            options.put(i, cat);
        }
    }

    private void parseElements(Element elt) {
        // A null root, or one not named options in any letter case, returns before reset, so the
        // previous settings survive.
        if((null == elt) || !(elt.getName().equalsIgnoreCase(ROOT))) return;

        reset();

        cookie = elt.getBoolean(ATTR_COOKIE);

        for(Element tab : (List<Element>) (List) elt.getChildren(ELT_TAB)) {

            // With several tab elements, showTab ends with the last one's display value, while all
            // their checkboxes accumulate in the same maps.
            showTab = tab.getBoolean(ATTR_DISPLAY);

            for(Element activity : (List<Element>) (List) tab.getChildren(ELT_ACTIVITY)) {
                // A repeated activity checkbox id overwrites its earlier value, and a type-0
                // category later in the same tab can override these entries.
                HashMap<String, Boolean> activityFields = options.get(0);
                for(Element opt : (List<Element>) (List) activity.getChildren(ELT_CHECKBOX)) {
                    activityFields.put(opt.getString(ATTR_ID), opt.getBoolean(ATTR_VALUE));
                    options.put(0, activityFields);
                }
            }

            for(Element category : (List<Element>) (List) tab.getChildren(ELT_CATEGORY)) {
                // The type attribute picks the category map that receives these checkboxes;
                // initOptions creates only keys 0 to 8.
                final int TYPE = category.getInt(ATTR_TYPE);
                HashMap<String, Boolean> cat = options.get(TYPE);
                for(Element checkbox : (List<Element>) (List) category.getChildren(ELT_CHECKBOX)) {
                    cat.put(checkbox.getString(ATTR_ID), checkbox.getBoolean(ATTR_VALUE));
                }
                options.put(TYPE, cat);
            }
        }

        // The last graphic element wins; its configuration is the name that
        // getDisplayConfigurationId matches.
        for(Element graphic : (List<Element>) (List) elt.getChildren(ELT_GRAPHIC)) {
            showGraphic = graphic.getBoolean(ATTR_DISPLAY);
            configuration = graphic.getString(ATTR_CONFIGURATION);
        }

        // The last piano element sets both the week and the day flags.
        for(Element piano : (List<Element>) (List) elt.getChildren(ELT_PIANO)) {
            showWeeks = piano.getBoolean(ATTR_WEEKS);
            showDays = piano.getBoolean(ATTR_DAYS);
        }
    }
}
