/*
 * Holds display options as public fields and keeps them in step with three sources: the web
 * display configuration read through WebDisplayManager, a '+'-separated cookie named DisplaySav52,
 * and the form parameters of the current request. The public getDisplay drives the flow. It seeds
 * the fields with init once, overlays the cookie once in cookie mode, seeds them again on reload,
 * clears the checkbox flags when the form posts changeOptions, then reads each field from a
 * parameter and writes the cookie back. saveCookie and getParameterByCookie must list the fields
 * in the same order, because the cookie is decoded purely by position. findFirstConfig and
 * getHTMLDisplayConfigurations choose and render the display configuration held in displayConfId,
 * and the nCol methods count enabled flags to size the tab columns.
 */
package com.zalmelin.beans;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.properties.ServerProperty;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;

/**
 * Display options, loaded from the web display configuration, from a cookie or from the request.
 * <U>Main variables :</U>
 * <LI>displayMode is the current displayMode, a sum of display flags</LI>
 * <LI>show* are boolean variables telling which options are set up</LI>
 * <LI>showTreeCategory* are boolean variables telling which category is shown in the tree</LI>
 */
public class SaveOptions {

    /**
     * Set once getDisplay has decoded the cookie. Later calls then skip the cookie branch, so
     * values a request has changed on this instance are not overwritten by stored ones. It is set
     * even when decoding failed part way.
     */
    private boolean cookieLoaded = false;

    public boolean showPianoDays = true; // optionPianoDays
    public boolean showPianoWeeks = true; // optionPianoWeeks
    public boolean showTree = true; // optionTree
    public boolean showOptions = true; // optionOptions (whole table at the bottom for settings
    /**
     * Sum of display flag values built by getDisplay(request, int) from display_* parameters plus
     * displayType. init restores this starting value, and the cookie stores it as its first token.
     */
    public int displayMode = 1057855;
    /**
     * Read from the nbDays parameter and stored as the sixth cookie token. init puts it back to 5,
     * and changeOptions leaves it alone because it is a value rather than a checkbox.
     */
    public int nbDays = 5;
    /**
     * Zoom factors read from the zoomX and zoomY parameters, not from parameters named like the
     * fields. They sit just before displayConfId at the end of the cookie, and an unparsable
     * cookie token turns them into -1 through getInt.
     */
    public int optionZoomX = 1;
    public int optionZoomY = 1;

    /**
     * Read from the sizeWeeks parameter and reset to 150 by init. It is not written to the cookie,
     * so a cookie restore leaves the value init gave it.
     */
    public int sizeWeeks = 150;
    /**
     * The showTab flags drive the tab view columns. In init, showTab and the week, day, date,
     * duration and hour flags each come from a dedicated WebDisplayManager query. The per-category
     * flags come from the NAME field check of categories 1 to 8, and the nCol methods count all of
     * them.
     */
    public boolean showTab = false; // optionTab
    public boolean showTabWeek = true;
    public boolean showTabDay = true;
    public boolean showTabDate = true;
    public boolean showTabDuration = true;
    public boolean showTabHour = true;
    public boolean showTabTrainees = true;
    public boolean showTabInstructors = true;

    /**
     * Category 3 to 8 column flags. A cookie restore ANDs each one with categoryChecked, using
     * index 2 for rooms up to index 7 for category 8, so a category the caller marks unchecked
     * stays hidden whatever the cookie says.
     */
    public boolean showTabRooms = true;
    public boolean showTabResources = true;
    public boolean showTabCategory5 = true;
    public boolean showTabCategory6 = true;
    public boolean showTabCategory7 = true;
    public boolean showTabCategory8 = true;
    public boolean showTabStage = true;
    public boolean showTabActivity = true;
    /**
     * Tree flags for categories 1 to 8. init sets all eight true, changeOptions clears them, and a
     * cookie restore ANDs each with the matching categoryChecked entry, index 0 for category 1 up
     * to index 7 for category 8.
     */
    public boolean showTreeCategory1 = true;
    public boolean showTreeCategory2 = true;
    public boolean showTreeCategory3 = true;

    public boolean showTreeCategory4 = true;
    public boolean showTreeCategory5 = true;
    public boolean showTreeCategory6 = true;
    public boolean showTreeCategory7 = true;
    public boolean showTreeCategory8 = true;

    public boolean showImage = true;
    public boolean showMenu = true;
    public boolean direct = false;
    /**
     * Free text copied from the back parameter and written into the cookie unchanged. It must be
     * non-empty and contain no '+', or the tokens after it shift by one position when the cookie
     * is read back.
     */
    public String back = "no";
    public boolean showLoad = false;
    public boolean isClickable = true;
    /**
     * Id of the chosen display configuration, -1 until one is chosen. init never touches it.
     * findFirstConfig replaces an id that is not among the server's configurations, and
     * getHTMLDisplayConfigurations marks the matching radio button.
     */
    public int displayConfId = -1;
    /** true once the web display file has been loaded without a cookie, otherwise false. */
    private boolean isWebDisplayFileLoaded = false;

    /**
     * Field name that init checks once for each category number from 1 to 8 to fill the
     * per-category showTab flags.
     */
    private static final String NAME = "NAME";
    public String sortColumn = "";

    /**
     * Field names passed with a category number from 1 to 8 to isFieldCategoryCheckedByName in
     * init. Each name fills one flag in every per-category group below, in the order the constants
     * are declared.
     */
    private static final String CODE_RESOURCE = "CODE_RESOURCE";
    private static final String TYPE_RESOURCE = "TYPE_RESOURCE";
    private static final String WEB_RESOURCE = "WEB_RESOURCE";
    private static final String EMAIL = "EMAIL";
    private static final String MANAGER = "MANAGER";
    private static final String JOBCATEGORY = "JOBCATEGORY";
    private static final String ADDRESS1 = "ADDRESS1";
    private static final String ADDRESS2 = "ADDRESS2";
    private static final String ZIPCODE = "ZIPCODE";
    private static final String CITY = "CITY";
    private static final String STATE = "STATE";
    private static final String COUNTRY = "COUNTRY";
    private static final String TELEPHONE = "TELEPHONE";
    private static final String FAX = "FAX";
    private static final String CODEX_RESOURCE = "CODEX_RESOURCE";
    private static final String CODEY_RESOURCE = "CODEY_RESOURCE";
    private static final String CODEZ_RESOURCE = "CODEZ_RESOURCE";
    private static final String TIMEZONE_RESOURCE = "TIMEZONE_RESOURCE";

    /**
     * Activity flags, counted by nColActivity. In init each comes from its own WebDisplayManager
     * query instead of a field-name check, and the request parameter that sets each one carries
     * the field's own name.
     */
    public boolean aC = false, aTy = false, aUrl = false, aSize = false, aMx = false;
    public boolean aSl = false, aCx = false, aCy = false, aCz = false, aTz = false, aN = false;
    public boolean aNe = false;

    /**
     * Category 1 field flags. init fills them from the eighteen field-name constants checked for
     * category 1, in declaration order, and nColStudent counts them together with showTabTrainees.
     */
    public boolean sC = false, sTy = false, sUrl = false, sE = false, sM = false, sJ = false;
    public boolean sA1 = false, sA2 = false, sZp = false, sCi = false, sSt = false, sCt = false;
    public boolean sT = false, sF = false, sCx = false, sCy = false, sCz = false, sTz = false;

    /**
     * Category 2 field flags, filled in init the same way with category number 2 and counted by
     * nColInstructor.
     */
    public boolean iC = false, iTy = false, iUrl = false, iE = false, iM = false, iJ = false;
    public boolean iA1 = false, iA2 = false, iZp = false, iCi = false, iSt = false, iCt = false;
    public boolean iT = false, iF = false, iCx = false, iCy = false, iCz = false, iTz = false;

    /**
     * Category 3 field flags, filled in init with category number 3 and counted by nColRoom.
     */
    public boolean roC = false, roTy = false, roUrl = false, roE = false, roM = false, roJ = false;
    public boolean roA1 = false, roA2 = false, roZp = false, roCi = false, roSt = false, roCt = false;
    public boolean roT = false, roF = false, roCx = false, roCy = false, roCz = false, roTz = false;

    /**
     * Category 4 field flags, filled in init with category number 4 and counted by nColResource.
     */
    public boolean reC = false, reTy = false, reUrl = false, reE = false, reM = false, reJ = false;
    public boolean reA1 = false, reA2 = false, reZp = false, reCi = false, reSt = false, reCt = false;
    public boolean reT = false, reF = false, reCx = false, reCy = false, reCz = false, reTz = false;

    /**
     * Category 5 field flags, filled in init with category number 5 and counted by nColCategory5.
     * The c6, c7 and c8 groups below follow the same pattern with their own number.
     */
    public boolean c5C = false, c5Ty = false, c5Url = false, c5E = false, c5M = false, c5J = false;
    public boolean c5A1 = false, c5A2 = false, c5Zp = false, c5Ci = false, c5St = false, c5Ct = false;
    public boolean c5T = false, c5F = false, c5Cx = false, c5Cy = false, c5Cz = false, c5Tz = false;

    public boolean c6C = false, c6Ty = false, c6Url = false, c6E = false, c6M = false, c6J = false;
    public boolean c6A1 = false, c6A2 = false, c6Zp = false, c6Ci = false, c6St = false, c6Ct = false;
    public boolean c6T = false, c6F = false, c6Cx = false, c6Cy = false, c6Cz = false, c6Tz = false;

    public boolean c7C = false, c7Ty = false, c7Url = false, c7E = false, c7M = false, c7J = false;
    public boolean c7A1 = false, c7A2 = false, c7Zp = false, c7Ci = false, c7St = false, c7Ct = false;
    public boolean c7T = false, c7F = false, c7Cx = false, c7Cy = false, c7Cz = false, c7Tz = false;

    public boolean c8C = false, c8Ty = false, c8Url = false, c8E = false, c8M = false, c8J = false;
    public boolean c8A1 = false, c8A2 = false, c8Zp = false, c8Ci = false, c8St = false, c8Ct = false;
    public boolean c8T = false, c8F = false, c8Cx = false, c8Cy = false, c8Cz = false, c8Tz = false;

    /**
     * Reset the options to the values of the web display configuration.
     *
     * @exception ProjectNotFoundException if a project cannot be found.
     * @exception RemoteException if a RemoteException exception occurs.
     */
    private void init() throws ProjectNotFoundException, RemoteException {
    	// Every option field except displayConfId is overwritten here, so init discards anything
    	// read earlier from the cookie or the request. getDisplay therefore runs it before
    	// decoding the cookie and on reload, and always ahead of its request-reading block.
    	showPianoDays = WebDisplayManager.getInstance().showPianoDays();
    	showPianoWeeks = WebDisplayManager.getInstance().showPianoWeeks();
    	// The tree and options panels, display mode, day count, zoom and week size use fixed
    	// starting values rather than the configuration.
    	showTree = true;
    	showOptions = true;
    	displayMode = 1057855;
    	nbDays = 5;
    	optionZoomX = 1;
    	optionZoomY = 1;
    	sizeWeeks = 150;
    	// showTab and the five week-to-hour column flags each map to one WebDisplayManager query.
    	showTab = WebDisplayManager.getInstance().showTab();
    	showTabWeek = WebDisplayManager.getInstance().showWeek();
    	showTabDay = WebDisplayManager.getInstance().showDay();
    	showTabDate = WebDisplayManager.getInstance().showDate();
    	showTabDuration = WebDisplayManager.getInstance().showDuration();
    	showTabHour = WebDisplayManager.getInstance().showTime();
    	// Each per-category showTab flag follows whether the NAME field is checked for its
    	// category number: 1 for trainees, 2 for instructors, 3 for rooms, 4 for resources, then 5
    	// to 8.
    	showTabTrainees = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, NAME);
    	showTabInstructors = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, NAME);
    	showTabRooms = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, NAME);
    	showTabResources = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, NAME);
    	showTabCategory5 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, NAME);
    	showTabCategory6 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, NAME);
    	showTabCategory7 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, NAME);
    	showTabCategory8 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, NAME);
    	// Stage and activity columns also have their own queries, with showTabActivity following
    	// showName.
    	showTabStage = WebDisplayManager.getInstance().showStage();
    	showTabActivity = WebDisplayManager.getInstance().showName();
    	// Every tree category starts visible regardless of the configuration. Only a cookie or a
    	// request can hide one.
    	showTreeCategory1 = true;
    	showTreeCategory2 = true;
    	showTreeCategory3 = true;
    	showTreeCategory4 = true;
    	showTreeCategory5 = true;
    	showTreeCategory6 = true;
    	showTreeCategory7 = true;
    	showTreeCategory8 = true;
    	// showImage follows showGraphic.
    	showImage = WebDisplayManager.getInstance().showGraphic();
    	// Unlike its declared value, showMenu is set false here. direct, back, showLoad and
    	// isClickable get their declared starting values again.
    	showMenu = false;
    	direct = false;
    	back = "no";
    	showLoad = false;
    	isClickable = true;

    	WebDisplayManager.getInstance().getConfiguration();
    	// Activity flags: one WebDisplayManager query per flag, with aNe taken from showInfoEvent
    	// and aN from showInfoActivity.
    	aC = WebDisplayManager.getInstance().showCodeActivity();
    	aTy = WebDisplayManager.getInstance().showTypeActivity();
    	aUrl = WebDisplayManager.getInstance().showUrlActivity();
    	aSize = WebDisplayManager.getInstance().showSizeActivity();
    	aMx = WebDisplayManager.getInstance().showMaxSeatsActivity();
    	aSl = WebDisplayManager.getInstance().showSeatsLeftActivity();
    	aCx = WebDisplayManager.getInstance().showCodeXActivity();
    	aCy = WebDisplayManager.getInstance().showCodeYActivity();
    	aCz = WebDisplayManager.getInstance().showCodeZActivity();
    	aTz = WebDisplayManager.getInstance().showTimezoneActivity();
    	aN = WebDisplayManager.getInstance().showInfoActivity();
    	aNe = WebDisplayManager.getInstance().showInfoEvent();

    	// Category 1 block: one flag per field-name constant, in declaration order. The blocks for
    	// categories 2 to 8 below repeat this with only the category number changed, so a new
    	// field name needs a line in all eight.
    	sC = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, CODE_RESOURCE);
    	sTy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, TYPE_RESOURCE);
    	sUrl = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, WEB_RESOURCE);
    	sE = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, EMAIL);
    	sM = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, MANAGER);
    	sJ = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, JOBCATEGORY);
    	sA1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, ADDRESS1);
    	sA2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, ADDRESS2);
    	sZp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, ZIPCODE);
    	sCi = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, CITY);
    	sSt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, STATE);
    	sCt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, COUNTRY);
    	sT = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, TELEPHONE);
    	sF = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, FAX);
    	sCx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, CODEX_RESOURCE);
    	sCy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, CODEY_RESOURCE);
    	sCz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, CODEZ_RESOURCE);
    	sTz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(1, TIMEZONE_RESOURCE);

    	// Category 2 uses the same eighteen field names with category number 2.
    	iC = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, CODE_RESOURCE);
    	iTy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, TYPE_RESOURCE);
    	iUrl = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, WEB_RESOURCE);
    	iE = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, EMAIL);
    	iM = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, MANAGER);
    	iJ = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, JOBCATEGORY);
    	iA1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, ADDRESS1);
    	iA2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, ADDRESS2);
    	iZp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, ZIPCODE);
    	iCi = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, CITY);
    	iSt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, STATE);
    	iCt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, COUNTRY);
    	iT = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, TELEPHONE);
    	iF = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, FAX);
    	iCx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, CODEX_RESOURCE);
    	iCy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, CODEY_RESOURCE);
    	iCz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, CODEZ_RESOURCE);
    	iTz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(2, TIMEZONE_RESOURCE);

    	// Category 3 uses the same field names with category number 3.
    	roC = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, CODE_RESOURCE);
    	roTy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, TYPE_RESOURCE);
    	roUrl = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, WEB_RESOURCE);
    	roE = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, EMAIL);
    	roM = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, MANAGER);
    	roJ = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, JOBCATEGORY);
    	roA1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, ADDRESS1);
    	roA2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, ADDRESS2);
    	roZp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, ZIPCODE);
    	roCi = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, CITY);
    	roSt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, STATE);
    	roCt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, COUNTRY);
    	roT = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, TELEPHONE);
    	roF = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, FAX);
    	roCx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, CODEX_RESOURCE);
    	roCy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, CODEY_RESOURCE);
    	roCz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, CODEZ_RESOURCE);
    	roTz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(3, TIMEZONE_RESOURCE);

    	// Category 4 uses the same field names with category number 4.
    	reC = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, CODE_RESOURCE);
    	reTy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, TYPE_RESOURCE);
    	reUrl = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, WEB_RESOURCE);
    	reE = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, EMAIL);
    	reM = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, MANAGER);
    	reJ = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, JOBCATEGORY);
    	reA1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, ADDRESS1);
    	reA2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, ADDRESS2);
    	reZp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, ZIPCODE);
    	reCi = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, CITY);
    	reSt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, STATE);
    	reCt = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, COUNTRY);
    	reT = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, TELEPHONE);
    	reF = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, FAX);
    	reCx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, CODEX_RESOURCE);
    	reCy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, CODEY_RESOURCE);
    	reCz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, CODEZ_RESOURCE);
    	reTz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(4, TIMEZONE_RESOURCE);

    	// Categories 5 to 8 follow the same layout, each block with its own category number.
    	c5C = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, CODE_RESOURCE);
    	c5Ty = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, TYPE_RESOURCE);
    	c5Url = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, WEB_RESOURCE);
    	c5E = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, EMAIL);
    	c5M = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, MANAGER);
    	c5J = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, JOBCATEGORY);
    	c5A1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, ADDRESS1);
    	c5A2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, ADDRESS2);
    	c5Zp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, ZIPCODE);
    	c5Ci = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, CITY);
    	c5St = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, STATE);
    	c5Ct = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, COUNTRY);
    	c5T = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, TELEPHONE);
    	c5F = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, FAX);
    	c5Cx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, CODEX_RESOURCE);
    	c5Cy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, CODEY_RESOURCE);
    	c5Cz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, CODEZ_RESOURCE);
    	c5Tz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(5, TIMEZONE_RESOURCE);

    	c6C = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, CODE_RESOURCE);
    	c6Ty = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, TYPE_RESOURCE);
    	c6Url = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, WEB_RESOURCE);
    	c6E = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, EMAIL);
    	c6M = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, MANAGER);
    	c6J = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, JOBCATEGORY);
    	c6A1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, ADDRESS1);
    	c6A2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, ADDRESS2);
    	c6Zp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, ZIPCODE);
    	c6Ci = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, CITY);
    	c6St = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, STATE);
    	c6Ct = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, COUNTRY);
    	c6T = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, TELEPHONE);
    	c6F = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, FAX);
    	c6Cx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, CODEX_RESOURCE);
    	c6Cy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, CODEY_RESOURCE);
    	c6Cz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, CODEZ_RESOURCE);
    	c6Tz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(6, TIMEZONE_RESOURCE);

    	c7C = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, CODE_RESOURCE);
    	c7Ty = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, TYPE_RESOURCE);
    	c7Url = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, WEB_RESOURCE);
    	c7E = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, EMAIL);
    	c7M = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, MANAGER);
    	c7J = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, JOBCATEGORY);
    	c7A1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, ADDRESS1);
    	c7A2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, ADDRESS2);
    	c7Zp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, ZIPCODE);
    	c7Ci = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, CITY);
    	c7St = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, STATE);
    	c7Ct = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, COUNTRY);
    	c7T = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, TELEPHONE);
    	c7F = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, FAX);
    	c7Cx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, CODEX_RESOURCE);
    	c7Cy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, CODEY_RESOURCE);
    	c7Cz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, CODEZ_RESOURCE);
    	c7Tz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(7, TIMEZONE_RESOURCE);

    	c8C = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, CODE_RESOURCE);
    	c8Ty = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, TYPE_RESOURCE);
    	c8Url = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, WEB_RESOURCE);
    	c8E = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, EMAIL);
    	c8M = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, MANAGER);
    	c8J = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, JOBCATEGORY);
    	c8A1 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, ADDRESS1);
    	c8A2 = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, ADDRESS2);
    	c8Zp = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, ZIPCODE);
    	c8Ci = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, CITY);
    	c8St = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, STATE);
    	c8Ct = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, COUNTRY);
    	c8T = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, TELEPHONE);
    	c8F = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, FAX);
    	c8Cx = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, CODEX_RESOURCE);
    	c8Cy = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, CODEY_RESOURCE);
    	c8Cz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, CODEZ_RESOURCE);
    	c8Tz = WebDisplayManager.getInstance().isFieldCategoryCheckedByName(8, TIMEZONE_RESOURCE);
    }
    
    /**
     * Runs only when the form posted changeOptions, and before the request is read. A browser does
     * not send an unticked checkbox, so each flag must start false and become true only through a
     * present parameter. Values read as numbers or text, such as displayMode, nbDays, the zooms,
     * sizeWeeks, back and displayConfId, are left as they are.
     */
    private void changeOptions() {
        // reset the options before reading them from the request
        showPianoDays = false; // optionPianoDays
        showPianoWeeks = false; // optionPianoWeeks
        // These two stay on after the reset. The form turns them off only by sending a value other
        // than true, on or 1, for example false.
        showTree = true; // optionTree
        showOptions = true; // optionOptions (whole table at the bottom for settings

        showTab = false; // optionTab
        showTabWeek = false;
        showTabDay = false;
        showTabDate = false;
        showTabDuration = false;
        showTabHour = false;
        showTabTrainees = false;
        showTabInstructors = false;

        showTabRooms = false;
        showTabResources = false;
        showTabCategory5 = false;
        showTabCategory6 = false;
        showTabCategory7 = false;
        showTabCategory8 = false;
        showTabStage = false;
        showTabActivity = false;
        showTreeCategory1 = false;
        showTreeCategory2 = false;
        showTreeCategory3 = false;
        showTreeCategory4 = false;
        showTreeCategory5 = false;
        showTreeCategory6 = false;
        showTreeCategory7 = false;
        showTreeCategory8 = false;

        // direct and back are not reset here, so they keep their current values unless the request
        // sends back.
        showImage = false;
        showMenu = false;
        showLoad = false;
        // isClickable is cleared as well, so a form that omits it makes the display non-clickable.
        isClickable = false;

        // Every activity and category field flag is cleared, matching the set that the request
        // block of getDisplay reads back.
        aC = false;
        aTy = false;
        aUrl = false;
        aSize = false;
        aMx = false;
        aSl = false;
        aCx = false;
        aCy = false;
        aCz = false;
        aTz = false;
        aN = false;
        aNe = false;

        sC = false;
        sTy = false;
        sUrl = false;
        sE = false;
        sM = false;
        sJ = false;
        sA1 = false;
        sA2 = false;
        sZp = false;
        sCi = false;
        sSt = false;
        sCt = false;
        sT = false;
        sF = false;
        sCx = false;
        sCy = false;
        sCz = false;
        sTz = false;

        iC = false;
        iTy = false;
        iUrl = false;
        iE = false;
        iM = false;
        iJ = false;
        iA1 = false;
        iA2 = false;
        iZp = false;
        iCi = false;
        iSt = false;
        iCt = false;
        iT = false;
        iF = false;
        iCx = false;
        iCy = false;
        iCz = false;
        iTz = false;

        roC = false;
        roTy = false;
        roUrl = false;
        roE = false;
        roM = false;
        roJ = false;
        roA1 = false;
        roA2 = false;
        roZp = false;
        roCi = false;
        roSt = false;
        roCt = false;
        roT = false;
        roF = false;
        roCx = false;
        roCy = false;
        roCz = false;
        roTz = false;

        reC = false;
        reTy = false;
        reUrl = false;
        reE = false;
        reM = false;
        reJ = false;
        reA1 = false;
        reA2 = false;
        reZp = false;
        reCi = false;
        reSt = false;
        reCt = false;
        reT = false;
        reF = false;
        reCx = false;
        reCy = false;
        reCz = false;
        reTz = false;

        c5C = false;
        c5Ty = false;
        c5Url = false;
        c5E = false;
        c5M = false;
        c5J = false;
        c5A1 = false;
        c5A2 = false;
        c5Zp = false;
        c5Ci = false;
        c5St = false;
        c5Ct = false;
        c5T = false;
        c5F = false;
        c5Cx = false;
        c5Cy = false;
        c5Cz = false;
        c5Tz = false;

        c6C = false;
        c6Ty = false;
        c6Url = false;
        c6E = false;
        c6M = false;
        c6J = false;
        c6A1 = false;
        c6A2 = false;
        c6Zp = false;
        c6Ci = false;
        c6St = false;
        c6Ct = false;
        c6T = false;
        c6F = false;
        c6Cx = false;
        c6Cy = false;
        c6Cz = false;
        c6Tz = false;

        c7C = false;
        c7Ty = false;
        c7Url = false;
        c7E = false;
        c7M = false;
        c7J = false;
        c7A1 = false;
        c7A2 = false;
        c7Zp = false;
        c7Ci = false;
        c7St = false;
        c7Ct = false;
        c7T = false;
        c7F = false;
        c7Cx = false;
        c7Cy = false;
        c7Cz = false;
        c7Tz = false;

        c8C = false;
        c8Ty = false;
        c8Url = false;
        c8E = false;
        c8M = false;
        c8J = false;
        c8A1 = false;
        c8A2 = false;
        c8Zp = false;
        c8Ci = false;
        c8St = false;
        c8Ct = false;
        c8T = false;
        c8F = false;
        c8Cx = false;
        c8Cy = false;
        c8Cz = false;
        c8Tz = false;
    }

    /**
     * Load the options from the web display configuration, the cookie or the request.
     *
     * @param request      request
     * @param response     response
     * @param bean         the bean.
     * @param categoryChecked       an array to set category trees part of Filter tabs checked
     * @exception          ProjectNotFoundException if a project cannot be found.
     * @exception          RemoteException if a RemoteException exception occurs.
     */
   public void getDisplay(HttpServletRequest request, HttpServletResponse response,
           AdeBean bean, boolean[] categoryChecked) throws ProjectNotFoundException, RemoteException {

       // Delegates with reload false, so the request is applied only when it carries
       // changeOptions.
       getDisplay(request, response, bean, false, true, categoryChecked);
   }

    /**
     * Load the options from the web display configuration, the cookie or the request.
     *
     * @param request      the request.
     * @param response     request the response.
     * @param bean        the bean.
     * @param reload       true to reload configuration display otherwise false.
     * @param keepCurrent  unused.
     * @param categoryChecked       an array to set category trees part of Filter tabs checked
     * @exception           ProjectNotFoundException if a project cannot be found.
     * @exception           RemoteException if a RemoteException exception occurs.
     */  
    public void getDisplay(HttpServletRequest request, HttpServletResponse response,
    		AdeBean bean, boolean reload, boolean keepCurrent, boolean[] categoryChecked)
    				throws ProjectNotFoundException, RemoteException {

        // Looked up once. checkCookie is still asked in each branch below, because its answer
        // decides which source seeds the fields.
        WebDisplayManager wdm = WebDisplayManager.getInstance();

        // Load the display.config with this order. First time without a cookie,
        // so load the WebDisplay file. Second time, WebDisplay has been
        // modified by a cookie. Third time, do nothing.
        if (!wdm.checkCookie() && !isWebDisplayFileLoaded) {
            // Non-cookie mode seeds from the configuration on the first call only, so later calls
            // keep the values that earlier requests changed.
            init();
            isWebDisplayFileLoaded = true;
        }

        // Cookie mode runs init first so that any token missing from the cookie leaves the
        // configuration value, then overlays the cookie. This happens once per instance.
        if (!cookieLoaded && wdm.checkCookie()) {
            init();
            this.getParameterByCookie(request, bean, categoryChecked); // WebDisplay modified.
            cookieLoaded = true;
        }

        if (reload)   // to change the config
        {
            // Reload discards both cookie and earlier request values. The request block below then
            // rebuilds them from the current parameters.
            init();// same that init without a cookie
        }

        if (null != request.getParameter("changeOptions")) {
            // The clearing must come before the reading block, or checkboxes absent from the form
            // would keep their old true values.
            changeOptions();
        }

        // Each field is replaced only when its parameter is present; otherwise the value from
        // init, the cookie or changeOptions is kept. Parameter names match field names, except
        // that displayMode is built from display_* names and optionZoomX and optionZoomY read
        // zoomX and zoomY.
        if (reload || null != request.getParameter("changeOptions")) {
            // Example: with display_room and display_hour present and displayType absent,
            // displayMode becomes 1 + 32 = 33. With no display_* parameter and no displayType, the
            // current displayMode is kept.
            displayMode = getDisplay(request, displayMode);
            // The piano flags were cleared by changeOptions on a form post, so they come back only
            // if ticked. On a plain reload they keep the configuration values unless a parameter
            // is sent.
            showPianoDays = getParameter(request, "showPianoDays", showPianoDays);
            showPianoWeeks = getParameter(request, "showPianoWeeks", showPianoWeeks);
            showTree = getParameter(request, "showTree", showTree);
            showOptions = getParameter(request, "showOptions", showOptions);
            // Integer parameters fall back to the current value on non-numeric text, so zoomX=abc
            // leaves optionZoomX unchanged.
            optionZoomX = getParameter(request, "zoomX", optionZoomX);
            optionZoomY = getParameter(request, "zoomY", optionZoomY);
            nbDays = getParameter(request, "nbDays", nbDays);
            showTab = getParameter(request, "showTab", showTab);
            showTabWeek = getParameter(request, "showTabWeek", showTabWeek);
            showTabDay = getParameter(request, "showTabDay", showTabDay);
            showTabDate = getParameter(request, "showTabDate", showTabDate);
            showTabDuration = getParameter(request, "showTabDuration", showTabDuration);
            showTabHour = getParameter(request, "showTabHour", showTabHour);
            showTabTrainees = getParameter(request, "showTabTrainees", showTabTrainees);
            showTabInstructors = getParameter(request, "showTabInstructors", showTabInstructors);
            showTabRooms = getParameter(request, "showTabRooms", showTabRooms);
            showTabResources = getParameter(request, "showTabResources", showTabResources);
            showTabCategory5 = getParameter(request, "showTabCategory5", showTabCategory5);
            showTabCategory6 = getParameter(request, "showTabCategory6", showTabCategory6);
            showTabCategory7 = getParameter(request, "showTabCategory7", showTabCategory7);
            showTabCategory8 = getParameter(request, "showTabCategory8", showTabCategory8);
            showTabStage = getParameter(request, "showTabStage", showTabStage);
            showTabActivity = getParameter(request, "showTabActivity", showTabActivity);

            // Tree flags come only from the request here. The categoryChecked masking applies to
            // cookie restores alone.
            showTreeCategory1 = getParameter(request, "showTreeCategory1", showTreeCategory1);
            showTreeCategory2 = getParameter(request, "showTreeCategory2", showTreeCategory2);
            showTreeCategory3 = getParameter(request, "showTreeCategory3", showTreeCategory3);
            showTreeCategory4 = getParameter(request, "showTreeCategory4", showTreeCategory4);
            showTreeCategory5 = getParameter(request, "showTreeCategory5", showTreeCategory5);
            showTreeCategory6 = getParameter(request, "showTreeCategory6", showTreeCategory6);
            showTreeCategory7 = getParameter(request, "showTreeCategory7", showTreeCategory7);
            showTreeCategory8 = getParameter(request, "showTreeCategory8", showTreeCategory8);
            
            showImage = getParameter(request, "showImage", showImage);
            // back takes the raw parameter string, and saveCookie writes that same text into the
            // cookie.
            back = getParameter(request, "back", back);
            showLoad = getParameter(request, "showLoad", showLoad);
            isClickable = getParameter(request, "isClickable", isClickable);
            // displayConfId arrives from the radio buttons that getHTMLDisplayConfigurations
            // writes under the same parameter name.
            displayConfId = getParameter(request, "displayConfId", displayConfId);
            sizeWeeks = getParameter(request, "sizeWeeks", sizeWeeks);

            // Field flags are read group by group: category 1, activity, then categories 2 to 8. A
            // value of true, on or 1 sets a flag, and any other present value clears it.
            sC = getParameter(request, "sC", sC);
            sTy = getParameter(request, "sTy", sTy);
            sUrl = getParameter(request, "sUrl", sUrl);
            sE = getParameter(request, "sE", sE);
            sM = getParameter(request, "sM", sM);
            sJ = getParameter(request, "sJ", sJ);
            sA1 = getParameter(request, "sA1", sA1);
            sA2 = getParameter(request, "sA2", sA2);
            sZp = getParameter(request, "sZp", sZp);
            sCi = getParameter(request, "sCi", sCi);
            sSt = getParameter(request, "sSt", sSt);
            sCt = getParameter(request, "sCt", sCt);
            sT = getParameter(request, "sT", sT);
            sF = getParameter(request, "sF", sF);
            sCx = getParameter(request, "sCx", sCx);
            sCy = getParameter(request, "sCy", sCy);
            sCz = getParameter(request, "sCz", sCz);
            sTz = getParameter(request, "sTz", sTz);

            aC = getParameter(request, "aC", aC);
            aTy = getParameter(request, "aTy", aTy);
            aUrl = getParameter(request, "aUrl", aUrl);
            aSize = getParameter(request, "aSize", aSize);
            aMx = getParameter(request, "aMx", aMx);
            aSl = getParameter(request, "aSl", aSl);
            aCx = getParameter(request, "aCx", aCx);
            aCy = getParameter(request, "aCy", aCy);
            aCz = getParameter(request, "aCz", aCz);
            aTz = getParameter(request, "aTz", aTz);
            aN = getParameter(request, "aN", aN);
            aNe = getParameter(request, "aNe", aNe);

            iC = getParameter(request, "iC", iC);
            iTy = getParameter(request, "iTy", iTy);
            iUrl = getParameter(request, "iUrl", iUrl);
            iE = getParameter(request, "iE", iE);
            iM = getParameter(request, "iM", iM);
            iJ = getParameter(request, "iJ", iJ);
            iA1 = getParameter(request, "iA1", iA1);
            iA2 = getParameter(request, "iA2", iA2);
            iZp = getParameter(request, "iZp", iZp);
            iCi = getParameter(request, "iCi", iCi);
            iSt = getParameter(request, "iSt", iSt);
            iCt = getParameter(request, "iCt", iCt);
            iT = getParameter(request, "iT", iT);
            iF = getParameter(request, "iF", iF);
            iCx = getParameter(request, "iCx", iCx);
            iCy = getParameter(request, "iCy", iCy);
            iCz = getParameter(request, "iCz", iCz);
            iTz = getParameter(request, "iTz", iTz);

            roC = getParameter(request, "roC", roC);
            roTy = getParameter(request, "roTy", roTy);
            roUrl = getParameter(request, "roUrl", roUrl);
            roE = getParameter(request, "roE", roE);
            roM = getParameter(request, "roM", roM);
            roJ = getParameter(request, "roJ", roJ);
            roA1 = getParameter(request, "roA1", roA1);
            roA2 = getParameter(request, "roA2", roA2);
            roZp = getParameter(request, "roZp", roZp);
            roCi = getParameter(request, "roCi", roCi);
            roSt = getParameter(request, "roSt", roSt);
            roCt = getParameter(request, "roCt", roCt);
            roT = getParameter(request, "roT", roT);
            roF = getParameter(request, "roF", roF);
            roCx = getParameter(request, "roCx", roCx);
            roCy = getParameter(request, "roCy", roCy);
            roCz = getParameter(request, "roCz", roCz);
            roTz = getParameter(request, "roTz", roTz);

            reC = getParameter(request, "reC", reC);
            reTy = getParameter(request, "reTy", reTy);
            reUrl = getParameter(request, "reUrl", reUrl);
            reE = getParameter(request, "reE", reE);
            reM = getParameter(request, "reM", reM);
            reJ = getParameter(request, "reJ", reJ);
            reA1 = getParameter(request, "reA1", reA1);
            reA2 = getParameter(request, "reA2", reA2);
            reZp = getParameter(request, "reZp", reZp);
            reCi = getParameter(request, "reCi", reCi);
            reSt = getParameter(request, "reSt", reSt);
            reCt = getParameter(request, "reCt", reCt);
            reT = getParameter(request, "reT", reT);
            reF = getParameter(request, "reF", reF);
            reCx = getParameter(request, "reCx", reCx);
            reCy = getParameter(request, "reCy", reCy);
            reCz = getParameter(request, "reCz", reCz);
            reTz = getParameter(request, "reTz", reTz);

            c5C = getParameter(request, "c5C", c5C);
            c5Ty = getParameter(request, "c5Ty", c5Ty);
            c5Url = getParameter(request, "c5Url", c5Url);
            c5E = getParameter(request, "c5E", c5E);
            c5M = getParameter(request, "c5M", c5M);
            c5J = getParameter(request, "c5J", c5J);
            c5A1 = getParameter(request, "c5A1", c5A1);
            c5A2 = getParameter(request, "c5A2", c5A2);
            c5Zp = getParameter(request, "c5Zp", c5Zp);
            c5Ci = getParameter(request, "c5Ci", c5Ci);
            c5St = getParameter(request, "c5St", c5St);
            c5Ct = getParameter(request, "c5Ct", c5Ct);
            c5T = getParameter(request, "c5T", c5T);
            c5F = getParameter(request, "c5F", c5F);
            c5Cx = getParameter(request, "c5Cx", c5Cx);
            c5Cy = getParameter(request, "c5Cy", c5Cy);
            c5Cz = getParameter(request, "c5Cz", c5Cz);
            c5Tz = getParameter(request, "c5Tz", c5Tz);

            c6C = getParameter(request, "c6C", c6C);
            c6Ty = getParameter(request, "c6Ty", c6Ty);
            c6Url = getParameter(request, "c6Url", c6Url);
            c6E = getParameter(request, "c6E", c6E);
            c6M = getParameter(request, "c6M", c6M);
            c6J = getParameter(request, "c6J", c6J);
            c6A1 = getParameter(request, "c6A1", c6A1);
            c6A2 = getParameter(request, "c6A2", c6A2);
            c6Zp = getParameter(request, "c6Zp", c6Zp);
            c6Ci = getParameter(request, "c6Ci", c6Ci);
            c6St = getParameter(request, "c6St", c6St);
            c6Ct = getParameter(request, "c6Ct", c6Ct);
            c6T = getParameter(request, "c6T", c6T);
            c6F = getParameter(request, "c6F", c6F);
            c6Cx = getParameter(request, "c6Cx", c6Cx);
            c6Cy = getParameter(request, "c6Cy", c6Cy);
            c6Cz = getParameter(request, "c6Cz", c6Cz);
            c6Tz = getParameter(request, "c6Tz", c6Tz);

            c7C = getParameter(request, "c7C", c7C);
            c7Ty = getParameter(request, "c7Ty", c7Ty);
            c7Url = getParameter(request, "c7Url", c7Url);
            c7E = getParameter(request, "c7E", c7E);
            c7M = getParameter(request, "c7M", c7M);
            c7J = getParameter(request, "c7J", c7J);
            c7A1 = getParameter(request, "c7A1", c7A1);
            c7A2 = getParameter(request, "c7A2", c7A2);
            c7Zp = getParameter(request, "c7Zp", c7Zp);
            c7Ci = getParameter(request, "c7Ci", c7Ci);
            c7St = getParameter(request, "c7St", c7St);
            c7Ct = getParameter(request, "c7Ct", c7Ct);
            c7T = getParameter(request, "c7T", c7T);
            c7F = getParameter(request, "c7F", c7F);
            c7Cx = getParameter(request, "c7Cx", c7Cx);
            c7Cy = getParameter(request, "c7Cy", c7Cy);
            c7Cz = getParameter(request, "c7Cz", c7Cz);
            c7Tz = getParameter(request, "c7Tz", c7Tz);

            c8C = getParameter(request, "c8C", c8C);
            c8Ty = getParameter(request, "c8Ty", c8Ty);
            c8Url = getParameter(request, "c8Url", c8Url);
            c8E = getParameter(request, "c8E", c8E);
            c8M = getParameter(request, "c8M", c8M);
            c8J = getParameter(request, "c8J", c8J);
            c8A1 = getParameter(request, "c8A1", c8A1);
            c8A2 = getParameter(request, "c8A2", c8A2);
            c8Zp = getParameter(request, "c8Zp", c8Zp);
            c8Ci = getParameter(request, "c8Ci", c8Ci);
            c8St = getParameter(request, "c8St", c8St);
            c8Ct = getParameter(request, "c8Ct", c8Ct);
            c8T = getParameter(request, "c8T", c8T);
            c8F = getParameter(request, "c8F", c8F);
            c8Cx = getParameter(request, "c8Cx", c8Cx);
            c8Cy = getParameter(request, "c8Cy", c8Cy);
            c8Cz = getParameter(request, "c8Cz", c8Cz);
            c8Tz = getParameter(request, "c8Tz", c8Tz);

            // Only cookie mode writes the cookie, and only after a reload or a changeOptions post,
            // so a request without either leaves the stored cookie as it was.
            if (wdm.checkCookie()) {
                saveCookie(response, request, bean);
            }
        }
    }

    /**
     * Get boolean from the parameter of the form
     *
     * @param param parameter.
     * @return true or false.
     */
    private boolean getBoolean(String param) {
        // Case-insensitive match of three accepted spellings. null, empty text, or words such as
        // yes or false all give false. The value on covers an HTML checkbox submitted without a
        // value attribute.
        return "true".equalsIgnoreCase(param) || "on".equalsIgnoreCase(param) ||
        "1".equalsIgnoreCase(param);
    }

    /**
     * Get integer from the string.
     *
     * @param param String to parse.
     * @return Value parsed or -1 if an exception occurs.
     */
    private int getInt(String param) {
        // Catches Throwable, so a null token, blank text or an overflowing number such as
        // 3000000000 all give -1. Cookie decoding therefore continues past a bad integer token
        // instead of stopping.
        try {
            return Integer.parseInt(param);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Get the parameter or defaultValue if it is missing.
     *
     * @param request         the request.
     * @param parameter       the parameter.
     * @param defaultValue    the default value.
     * @return                the parameter or the defaultValue.
     */
    private boolean getParameter(HttpServletRequest request, String parameter, boolean defaultValue) {
        // The parameter is fetched twice. A present but empty value reaches getBoolean and yields
        // false, not defaultValue.
        if (null != request.getParameter(parameter)) {
            return getBoolean(request.getParameter(parameter));
        }

        return defaultValue;
    }

    /**
     * Get the parameter or defaultValue if it is missing or not a number.
     *
     * @param request         the request.
     * @param parameter       the parameter.
     * @param defaultValue    the default value.
     * @return                the parameter or the defaultValue.
     */
    private int getParameter(HttpServletRequest request, String parameter, int defaultValue) {
        // Only NumberFormatException is caught. Empty text or an overflowing value such as
        // 2147483648 returns defaultValue, while a signed value such as -3 parses normally.
        if (null != request.getParameter(parameter)) {
            try {
                return Integer.parseInt(request.getParameter(parameter));
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * Get the parameter or defaultValue if it is missing.
     *
     * @param request         the request.
     * @param parameter       the parameter.
     * @param defaultValue    the default value.
     * @return                the parameter or the defaultValue.
     */
    private String getParameter(HttpServletRequest request,
                                String parameter, String defaultValue) {
        // Unlike the boolean and int variants, a present empty value is returned as the empty
        // string rather than replaced by the default.
        if (null != request.getParameter(parameter)) {
            return request.getParameter(parameter);
        }

        return defaultValue;
    }

    /**
     * Get Displayed informations and set it in int using bits.
     *
     * @param request      request past by Jsp.
     * @param defaultValue default value for DisplayMode.
     * @return             int with Displayed informations.
     */
    private int getDisplay(HttpServletRequest request, int defaultValue) {
        // Each present display_* parameter adds a distinct power of two, from 1 up to 1048576, so
        // every flag occupies its own bit. Only presence counts, not the value, so
        // display_room=false still adds 1.
        int display = 0;

        if (null != request.getParameter("display_room")) {
            display += 1;
        }

        if (null != request.getParameter("display_instructor")) {
            display += 2;
        }

        if (null != request.getParameter("display_students")) {
            display += 4;
        }

        if (null != request.getParameter("display_resource")) {
            display += 8;
        }

        if (null != request.getParameter("display_activity")) {
            display += 16;
        }

        if (null != request.getParameter("display_hour")) {
            display += 32;
        }

        if (null != request.getParameter("display_activity_type")) {
            display += 64;
        }

        if (null != request.getParameter("display_occupation")) {
            display += 128;
        }

        if (null != request.getParameter("display_nocolor")) {
            display += 256;
        }

        if (null != request.getParameter("display_cumulative")) {
            display += 512;
        }

        if (null != request.getParameter("display_notavailable")) {
            display += 1024;
        }

        if (null != request.getParameter("display_available")) {
            display += 2048;
        }

        if (null != request.getParameter("display_links")) {
            display += 4096;
        }

        if (null != request.getParameter("display_dates")) {
            display += 8192;
        }

        if (null != request.getParameter("display_slotgrid")) {
            display += 16384;
        }

        if (null != request.getParameter("display_wraplines")) {
            display += 32768;
        }

        if (null != request.getParameter("display_day")) {
            display += 65536;
        }

        if (null != request.getParameter("display_week")) {
            display += 131072;
        }

        if (null != request.getParameter("display_hidehours")) {
            display += 262144;
        }

        if (null != request.getParameter("display_activityId")) {
            display += 524288;
        }

        if (null != request.getParameter("display_legendHours")) {
            display += 1048576;
        }

        // displayType is added arithmetically after the flags, and a missing or non-numeric value
        // yields -1 and is skipped. Example: display_room, display_hour and displayType=3 give 1 +
        // 32 + 3 = 36.
        int selected_index = getParameter(request, "displayType", -1);

        if (-1 != selected_index) {
            display += selected_index;
        }

        // A zero total, meaning no flags and displayType absent or 0, returns the previous mode.
        // Zero is therefore returned only when defaultValue is zero.
        if (0 == display) {
            return defaultValue;
        }

        return display;
    }

    /**
     * Save the informations given by user in a cookie.
     *
     * @param response Reponse of the request.
     * @param request  request past by Jsp.
     * @param bean     bean
     */
    private void saveCookie(HttpServletResponse response, HttpServletRequest request, AdeBean bean) {
        // Serialises the options as '+'-joined tokens in a fixed order that getParameterByCookie
        // reads back by position, so adding, removing or moving a field here must be mirrored
        // there. Booleans are written as true or false, which getBoolean accepts. The layout has
        // 194 tokens, with displayMode first and displayConfId last.
        @SuppressWarnings("boxing")
        final StringBuffer buffer = new StringBuffer();

        // displayMode leads, so a decode that fails early still restores it.
        buffer.append(displayMode);
        buffer.append('+');
        buffer.append(showPianoDays);
        buffer.append('+');
        buffer.append(showPianoWeeks);
        buffer.append('+');
        buffer.append(showTree);
        buffer.append('+');
        buffer.append(showOptions);
        buffer.append('+');
        // nbDays is the sixth token, and the reader expects an integer at exactly this position.
        buffer.append(nbDays);// 6
        buffer.append('+');
        // Fixed seventh token. The reader consumes and discards it, so it only keeps the later
        // positions aligned.
        buffer.append(5);
        buffer.append('+');
        buffer.append(showTab);
        buffer.append('+');
        buffer.append(showTabWeek);
        buffer.append('+');
        buffer.append(showTabDay);
        buffer.append('+');
        buffer.append(showTabDate);
        buffer.append('+');
        buffer.append(showTabDuration);
        buffer.append('+');
        buffer.append(showTabHour);
        buffer.append('+');
        buffer.append(showTabTrainees);
        buffer.append('+');
        buffer.append(showTabInstructors);// 15
        buffer.append('+');

        buffer.append(showTabRooms);
        buffer.append('+');
        buffer.append(showTabResources);
        buffer.append('+');
        buffer.append(showTabCategory5);
        buffer.append('+');
        buffer.append(showTabCategory6);
        buffer.append('+');
        buffer.append(showTabCategory7);
        buffer.append('+');
        buffer.append(showTabCategory8);
        buffer.append('+');
        buffer.append(showTabStage);
        buffer.append('+');
        buffer.append(showTabActivity);
        buffer.append('+');

        // The eight tree flags occupy tokens 24 to 31, directly after the category column flags.
        buffer.append(showTreeCategory1);
        buffer.append('+');
        buffer.append(showTreeCategory2);
        buffer.append('+');
        buffer.append(showTreeCategory3);
        buffer.append('+');
        buffer.append(showTreeCategory4);
        buffer.append('+');
        buffer.append(showTreeCategory5);
        buffer.append('+');
        buffer.append(showTreeCategory6);
        buffer.append('+');
        buffer.append(showTreeCategory7);
        buffer.append('+');
        buffer.append(showTreeCategory8);
        buffer.append('+');

        buffer.append(showImage);
        buffer.append('+');
        // back is the only free-text token. An empty value produces two adjacent '+' characters,
        // which StringTokenizer treats as one separator, so every later token would be read one
        // position early.
        buffer.append(back);
        buffer.append('+');
        buffer.append(showLoad);
        buffer.append('+');
        buffer.append(isClickable);
        buffer.append('+');
        // Category 1 field flags start here, followed by the activity flags and then categories 2
        // to 8 in turn. The writer and the reader both use this order, not the order in which the
        // fields are declared.
        buffer.append(sC); // 36
        buffer.append('+');
        buffer.append(sTy);
        buffer.append('+');
        buffer.append(sUrl);
        buffer.append('+');
        buffer.append(sE);
        buffer.append('+');
        buffer.append(sM);
        buffer.append('+');
        buffer.append(sJ);
        buffer.append('+');
        buffer.append(sA1);
        buffer.append('+');
        buffer.append(sA2);
        buffer.append('+');
        buffer.append(sZp);
        buffer.append('+');
        buffer.append(sCi);
        buffer.append('+');
        buffer.append(sSt);
        buffer.append('+');
        buffer.append(sCt);
        buffer.append('+');
        buffer.append(sT);
        buffer.append('+');
        buffer.append(sF);
        buffer.append('+');
        buffer.append(sCx);
        buffer.append('+');
        buffer.append(sCy);
        buffer.append('+');
        buffer.append(sCz);
        buffer.append('+');
        buffer.append(sTz);
        buffer.append('+');
        // The twelve activity flags fill tokens 54 to 65, between the category 1 and category 2
        // groups.
        buffer.append(aC);
        buffer.append('+');
        buffer.append(aTy);
        buffer.append('+');
        buffer.append(aUrl);
        buffer.append('+');
        buffer.append(aSize);
        buffer.append('+');
        buffer.append(aMx);
        buffer.append('+');
        buffer.append(aSl);
        buffer.append('+');
        buffer.append(aCx);
        buffer.append('+');
        buffer.append(aCy);
        buffer.append('+');
        buffer.append(aCz);
        buffer.append('+');
        buffer.append(aTz);
        buffer.append('+');
        buffer.append(aN);
        buffer.append('+');
        buffer.append(aNe);
        buffer.append('+');

        buffer.append(iC);
        buffer.append('+');
        buffer.append(iTy);
        buffer.append('+');
        buffer.append(iUrl);
        buffer.append('+');
        buffer.append(iE);
        buffer.append('+');
        buffer.append(iM);
        buffer.append('+');
        buffer.append(iJ);
        buffer.append('+');
        buffer.append(iA1);
        buffer.append('+');
        buffer.append(iA2);
        buffer.append('+');
        buffer.append(iZp);
        buffer.append('+');
        buffer.append(iCi);
        buffer.append('+');
        buffer.append(iSt);
        buffer.append('+');
        buffer.append(iCt);
        buffer.append('+');
        buffer.append(iT);
        buffer.append('+');
        buffer.append(iF);
        buffer.append('+');
        buffer.append(iCx);
        buffer.append('+');
        buffer.append(iCy);
        buffer.append('+');
        buffer.append(iCz);
        buffer.append('+');
        buffer.append(iTz);

        // From here each group begins with its separator instead of ending with one. This still
        // leaves exactly one '+' between tokens and none at the end.
        buffer.append('+');
        buffer.append(roC);
        buffer.append('+');
        buffer.append(roTy);
        buffer.append('+');
        buffer.append(roUrl);
        buffer.append('+');
        buffer.append(roE);
        buffer.append('+');
        buffer.append(roM);
        buffer.append('+');
        buffer.append(roJ);
        buffer.append('+');
        buffer.append(roA1);
        buffer.append('+');
        buffer.append(roA2);
        buffer.append('+');
        buffer.append(roZp);
        buffer.append('+');
        buffer.append(roCi);
        buffer.append('+');
        buffer.append(roSt);
        buffer.append('+');
        buffer.append(roCt);
        buffer.append('+');
        buffer.append(roT);
        buffer.append('+');
        buffer.append(roF);
        buffer.append('+');
        buffer.append(roCx);
        buffer.append('+');
        buffer.append(roCy);
        buffer.append('+');
        buffer.append(roCz);
        buffer.append('+');
        buffer.append(roTz);

        buffer.append('+');
        buffer.append(reC);
        buffer.append('+');
        buffer.append(reTy);
        buffer.append('+');
        buffer.append(reUrl);
        buffer.append('+');
        buffer.append(reE);
        buffer.append('+');
        buffer.append(reM);
        buffer.append('+');
        buffer.append(reJ);
        buffer.append('+');
        buffer.append(reA1);
        buffer.append('+');
        buffer.append(reA2);
        buffer.append('+');
        buffer.append(reZp);
        buffer.append('+');
        buffer.append(reCi);
        buffer.append('+');
        buffer.append(reSt);
        buffer.append('+');
        buffer.append(reCt);
        buffer.append('+');
        buffer.append(reT);
        buffer.append('+');
        buffer.append(reF);
        buffer.append('+');
        buffer.append(reCx);
        buffer.append('+');
        buffer.append(reCy);
        buffer.append('+');
        buffer.append(reCz);
        buffer.append('+');
        buffer.append(reTz);

        buffer.append('+');
        buffer.append(c5C);
        buffer.append('+');
        buffer.append(c5Ty);
        buffer.append('+');
        buffer.append(c5Url);
        buffer.append('+');
        buffer.append(c5E);
        buffer.append('+');
        buffer.append(c5M);
        buffer.append('+');
        buffer.append(c5J);
        buffer.append('+');
        buffer.append(c5A1);
        buffer.append('+');
        buffer.append(c5A2);
        buffer.append('+');
        buffer.append(c5Zp);
        buffer.append('+');
        buffer.append(c5Ci);
        buffer.append('+');
        buffer.append(c5St);
        buffer.append('+');
        buffer.append(c5Ct);
        buffer.append('+');
        buffer.append(c5T);
        buffer.append('+');
        buffer.append(c5F);
        buffer.append('+');
        buffer.append(c5Cx);
        buffer.append('+');
        buffer.append(c5Cy);
        buffer.append('+');
        buffer.append(c5Cz);
        buffer.append('+');
        buffer.append(c5Tz);

        buffer.append('+');
        buffer.append(c6C);
        buffer.append('+');
        buffer.append(c6Ty);
        buffer.append('+');
        buffer.append(c6Url);
        buffer.append('+');
        buffer.append(c6E);
        buffer.append('+');
        buffer.append(c6M);
        buffer.append('+');
        buffer.append(c6J);
        buffer.append('+');
        buffer.append(c6A1);
        buffer.append('+');
        buffer.append(c6A2);
        buffer.append('+');
        buffer.append(c6Zp);
        buffer.append('+');
        buffer.append(c6Ci);
        buffer.append('+');
        buffer.append(c6St);
        buffer.append('+');
        buffer.append(c6Ct);
        buffer.append('+');
        buffer.append(c6T);
        buffer.append('+');
        buffer.append(c6F);
        buffer.append('+');
        buffer.append(c6Cx);
        buffer.append('+');
        buffer.append(c6Cy);
        buffer.append('+');
        buffer.append(c6Cz);
        buffer.append('+');
        buffer.append(c6Tz);

        buffer.append('+');
        buffer.append(c7C);
        buffer.append('+');
        buffer.append(c7Ty);
        buffer.append('+');
        buffer.append(c7Url);
        buffer.append('+');
        buffer.append(c7E);
        buffer.append('+');
        buffer.append(c7M);
        buffer.append('+');
        buffer.append(c7J);
        buffer.append('+');
        buffer.append(c7A1);
        buffer.append('+');
        buffer.append(c7A2);
        buffer.append('+');
        buffer.append(c7Zp);
        buffer.append('+');
        buffer.append(c7Ci);
        buffer.append('+');
        buffer.append(c7St);
        buffer.append('+');
        buffer.append(c7Ct);
        buffer.append('+');
        buffer.append(c7T);
        buffer.append('+');
        buffer.append(c7F);
        buffer.append('+');
        buffer.append(c7Cx);
        buffer.append('+');
        buffer.append(c7Cy);
        buffer.append('+');
        buffer.append(c7Cz);
        buffer.append('+');
        buffer.append(c7Tz);

        buffer.append('+');
        buffer.append(c8C);
        buffer.append('+');
        buffer.append(c8Ty);
        buffer.append('+');
        buffer.append(c8Url);
        buffer.append('+');
        buffer.append(c8E);
        buffer.append('+');
        buffer.append(c8M);
        buffer.append('+');
        buffer.append(c8J);
        buffer.append('+');
        buffer.append(c8A1);
        buffer.append('+');
        buffer.append(c8A2);
        buffer.append('+');
        buffer.append(c8Zp);
        buffer.append('+');
        buffer.append(c8Ci);
        buffer.append('+');
        buffer.append(c8St);
        buffer.append('+');
        buffer.append(c8Ct);
        buffer.append('+');
        buffer.append(c8T);
        buffer.append('+');
        buffer.append(c8F);
        buffer.append('+');
        buffer.append(c8Cx);
        buffer.append('+');
        buffer.append(c8Cy);
        buffer.append('+');
        buffer.append(c8Cz);
        buffer.append('+');
        buffer.append(c8Tz);

        buffer.append('+');
        // The zoom values follow the category 8 flags. sizeWeeks, showMenu and direct are not
        // stored in this cookie.
        buffer.append(optionZoomX);
        buffer.append('+');
        buffer.append(optionZoomY);

        // displayConfid take an int.
        buffer.append('+');
        // displayConfId is the final token. When it is -1, the minus sign is written as part of
        // the token and getInt parses it back to -1.
        buffer.append(displayConfId);

        // Writing the cookie onto the response is delegated to the bean, under the same name the
        // reader loads.
        bean.saveCookie("DisplaySav52", buffer.toString(), response, request);
    }

    /**
     * Use the cookie to set variables to this original values.
     *
     * @param request      request past by Jsp.
     * @param bean         the bean.
     * @param categoryChecked       an array to set category trees part of Filter tabs checked
     */
    private void getParameterByCookie(HttpServletRequest request, AdeBean bean, boolean[] categoryChecked) {
        // Decodes the 194 tokens written by saveCookie, in the same order. The caller must run
        // init first: on any failure, such as too few tokens or a categoryChecked array shorter
        // than eight, fields already reached keep their cookie values and the rest keep their init
        // values.
        String s = bean.loadCookie("DisplaySav52", request);

        // A missing cookie leaves every field as init set it.
        if (null != s) {
            try {
                StringTokenizer st = new StringTokenizer(s, "+");

                // A non-numeric token gives displayMode -1 through getInt instead of aborting the
                // decode.
                displayMode = getInt(st.nextToken());
                showPianoDays = getBoolean(st.nextToken());
                showPianoWeeks = getBoolean(st.nextToken());
                showTree = getBoolean(st.nextToken());
                showOptions = getBoolean(st.nextToken());
                nbDays = getInt(st.nextToken());// 6
                getInt(st.nextToken());// constant 5 written by saveCookie, ignored

                // Token eight onward are the column flags, read exactly as saveCookie wrote them.
                showTab = getBoolean(st.nextToken());//8
                showTabWeek = getBoolean(st.nextToken());
                showTabDay = getBoolean(st.nextToken());
                showTabDate = getBoolean(st.nextToken());
                showTabDuration = getBoolean(st.nextToken());
                showTabHour = getBoolean(st.nextToken());
                // A category column survives a restore only when the caller's categoryChecked
                // entry is also true. Index 0 pairs with category 1, so the array needs at least
                // eight entries or the decode stops here.
                showTabTrainees = getBoolean(st.nextToken()) && categoryChecked[0];
                showTabInstructors = getBoolean(st.nextToken()) && categoryChecked[1];// 15
                showTabRooms = getBoolean(st.nextToken()) && categoryChecked[2];
                showTabResources = getBoolean(st.nextToken()) && categoryChecked[3];
                showTabCategory5 = getBoolean(st.nextToken()) && categoryChecked[4];
                showTabCategory6 = getBoolean(st.nextToken()) && categoryChecked[5];
                showTabCategory7 = getBoolean(st.nextToken()) && categoryChecked[6];
                showTabCategory8 = getBoolean(st.nextToken()) && categoryChecked[7];
                showTabStage = getBoolean(st.nextToken());
                showTabActivity = getBoolean(st.nextToken());

                // The tree flags use the same masking, so a category the caller marks unchecked is
                // hidden in both tree and table.
                showTreeCategory1 = getBoolean(st.nextToken()) && categoryChecked[0];
                showTreeCategory2 = getBoolean(st.nextToken()) && categoryChecked[1];
                showTreeCategory3 = getBoolean(st.nextToken()) && categoryChecked[2];
                showTreeCategory4 = getBoolean(st.nextToken()) && categoryChecked[3];
                showTreeCategory5 = getBoolean(st.nextToken()) && categoryChecked[4];
                showTreeCategory6 = getBoolean(st.nextToken()) && categoryChecked[5];
                showTreeCategory7 = getBoolean(st.nextToken()) && categoryChecked[6];
                showTreeCategory8 = getBoolean(st.nextToken()) && categoryChecked[7];

                showImage = getBoolean(st.nextToken());
                // Taken as-is with no conversion, so whatever text the request once supplied comes
                // back unchanged.
                back = st.nextToken();
                showLoad = getBoolean(st.nextToken());
                isClickable = getBoolean(st.nextToken());
                // Field flags are not masked by categoryChecked. A category may lose its name
                // column while its other field flags stay set.
                sC = getBoolean(st.nextToken()); // 36
                sTy = getBoolean(st.nextToken());
                sUrl = getBoolean(st.nextToken());
                sE = getBoolean(st.nextToken());
                sM = getBoolean(st.nextToken());
                sJ = getBoolean(st.nextToken());
                sA1 = getBoolean(st.nextToken());
                sA2 = getBoolean(st.nextToken());
                sZp = getBoolean(st.nextToken());
                sCi = getBoolean(st.nextToken());
                sSt = getBoolean(st.nextToken());
                sCt = getBoolean(st.nextToken());
                sT = getBoolean(st.nextToken());
                sF = getBoolean(st.nextToken());
                sCx = getBoolean(st.nextToken());
                sCy = getBoolean(st.nextToken());
                sCz = getBoolean(st.nextToken());
                sTz = getBoolean(st.nextToken());
                // The activity flags come between categories 1 and 2 here, matching the writer.
                aC = getBoolean(st.nextToken());
                aTy = getBoolean(st.nextToken());
                aUrl = getBoolean(st.nextToken());
                aSize = getBoolean(st.nextToken());
                aMx = getBoolean(st.nextToken());
                aSl = getBoolean(st.nextToken());
                aCx = getBoolean(st.nextToken());
                aCy = getBoolean(st.nextToken());
                aCz = getBoolean(st.nextToken());
                aTz = getBoolean(st.nextToken());
                aN = getBoolean(st.nextToken());
                aNe = getBoolean(st.nextToken());

                // Categories 2 to 8 follow, eighteen tokens each, in the same field order as
                // category 1.
                iC = getBoolean(st.nextToken());
                iTy = getBoolean(st.nextToken());
                iUrl = getBoolean(st.nextToken());
                iE = getBoolean(st.nextToken());
                iM = getBoolean(st.nextToken());
                iJ = getBoolean(st.nextToken());
                iA1 = getBoolean(st.nextToken());
                iA2 = getBoolean(st.nextToken());
                iZp = getBoolean(st.nextToken());
                iCi = getBoolean(st.nextToken());
                iSt = getBoolean(st.nextToken());
                iCt = getBoolean(st.nextToken());
                iT = getBoolean(st.nextToken());
                iF = getBoolean(st.nextToken());
                iCx = getBoolean(st.nextToken());
                iCy = getBoolean(st.nextToken());
                iCz = getBoolean(st.nextToken());
                iTz = getBoolean(st.nextToken());

                roC = getBoolean(st.nextToken());
                roTy = getBoolean(st.nextToken());
                roUrl = getBoolean(st.nextToken());
                roE = getBoolean(st.nextToken());
                roM = getBoolean(st.nextToken());
                roJ = getBoolean(st.nextToken());
                roA1 = getBoolean(st.nextToken());
                roA2 = getBoolean(st.nextToken());
                roZp = getBoolean(st.nextToken());
                roCi = getBoolean(st.nextToken());
                roSt = getBoolean(st.nextToken());
                roCt = getBoolean(st.nextToken());
                roT = getBoolean(st.nextToken());
                roF = getBoolean(st.nextToken());
                roCx = getBoolean(st.nextToken());
                roCy = getBoolean(st.nextToken());
                roCz = getBoolean(st.nextToken());
                roTz = getBoolean(st.nextToken());

                reC = getBoolean(st.nextToken());
                reTy = getBoolean(st.nextToken());
                reUrl = getBoolean(st.nextToken());
                reE = getBoolean(st.nextToken());
                reM = getBoolean(st.nextToken());
                reJ = getBoolean(st.nextToken());
                reA1 = getBoolean(st.nextToken());
                reA2 = getBoolean(st.nextToken());
                reZp = getBoolean(st.nextToken());
                reCi = getBoolean(st.nextToken());
                reSt = getBoolean(st.nextToken());
                reCt = getBoolean(st.nextToken());
                reT = getBoolean(st.nextToken());
                reF = getBoolean(st.nextToken());
                reCx = getBoolean(st.nextToken());
                reCy = getBoolean(st.nextToken());
                reCz = getBoolean(st.nextToken());
                reTz = getBoolean(st.nextToken());

                c5C = getBoolean(st.nextToken());
                c5Ty = getBoolean(st.nextToken());
                c5Url = getBoolean(st.nextToken());
                c5E = getBoolean(st.nextToken());
                c5M = getBoolean(st.nextToken());
                c5J = getBoolean(st.nextToken());
                c5A1 = getBoolean(st.nextToken());
                c5A2 = getBoolean(st.nextToken());
                c5Zp = getBoolean(st.nextToken());
                c5Ci = getBoolean(st.nextToken());
                c5St = getBoolean(st.nextToken());
                c5Ct = getBoolean(st.nextToken());
                c5T = getBoolean(st.nextToken());
                c5F = getBoolean(st.nextToken());
                c5Cx = getBoolean(st.nextToken());
                c5Cy = getBoolean(st.nextToken());
                c5Cz = getBoolean(st.nextToken());
                c5Tz = getBoolean(st.nextToken());

                c6C = getBoolean(st.nextToken());
                c6Ty = getBoolean(st.nextToken());
                c6Url = getBoolean(st.nextToken());
                c6E = getBoolean(st.nextToken());
                c6M = getBoolean(st.nextToken());
                c6J = getBoolean(st.nextToken());
                c6A1 = getBoolean(st.nextToken());
                c6A2 = getBoolean(st.nextToken());
                c6Zp = getBoolean(st.nextToken());
                c6Ci = getBoolean(st.nextToken());
                c6St = getBoolean(st.nextToken());
                c6Ct = getBoolean(st.nextToken());
                c6T = getBoolean(st.nextToken());
                c6F = getBoolean(st.nextToken());
                c6Cx = getBoolean(st.nextToken());
                c6Cy = getBoolean(st.nextToken());
                c6Cz = getBoolean(st.nextToken());
                c6Tz = getBoolean(st.nextToken());

                c7C = getBoolean(st.nextToken());
                c7Ty = getBoolean(st.nextToken());
                c7Url = getBoolean(st.nextToken());
                c7E = getBoolean(st.nextToken());
                c7M = getBoolean(st.nextToken());
                c7J = getBoolean(st.nextToken());
                c7A1 = getBoolean(st.nextToken());
                c7A2 = getBoolean(st.nextToken());
                c7Zp = getBoolean(st.nextToken());
                c7Ci = getBoolean(st.nextToken());
                c7St = getBoolean(st.nextToken());
                c7Ct = getBoolean(st.nextToken());
                c7T = getBoolean(st.nextToken());
                c7F = getBoolean(st.nextToken());
                c7Cx = getBoolean(st.nextToken());
                c7Cy = getBoolean(st.nextToken());
                c7Cz = getBoolean(st.nextToken());
                c7Tz = getBoolean(st.nextToken());

                c8C = getBoolean(st.nextToken());
                c8Ty = getBoolean(st.nextToken());
                c8Url = getBoolean(st.nextToken());
                c8E = getBoolean(st.nextToken());
                c8M = getBoolean(st.nextToken());
                c8J = getBoolean(st.nextToken());
                c8A1 = getBoolean(st.nextToken());
                c8A2 = getBoolean(st.nextToken());
                c8Zp = getBoolean(st.nextToken());
                c8Ci = getBoolean(st.nextToken());
                c8St = getBoolean(st.nextToken());
                c8Ct = getBoolean(st.nextToken());
                c8T = getBoolean(st.nextToken());
                c8F = getBoolean(st.nextToken());
                c8Cx = getBoolean(st.nextToken());
                c8Cy = getBoolean(st.nextToken());
                c8Cz = getBoolean(st.nextToken());
                c8Tz = getBoolean(st.nextToken());

                // The last three tokens. A shorter cookie ends decoding early with an exception,
                // which leaves these at their init values; displayConfId, which init does not set,
                // keeps whatever it already held.
                optionZoomX = getInt(st.nextToken());
                optionZoomY = getInt(st.nextToken());
                displayConfId = getInt(st.nextToken());
            } catch (Throwable t) {
                // Errors are only printed to standard output. getDisplay still marks the cookie as
                // loaded afterwards, so decoding is not retried on the next call.
                System.out.println(t.toString());
            }
        }
    }

    /**
     * Select a display configuration if the current one does not exist.
     *
     * @param    api            Jsp API.
     * @exception ProjectNotFoundException if a project cannot be found.
     * @exception RemoteException if a RemoteException exception occurs.
     */
    public void findFirstConfig(final AdeApi api) throws ProjectNotFoundException, RemoteException {
        // The three candidate ids use -1 to mean not found, and displayFound acts as a 0 or 1 flag
        // for whether the current displayConfId exists among the configurations.
        int firstFound = -1;
        // Name prefix for the default configuration, read from the server properties. A view whose
        // name starts with it becomes the fallback.
        final String firstConfig = ConfigManager.getInstance().getProperty(ServerProperty.DEFAULT_CONFIGURATION_NAME);
        int displayFound = 0;
        int defaultFound = -1;
        int configuredFound = -1;
        Element calendarView = api.getDisplayConfigurations(null);
        Element[] array = calendarView.getChildrenArray();
        
        // Sorting by name with String.compareTo makes first mean alphabetically first and
        // case-sensitive: Week sorts before day, because uppercase letters come earlier in UTF-16
        // order.
        Arrays.sort(array, new Comparator<Element>() {
        	public int compare(Element arg0, Element arg1) {
        		String name1 = arg0.getString("name");
        		String name2 = arg1.getString("name");
        		
        		return name1.compareTo(name2);
        	}
		});

        // One pass over the sorted views collects all three fallback candidates and the existence
        // check together.
        for (Element aView:array) {
            int idView = aView.getInt("id");
            String nameView = aView.getString("name");
            // The configured name is fetched for each view although it does not change inside the
            // loop. An empty name disables the exact-name match below.
            String configName = WebDisplayManager.getInstance().getConfiguration();

            if (idView == displayConfId) {
                displayFound = 1;
            }

            // The first view in sorted order is the last-resort choice.
            if (-1 == firstFound) {
                firstFound = idView;
            }

            // Keeps the earliest sorted name that starts with the default prefix. For example,
            // with prefix Std, Std A wins over Std B.
            if (-1 == defaultFound && nameView.startsWith(firstConfig)) {
                defaultFound = idView;
            }

            // There is no check that a match was already found, so if several views share the
            // configured name the last one in sorted order wins.
            if (!configName.equals("") && configName.equals(nameView)) {
                configuredFound = idView;
            }
        }

        // The current id is kept when it exists. Otherwise the order is exact configured name,
        // then default prefix, then the first sorted view. With no configurations at all,
        // firstFound stays -1 and displayConfId becomes -1.
        if (0 == displayFound) {
            if (-1 != configuredFound) {
                displayConfId = configuredFound;
            } else if (-1 != defaultFound) {
                displayConfId = defaultFound;
            } else {
                displayConfId = firstFound;
            }
        }
   }
    
    /**
     * Get a HTML code displaying every displayConfigurations.
     *
     * @param request      the request.
     * @param response     the response.
     * @param api          the api.
     * @return             the HTML code.
     * @exception          ProjectNotFoundException if a project cannot be found.
     * @exception          RemoteException if a RemoteException exception occurs.
     */
    public String getHTMLDisplayConfigurations(HttpServletRequest request, HttpServletResponse response, AdeApi api)
            throws ProjectNotFoundException, RemoteException {
        // Builds one radio-button div per configuration, by string concatenation, in the same name
        // order as findFirstConfig.
        String result = "";
        Element calendarView = api.getDisplayConfigurations(null);
        Element[] array = calendarView.getChildrenArray();
        
        Arrays.sort(array, new Comparator<Element>() {
        	public int compare(Element arg0, Element arg1) {
        		String name1 = arg0.getString("name");
        		String name2 = arg1.getString("name");
        		
        		return name1.compareTo(name2);
        	}
		});
        
        // Marks the first sorted view so the group always has a checked button even when nothing
        // else matches.
        boolean first = true;

        for (Element view:array) {
            int idView = view.getInt("id");
            String nameView = view.getString("name");
            // In cookie mode the configured name is ignored and displayConfId is not changed here.
            // Without a cookie, both the configured name and the id can mark a button.
            boolean useCookie = WebDisplayManager.getInstance().checkCookie();
            String configName = "";

            if (!useCookie) {
                configName = WebDisplayManager.getInstance().getConfiguration();
            }

            String checked = "";

            // The first sorted view is always marked, and more may be: one whose name equals the
            // configured name, and one whose id equals displayConfId. Without a cookie each marked
            // view also becomes displayConfId, so later rows compare against the updated id and
            // the last marked id is kept. Example: views A with id 7 and B with id 3, configured
            // name B, mark both and end with displayConfId 3.
            if (first || (!useCookie && !configName.equals("") && configName.equals(nameView)) ||
                (-1 != displayConfId && idView == displayConfId)) {
                checked = " checked";

                if (!useCookie) {
                    displayConfId = idView;
                }
            }

            // The radio name displayConfId is the request parameter that getDisplay reads back
            // into the field of the same name. The id and name are inserted as they are, and the
            // checked suffix adds the attribute when set.
            result += "<div><label><input type=radio name=displayConfId value=" + idView + checked + ">" +
                      nameView + "</label></div>";

            // Cleared after the first row, so only that row gets the unconditional mark.
            if (first) {
                first = false;
            }
        }

        return result;
    }

    /******************** FOR TABS *********************************/

    /**
     * Number of columns about Activity showed.
     *
     * @return number of columns.
     */
    public int nColActivity() {
        // Counts one column per enabled flag: showTabActivity, the five week-to-hour flags and the
        // twelve activity flags, giving 0 to 18. Example: showTabActivity, showTabDate and aC true
        // with the rest false give 3. The count reflects whichever source last set the flags.
        int n = 0;

        if (showTabActivity) {
            n++;
        }

        if (showTabWeek) {
            n++;
        }

        if (showTabDay) {
            n++;
        }

        if (showTabDate) {
            n++;
        }

        if (showTabDuration) {
            n++;
        }

        if (showTabHour) {
            n++;
        }

        if (aC) {
            n++;
        }

        if (aTy) {
            n++;
        }

        if (aUrl) {
            n++;
        }

        if (aSize) {
            n++;
        }

        if (aMx) {
            n++;
        }

        if (aSl) {
            n++;
        }

        if (aCx) {
            n++;
        }

        if (aCy) {
            n++;
        }

        if (aCz) {
            n++;
        }

        if (aTz) {
            n++;
        }

        if (aN) {
            n++;
        }

        if (aNe) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Students showed.
     *
     * @return number of columns.
     */
    public int nColStudent() {
        // The showTabTrainees column plus the eighteen category 1 field flags, so the result
        // ranges from 0 to 19. For example, showTabTrainees and sE alone give 2.
        int n = 0;

        if (showTabTrainees) {
            n++;
        }

        if (sC) {
            n++;
        }

        if (sTy) {
            n++;
        }

        if (sUrl) {
            n++;
        }

        if (sE) {
            n++;
        }

        if (sM) {
            n++;
        }

        if (sJ) {
            n++;
        }

        if (sA1) {
            n++;
        }

        if (sA2) {
            n++;
        }

        if (sZp) {
            n++;
        }

        if (sCi) {
            n++;
        }

        if (sSt) {
            n++;
        }

        if (sCt) {
            n++;
        }

        if (sT) {
            n++;
        }

        if (sF) {
            n++;
        }

        if (sCx) {
            n++;
        }

        if (sCy) {
            n++;
        }

        if (sCz) {
            n++;
        }

        if (sTz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Instructors showed.
     *
     * @return number of columns.
     */
    public int nColInstructor() {
        // Same rule for showTabInstructors and the category 2 flags. After a cookie restore,
        // categoryChecked may have cleared showTabInstructors while the field flags stay set, so
        // the count can include field columns without the name column.
        int n = 0;

        if (showTabInstructors) {
            n++;
        }

        if (iC) {
            n++;
        }

        if (iTy) {
            n++;
        }

        if (iUrl) {
            n++;
        }

        if (iE) {
            n++;
        }

        if (iM) {
            n++;
        }

        if (iJ) {
            n++;
        }

        if (iA1) {
            n++;
        }

        if (iA2) {
            n++;
        }

        if (iZp) {
            n++;
        }

        if (iCi) {
            n++;
        }

        if (iSt) {
            n++;
        }

        if (iCt) {
            n++;
        }

        if (iT) {
            n++;
        }

        if (iF) {
            n++;
        }

        if (iCx) {
            n++;
        }

        if (iCy) {
            n++;
        }

        if (iCz) {
            n++;
        }

        if (iTz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Rooms showed.
     *
     * @return number of columns.
     */
    public int nColRoom() {
        // showTabRooms plus the category 3 field flags, ranging from 0 to 19. After a
        // changeOptions post with no room boxes ticked, all of them are false and the result is 0.
        int n = 0;

        if (showTabRooms) {
            n++;
        }

        if (roC) {
            n++;
        }

        if (roTy) {
            n++;
        }

        if (roUrl) {
            n++;
        }

        if (roE) {
            n++;
        }

        if (roM) {
            n++;
        }

        if (roJ) {
            n++;
        }

        if (roA1) {
            n++;
        }

        if (roA2) {
            n++;
        }

        if (roZp) {
            n++;
        }

        if (roCi) {
            n++;
        }

        if (roSt) {
            n++;
        }

        if (roCt) {
            n++;
        }

        if (roT) {
            n++;
        }

        if (roF) {
            n++;
        }

        if (roCx) {
            n++;
        }

        if (roCy) {
            n++;
        }

        if (roCz) {
            n++;
        }

        if (roTz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Resources showed.
     *
     * @return number of columns.
     */
    public int nColResource() {
        // showTabResources plus the category 4 field flags. In init all of these come from
        // category number 4, so the count matches what the configuration checks there.
        int n = 0;

        if (showTabResources) {
            n++;
        }

        if (reC) {
            n++;
        }

        if (reTy) {
            n++;
        }

        if (reUrl) {
            n++;
        }

        if (reE) {
            n++;
        }

        if (reM) {
            n++;
        }

        if (reJ) {
            n++;
        }

        if (reA1) {
            n++;
        }

        if (reA2) {
            n++;
        }

        if (reZp) {
            n++;
        }

        if (reCi) {
            n++;
        }

        if (reSt) {
            n++;
        }

        if (reCt) {
            n++;
        }

        if (reT) {
            n++;
        }

        if (reF) {
            n++;
        }

        if (reCx) {
            n++;
        }

        if (reCy) {
            n++;
        }

        if (reCz) {
            n++;
        }

        if (reTz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Category5 showed.
     *
     * @return number of columns.
     */
    public int nColCategory5() {
        // showTabCategory5 plus the c5 field flags, all taken from category number 5 in init,
        // giving 0 to 19.
        int n = 0;

        if (showTabCategory5) {
            n++;
        }

        if (c5C) {
            n++;
        }

        if (c5Ty) {
            n++;
        }

        if (c5Url) {
            n++;
        }

        if (c5E) {
            n++;
        }

        if (c5M) {
            n++;
        }

        if (c5J) {
            n++;
        }

        if (c5A1) {
            n++;
        }

        if (c5A2) {
            n++;
        }

        if (c5Zp) {
            n++;
        }

        if (c5Ci) {
            n++;
        }

        if (c5St) {
            n++;
        }

        if (c5Ct) {
            n++;
        }

        if (c5T) {
            n++;
        }

        if (c5F) {
            n++;
        }

        if (c5Cx) {
            n++;
        }

        if (c5Cy) {
            n++;
        }

        if (c5Cz) {
            n++;
        }

        if (c5Tz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Category6 showed.
     *
     * @return number of columns.
     */
    public int nColCategory6() {
        // showTabCategory6 plus the c6 field flags, counted the same way and ranging from 0 to 19.
        int n = 0;

        if (showTabCategory6) {
            n++;
        }

        if (c6C) {
            n++;
        }

        if (c6Ty) {
            n++;
        }

        if (c6Url) {
            n++;
        }

        if (c6E) {
            n++;
        }

        if (c6M) {
            n++;
        }

        if (c6J) {
            n++;
        }

        if (c6A1) {
            n++;
        }

        if (c6A2) {
            n++;
        }

        if (c6Zp) {
            n++;
        }

        if (c6Ci) {
            n++;
        }

        if (c6St) {
            n++;
        }

        if (c6Ct) {
            n++;
        }

        if (c6T) {
            n++;
        }

        if (c6F) {
            n++;
        }

        if (c6Cx) {
            n++;
        }

        if (c6Cy) {
            n++;
        }

        if (c6Cz) {
            n++;
        }

        if (c6Tz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Category7 showed.
     *
     * @return number of columns.
     */
    public int nColCategory7() {
        // showTabCategory7 plus the c7 field flags, counted the same way and ranging from 0 to 19.
        int n = 0;

        if (showTabCategory7) {
            n++;
        }

        if (c7C) {
            n++;
        }

        if (c7Ty) {
            n++;
        }

        if (c7Url) {
            n++;
        }

        if (c7E) {
            n++;
        }

        if (c7M) {
            n++;
        }

        if (c7J) {
            n++;
        }

        if (c7A1) {
            n++;
        }

        if (c7A2) {
            n++;
        }

        if (c7Zp) {
            n++;
        }

        if (c7Ci) {
            n++;
        }

        if (c7St) {
            n++;
        }

        if (c7Ct) {
            n++;
        }

        if (c7T) {
            n++;
        }

        if (c7F) {
            n++;
        }

        if (c7Cx) {
            n++;
        }

        if (c7Cy) {
            n++;
        }

        if (c7Cz) {
            n++;
        }

        if (c7Tz) {
            n++;
        }

        return n;
    }

    /**
     * Number of columns about Category8 showed.
     *
     * @return number of columns.
     */
    public int nColCategory8() {
        // showTabCategory8 plus the c8 field flags, ranging from 0 to 19. A cookie restore can
        // clear showTabCategory8 through categoryChecked[7] while the field flags stay set.
        int n = 0;

        if (showTabCategory8) {
            n++;
        }

        if (c8C) {
            n++;
        }

        if (c8Ty) {
            n++;
        }

        if (c8Url) {
            n++;
        }

        if (c8E) {
            n++;
        }

        if (c8M) {
            n++;
        }

        if (c8J) {
            n++;
        }

        if (c8A1) {
            n++;
        }

        if (c8A2) {
            n++;
        }

        if (c8Zp) {
            n++;
        }

        if (c8Ci) {
            n++;
        }

        if (c8St) {
            n++;
        }

        if (c8Ct) {
            n++;
        }

        if (c8T) {
            n++;
        }

        if (c8F) {
            n++;
        }

        if (c8Cx) {
            n++;
        }

        if (c8Cy) {
            n++;
        }

        if (c8Cz) {
            n++;
        }

        if (c8Tz) {
            n++;
        }

        return n;
    }
}
