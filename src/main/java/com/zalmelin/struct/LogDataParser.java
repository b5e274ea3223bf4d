/*
 * Renders scheduling data held in Element trees (events, links, workflows, activities and
 * resources) as small HTML fragments, one "label : value" line per item, joined with <br> tags and
 * with <b> section headings. Subclasses supply five things: the label text for each key (get), a
 * status array for each referenced resource (checkLoggedResource), event dates (getDate), the
 * markup for resource references (getLink) and permission checks (hasPermission).
 * getActivityVisibleFields and getResourceVisibleFields read configuration XML on their first call
 * and cache it as two parallel lists, a field id list and an attribute name list. getData and
 * getDataCategories then walk those lists in order. Each cache in the fields below is built on
 * first use and reused afterwards.
 */
package com.zalmelin.struct;

import com.zalmelin.config.ConfigManager;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Parser for log data elements
 */
public abstract class LogDataParser {

    /**
     * Maps a resource category value to its display label. getCategoryKeywords fills it, and
     * writeResources uses it to name the category of OR and request groups.
     */
    private HashMap<String, String> categoryKeywords;
    /**
     * Maps a configuration field id to the attribute name read from the element, for example
     * "NAME" to "name". getApiFields fills it on first use.
     */
    private HashMap<String, String> apiFields;
    /**
     * Holds two keys, "fields" and "api", whose lists are parallel: entry i of "api" is the
     * attribute that belongs to field id i of "fields".
     */
    private HashMap<String, ArrayList<String>> activityVisibleFiledsAndApi;
    /**
     * Maps a resource category name, such as "trainee", to a map of the same two-list shape as the
     * activity map, one per category version in the Category file.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> resourceVisibleFiledsAndApi;

    /**
     * Returns a formatted string representing an event element.
     *
     * @param event The object to convert.
     * @param date Date to compute logged resources.
     * @return a string representation of an event.
     */
    public String getDataEvent(Element event, Date date, int force, boolean isWorkflow) throws RemoteException {
        // A null event yields an empty fragment, so callers can append the result without
        // checking.
        if (null == event) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        // In workflow mode the identity lines are left out, and only the date and participants
        // follow. getDataWorkflow has already printed the workflow name above the events.
        if (! isWorkflow) {
            buff.append(get("LabelName"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("name")));
            buff.append("<br>");
            buff.append(get("LabelId"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("id")));
            buff.append("<br>");
            buff.append(get("LabelCourseIdFilter"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("activityId")));
            buff.append("<br>");
            buff.append(get("column.Session"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("session")));
            buff.append("<br>");
            buff.append(get("column.Repetition"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("repetition")));
            buff.append("<br>");
        }
        //no date is printed for force 16
        if (force != 16) {
            // The week, day and slot attributes are turned into a Date by the subclass. The
            // formatter is set to UTC, so the printed time does not depend on the JVM's default
            // time zone.
            Date dt = getDate(event.getInt("week"), event.getInt("day"),
                              event.getInt("slot"));
            // The pattern is the localized date pattern and the localized hour pattern joined by a
            // space. A new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat(this.get("DatePattern") + " " + this.get("HourPattern"));
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            buff.append("Date");
            buff.append(" : ");
            buff.append(sdf.format(dt));
            buff.append("<br>");
        }
        if (!isWorkflow) {
            buff.append(get("LabelDuration"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("duration")));
            buff.append("<br>");
            buff.append(get("column.InfoEvent"));
            buff.append(" : ");
            buff.append(escapeHtml(event.getString("note")));
            buff.append("<br>");
            if (event.getBoolean("isLockPosition")) {
                buff.append(get("column.PositionLocked"));
                buff.append("<br>");
            }
            if (event.getBoolean("isLockResources")) {
                buff.append(get("column.ResourcesLocked"));
                buff.append("<br>");
            }
            if (event.getBoolean("isSoftKeepResources")) {
                buff.append(get("column.UnactiveKeepResourcesLocked"));
                buff.append("<br>");
            }
        }
        // Each resource is checked against the log date. When check[0] is 0, only the destroyed
        // marker is printed. When it is 2, the entry is skipped entirely. Any other value prints
        // the quantity and getLink(check[1], name), and a value of 1 adds the destroyed marker
        // after the link. For example, a status of {1, 7} with quantity "2" and name "Room" prints
        // "2 " followed by getLink(7, "Room") and then the marker.
        if (null != event.getChild("resources")) {
            buff.append("<br><b>");
            buff.append(get("type.Participants"));
            buff.append("</b><br>");
            for (Element resource : event.getChild("resources").getChildrenArray()) {
                int check[] = checkLoggedResource(resource.getInt("id"), date);
                // This branch appends no <br>, so whatever is appended next continues on the same
                // line.
                if (check[0] == 0) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                } else if (check[0] != 2) {

                    if (check[0] == 0) {
                        buff.append("(");
                        buff.append(get("LogDestroyed"));
                        buff.append(")");
                    } else {
                        buff.append(escapeHtml(resource.getString("quantity")));
                        buff.append(" ");
                        buff.append(getLink(check[1], resource.getString("name")));
                        if (check[0] == 1) {
                            buff.append(" (");
                            buff.append(get("LogDestroyed"));
                            buff.append(")");
                        }
                    }
                    buff.append("<br>");
                }
            }
        }
        // Event participants follow the same status rules as resources. Their heading has no
        // leading <br>.
        if (null != event.getChild("eventParticipants")) {
            buff.append("<b>");
            buff.append(get("type.Participants"));
            buff.append("</b><br>");
            for (Element resource : event.getChild("eventParticipants").getChildrenArray()) {
                int check[] = checkLoggedResource(resource.getInt("id"), date);
                if (check[0] == 0) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                } else if (check[0] != 2) {

                    if (check[0] == 0) {
                        buff.append("(");
                        buff.append(get("LogDestroyed"));
                        buff.append(")");
                    } else {
                        buff.append(escapeHtml(resource.getString("quantity")));
                        buff.append(" ");
                        buff.append(getLink(check[1], resource.getString("name")));
                        if (check[0] == 1) {
                            buff.append(" (");
                            buff.append(get("LogDestroyed"));
                            buff.append(")");
                        }
                    }
                    buff.append("<br>");
                }
            }
        }
        return buff.toString();
    }


    /**
     * Returns a formatted string representing a link element, with
     * the name, type and the reference activities.
     *
     * @param lnk The object to convert.
     * @return a string representation of a link.
     */
    public String getDataLink(Element lnk) {
        // A null link yields an empty fragment. Otherwise the link must carry the "rights" and
        // "activities" children, because writeProfile and the activity list read them without a
        // check.
        if (null == lnk) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        buff.append(get("LabelName"));
        buff.append(" : ");
        buff.append(escapeHtml(lnk.getString("name")));
        buff.append("<br>");
        buff.append(get("LabelLinkType"));
        buff.append(" : ");
        String linkType = lnk.getString("type");
        // The raw type is shown through getKeyword, which returns an empty string for values it
        // does not know.
        buff.append(getKeyword(linkType));
        buff.append("<br>");
        if (lnk.getBoolean("isActive")) {
            buff.append(get("LabelActive"));
        } else {
            buff.append(get("LabelUnactive"));
        }
        buff.append("<br>");
        buff.append(get("LabelApplyLink"));
        buff.append(" : ");
        buff.append(getKeyword(lnk.getString("between")));
        if (lnk.getBoolean("isContinuous")) {
            buff.append("<br>");
            buff.append(get("CheckContinuous"));
        }
        writeProfile(buff, lnk);
        // Each of the three link types keeps its settings in a child element named after the type.
        // That child is read only inside the matching branch.
        if (linkType.equals("sequence")) {
            Element seq = lnk.getChild("sequence");
            buff.append("<br>");
            buff.append(get("LabelSequenceDescribe"));
            buff.append(" ");
            buff.append(getKeyword(seq.getString("type")));
            buff.append(" ");
            buff.append(get("LabelOthers"));
            buff.append(" ");
            buff.append(get("LabelAtLeast"));
            buff.append(" ");
            buff.append(escapeHtml(seq.getString("atLeast")));
            buff.append(" ");
            buff.append(getKeyword(seq.getString("atLeastUnit")));
            buff.append(", ");
            buff.append(get("LabelAtMost"));
            buff.append(" ");
            buff.append(escapeHtml(seq.getString("atMost")));
            buff.append(" ");
            buff.append(getKeyword(seq.getString("atMostUnit")));
            buff.append("<br>");
            if (seq.getBoolean("countVacationDays")) {
                buff.append(get("CountVacationDays"));
                buff.append("<br>");
            }
            if (seq.getBoolean("countVacationSlots")) {
                buff.append(get("CountVacationSlots"));
                buff.append("<br>");
            }
            // The timeline line is printed when discrete is false, not when it is true.
            if (!seq.getBoolean("discrete")) {
                buff.append(get("Timeline"));
                buff.append("<br>");
            }
        } else if (linkType.equals("successive")) {
            Element seq = lnk.getChild("successive");
            buff.append("<br>");
            buff.append(get("LabelConsecutiveDescribe"));
            buff.append(" ");
            buff.append(escapeHtml(seq.getString("gap")));
            buff.append(" ");
            buff.append(getKeyword(seq.getString("unit")));
            buff.append(" ");
            buff.append(get("LabelCountFrom"));
            buff.append(" ");
            buff.append(getKeyword(seq.getString("mode")));
            buff.append("<br>");
            if (seq.getBoolean("countVacationDays")) {
                buff.append(get("CountVacationDays"));
                buff.append("<br>");
            }
            if (seq.getBoolean("countVacationSlots")) {
                buff.append(get("CountVacationSlots"));
                buff.append("<br>");
            }
            if (seq.getBoolean("transfertLag")) {
                buff.append(get("TransfertLag"));
                buff.append("<br>");
            }
        } else if (linkType.equals("notSameDay")) {
            Element seq = lnk.getChild("notSameDay");
            buff.append("<br>");
            // The mode and unit pair is turned into one label. An unknown pair leaves a blank line
            // between the two breaks.
            buff.append(getNsdKeyword(seq.getString("mode"), seq.getString("unit")));
            buff.append("<br>");
        }
        buff.append("<br><b>");
        buff.append(get("type.Courses"));
        buff.append("</b><br>");
        // Activity names are printed in the order of the children, one per line, and each is
        // escaped.
        Element acts[] = lnk.getChild("activities").getChildrenArray();
        for (Element act : acts) {
            buff.append(escapeHtml(act.getString("name")));
            buff.append("<br>");
        }
        return buff.toString();
    }

    /* key to tooltip for fields in the notsameday panel */
    private String getNsdKeyword(String mode, String unit) {
        // Returns the label for a same or different constraint on a unit. For example, mode
        // "notSame" with unit "day" gives get("radio.NsdDifferentDay"). Any other mode, or a unit
        // outside the five handled, falls through to the empty string.
        if (mode.equals("same")) {
            if (unit.equals("slot")) {
                return get("radio.NsdSameSlot");
            } else if (unit.equals("day")) {
                return get("radio.NsdSameDay");
            } else if (unit.equals("week")) {
                return get("radio.NsdSameWeek");
            } else if (unit.equals("time")) {
                return get("radio.NsdSameTime");
            } else if (unit.equals("weekDay")) {
                return get("radio.NsdSameWeekDay");
            }
        } else if (mode.equals("notSame")) {
            if (unit.equals("slot")) {
                return get("radio.NsdDifferentSlot");
            } else if (unit.equals("day")) {
                return get("radio.NsdDifferentDay");
            } else if (unit.equals("week")) {
                return get("radio.NsdDifferentWeek");
            } else if (unit.equals("time")) {
                return get("radio.NsdDifferentTime");
            } else if (unit.equals("weekDay")) {
                return get("radio.NsdDifferentWeekDay");
            }
        }
        return "";
    }

    /* key to tooltip for fields in the Link panel */
    private String getKeyword(String mode) {
        // Maps link types, "between" values, time units and counting modes to their display
        // labels. The value "sequence" matches the second test and returns the tip label. An
        // unknown value returns "", and a null value throws because equals is called on it.
        if (mode.equals("successive")) {
            return get("tip.CreateConsecutive");
        } else if (mode.equals("sequence")) {
            return get("tip.CreateSequence");
        } else if (mode.equals("notSameDay")) {
            return get("tip.CreateNsd");
        } else if (mode.equals("course")) {
            return get("LabelLinkCourse");
        } else if (mode.equals("rep")) {
            return get("LabelLinkRep");
        } else if (mode.equals("repNext")) {
            return get("LabelLinkRepNext");
        } else if (mode.equals("repPred")) {
            return get("LabelLinkRepPred");
        } else if (mode.equals("sess")) {
            return get("LabelLinkSess");
        } else if (mode.equals("sessNext")) {
            return get("LabelLinkSessNext");
        } else if (mode.equals("sessPred")) {
            return get("LabelLinkSessPred");
        } else if (mode.equals("slot")) {
            return get("LabelUnitSlot");
        } else if (mode.equals("hour")) {
            return get("LabelUnitHour");
        } else if (mode.equals("minute")) {
            return get("LabelUnitMinute");
        } else if (mode.equals("day")) {
            return get("LabelUnitDay");
        } else if (mode.equals("week")) {
            return get("LabelUnitWeek");
        } else if (mode.equals("precede")) {
            return get("LabelPrecede");
        } else if (mode.equals("follow")) {
            return get("LabelFollow");
        } else if (mode.equals("appart")) {
            return get("LabelApart");
        } else if (mode.equals("sequence")) {
            return get("LabelSequence");
        } else if (mode.equals("fromStart")) {
            return get("LabelStartFromBegin");
        } else if (mode.equals("fromEnd")) {
            return get("LabelStartFromEnd");
        }
        return "";
    }


    /**
     * Returns a formatted string representing an element, using the
     * fields registered for its category.
     *
     * @param hashFieldsAndApi Fields and api names to print, by category.
     * @return a string representation of the data.
     */
    public String getDataCategories(Element act, Date date, HashMap<String, HashMap<String, ArrayList<String>>> hashFieldsAndApi) throws RemoteException {
        if (null == act) {
            return "";
        }
        // The element's "category" attribute selects the field lists. A category missing from the
        // map passes null to getData, and its first lookup on categoryInfo then throws a
        // NullPointerException.
        return getData(act, date, hashFieldsAndApi.get(act.getString("category")));
    }

    /**
     * Prints the workflow name and its participants, then each event after a horizontal rule.
     * Events are rendered with isWorkflow set to true, so only their date and participants appear.
     * writeResources requires a "resources" child on the workflow.
     */
    public String getDataWorkflow(Element workflow, Date date, int force) throws RemoteException {
        if (null == workflow) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        buff.append(get("LabelName"));
        buff.append(" : ");
        buff.append(escapeHtml(workflow.getString("name")));
        buff.append("<br>");
        this.writeResources(buff, workflow, date);
        if (null != workflow.getChild("events")) {
            Element events[] = workflow.getChild("events").getChildrenArray();
            for (Element e : events) {
                buff.append("<br><br><hr>");
                buff.append(this.getDataEvent(e, date, force, true));
            }
        }
        return buff.toString();
    }

    /**
     * Returns a string representing an element, with the information
     * to print contained in the given map.
     *
     * @param act the Element to dump.
     * @param date Date to compute logged resources.
     * @param categoryInfo Fields to print ("fields") and their api names ("api").
     * @return the string representation of the element.
     */
    public String getData(Element act, Date date, HashMap<String, ArrayList<String>> categoryInfo) throws RemoteException {
        // A null element yields ""; categoryInfo itself must not be null.
        if (null == act) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        //get from the categoryInfo the fields to print
        ArrayList fields = categoryInfo.get("fields");
        // This list runs parallel to fields, index for index, because getApiField appends to both
        // lists together.
        ArrayList endNames = categoryInfo.get("api");
        //print only what is needed, based on the display keys given.
        for (int i = 0; i < fields.size(); ++i) {
            String fieldKey = (String) fields.get(i);
            String endName = (String) endNames.get(i);
            // Section keys are handed to their dedicated writers, which read whole child elements.
            // Every other key prints one "label : value" line from a single attribute.
            if (((String) fields.get(i)).equals("TAB_PARTICIPANTS")) {
                writeResources(buf, act, date);
            } else if (((String) fields.get(i)).equals("TAB_SECURITY")) {
                writeProfile(buf, act);
            } else if (((String) fields.get(i)).equals("COST")) {
                // The three constraint sections differ only in their heading key and in the child
                // of "constraints" they list.
                writeConstraints(buf, act, "type.Costs", "costs");
            } else if (((String) fields.get(i)).equals("CARAC")) {
                writeConstraints(buf, act, "type.Caracteristics", "caracteristics");
            } else if (((String) fields.get(i)).equals("COUNTERS")) {
                writeConstraints(buf, act, "LabelUseCounters", "counters");
            } else if (((String) fields.get(i)).equals("OPTIMIZE_QUALITY")) {
                writeQuality(buf, act);
            } else if (((String) fields.get(i)).equals("SETUPTIME")) {
                //setup time is not printed
                ;
            } else if (((String) fields.get(i)).equals("TAB_SETMEMBERS")) {
                writeSetMembers(buf, act, date);
            } else if (((String) fields.get(i)).equals("TAB_SETMEMBERSHIPS")) {
                writeSetMemberships(buf, act, date);
            } else {
                // The label is looked up through Field. Any NullPointerException raised during
                // that lookup makes the raw field key appear as the label instead.
                try {
                    buf.append(get(Field.getByName(fieldKey).getLabel()));
                } catch (NullPointerException e) {
                    buf.append(fieldKey);
                }
                buf.append(" : ");
                // The value comes from the attribute named at the same index of the api list. For
                // example, the field "NAME" reads the attribute "name".
                buf.append(escapeHtml(act.getString(endName)));
                buf.append("<br>");
            }
        }
        return buf.toString();
    }

    /**
     * The heading is printed even when the requested subfield is absent. The element must still
     * have a "constraints" child, or the first getChild call here throws.
     */
    private void writeConstraints(StringBuffer buff, Element act, String type, String subfield) {
        buff.append("<br><b>");
        buff.append(get(type));
        buff.append("</b><br>");
        if (null != act.getChild("constraints").getChild(subfield)) {
            Element res[] = act.getChild("constraints").getChild(subfield).getChildrenArray();
            for (Element r : res) {
                buff.append(escapeHtml(r.getString("name")));
                buff.append(" : ");
                buff.append(escapeHtml(r.getString("value")));
                buff.append("<br>");
            }
        }
    }

    /**
     * Reads the distribution and quality as attributes of the "constraints" child, each on its own
     * line.
     */
    private void writeQuality(StringBuffer buff, Element act) {
        buff.append("<br>");
        buff.append(get("LabelDistribution"));
        buff.append(" : ");
        buff.append(escapeHtml(act.getChild("constraints").getString("distribution")));
        buff.append("<br>");
        buff.append(get("LabelQuality"));
        buff.append(" : ");
        buff.append(escapeHtml(act.getChild("constraints").getString("quality")));
        buff.append("<br>");
    }

    /**
     * Lists the "allMembers" children with the same status rules as event resources. Here the
     * destroyed marker follows the link with no space before it.
     */
    private void writeSetMembers(StringBuffer buff, Element act, Date date) throws RemoteException {
        buff.append("<br><b>");
        buff.append(get("column.MembersName"));
        buff.append("</b><br>");
        Element resources[] = act.getChild("allMembers").getChildrenArray();
        for (Element resource : resources) {
            int check[] = checkLoggedResource(resource.getInt("id"), date);
            if (check[0] == 0) {
                buff.append("(");
                buff.append(get("LogDestroyed"));
                buff.append(")");
            } else if (check[0] != 2) {

                buff.append(escapeHtml(resource.getString("quantity")));
                buff.append(" ");
                buff.append(getLink(check[1], resource.getString("name")));
                if (check[0] == 1) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                }
                buff.append("<br>");
            }
        }
    }

    /**
     * Members are listed by link only, with no quantity. A <br> is appended after every entry,
     * whatever its status code.
     */
    private void writeSetMemberships(StringBuffer buff, Element act, Date date) throws RemoteException {
        buff.append("<br><b>");
        buff.append(get("TitleSetMemberShips"));
        buff.append("</b><br>");
        Element resources[] = act.getChild("memberships").getChildrenArray();
        for (Element resource : resources) {
            int check[] = checkLoggedResource(resource.getInt("id"), date);
            if (check[0] == 0) {
                buff.append("(");
                buff.append(get("LogDestroyed"));
                buff.append(")");
            } else if (check[0] != 2) {

                buff.append(getLink(check[1], resource.getString("name")));
                if (check[0] == 1) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                }
            }
            buff.append("<br>");
        }
    }

    /**
     * Writes three groups from the "resources" child: imposed resources, OR choices and requests.
     * For example, imposed entries with codes 3, 2 and 1 print as "<impose label> : q1 link1 / q3
     * link3 (<destroyed label>)". The entry with code 2 is dropped, and it does not count as the
     * first entry.
     */
    private void writeResources(StringBuffer buff, Element act, Date date) throws RemoteException {
        Element res = act.getChild("resources");
        buff.append("<br><b>");
        buff.append(get("type.Participants"));
        buff.append("</b>");
        //print the AND resources
        Element and[] = res.getChildrenArray("and");
        // The begin flag puts the heading before the first printed entry and " / " before each
        // later one. It is cleared only after an entry is actually printed.
        boolean begin = true;
        for (Element a : and) {
            int check[] = checkLoggedResource(a.getInt("id"), date);
            if (check[0] == 2) {

                continue;
            }
            if (begin) {
                buff.append("<br>");
                buff.append(get("Labelimpose"));
                buff.append(" : ");
            } else {
                buff.append(" / ");
            }
            if (check[0] == 0) {
                buff.append("(");
                buff.append(get("LogDestroyed"));
                buff.append(")");
            } else {
                buff.append(a.getInt("quantity"));
                buff.append(" ");
                buff.append(getLink(check[1], a.getString("name")));
                if (check[0] == 1) {
                    buff.append(" (");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                }
            }
            begin = false;
        }

        //print the OR resources
        Element orc[] = res.getChildrenArray("or");
        for (Element o : orc) {
            buff.append("<br>");
            buff.append(get("Labelchoose"));
            buff.append(" ");
            buff.append(o.getInt("quantity"));
            buff.append(" ");
            // Known category values are shown through their cached label. Any other value is
            // escaped and shown as it is.
            if (null != getCategoryKeywords().get(o.getString("category"))) {
                buff.append(getCategoryKeywords().get(o.getString("category")));
            } else {
                buff.append(escapeHtml(o.getString("category")));
            }
            // The flag is reset for each group, so every group's member list starts with the
            // "among" label.
            begin = true;
            Element res_all[] = o.getChildrenArray("and");
            for (Element a : res_all) {
                int check[] = checkLoggedResource(a.getInt("id"), date);
                if (check[0] == 2) {

                    continue;
                }
                if (begin) {
                    buff.append(" ");
                    buff.append(get("Labelamong"));
                    buff.append(" ");
                } else {
                    buff.append(" / ");
                }
                if (check[0] == 0) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                } else {
                    buff.append(a.getInt("quantity"));
                    buff.append(" ");
                    buff.append(getLink(check[1], a.getString("name")));
                    if (check[0] == 1) {
                        buff.append(" (");
                        buff.append(get("LogDestroyed"));
                        buff.append(")");
                    }
                }
                begin = false;
            }
        }

        //or request
        Element orr[] = res.getChildrenArray("orRequest");
        for (Element or : orr) {
            buff.append("<br>");
            buff.append(get("LabelrequestOf"));
            buff.append(" ");
            buff.append(or.getInt("quantity"));
            buff.append(" ");
            if (null != getCategoryKeywords().get(or.getString("category"))) {
                buff.append(getCategoryKeywords().get(or.getString("category")));
            } else {
                buff.append(escapeHtml(or.getString("category")));
            }
            begin = true;
            Element res_all[] = or.getChildrenArray("and");
            for (Element a : res_all) {
                int check[] = checkLoggedResource(a.getInt("id"), date);
                if (check[0] == 2) {

                    continue;
                }
                if (begin) {
                    buff.append(" ");
                    buff.append(get("Labelamong"));
                    buff.append(" ");
                } else {
                    buff.append(" / ");
                }
                if (check[0] == 0) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                }
                buff.append(a.getInt("quantity"));
                buff.append(" ");
                buff.append(getLink(check[1], a.getString("name")));
                if (check[0] == 1) {
                    buff.append("(");
                    buff.append(get("LogDestroyed"));
                    buff.append(")");
                }
                begin = false;
            }
        }
    }

    /**
     * Receives check[1] and the raw resource name. Its result is appended without escaping, so the
     * implementation controls the markup it produces.
     */
    public abstract String getLink(int code, String name);

    /**
     * Requires a "rights" child and prints its profileName attribute on its own line.
     */
    private void writeProfile(StringBuffer buff, Element act) {
        buff.append("<br>");
        buff.append(get("type.Profile"));
        buff.append(" : ");
        buff.append(escapeHtml(act.getChild("rights").getString("profileName")));
        buff.append("<br>");
    }

    /**
     * Escapes the five HTML special characters so that text values cannot add markup to the
     * fragment. Null stays null, which StringBuffer.append prints as "null". For example a<b & "c"
     * becomes a&lt;b &amp; &quot;c&quot;.
     */
    public static String escapeHtml(String text) {
        if (null == text) {
            return null;
        }
        // The text length is only the starting capacity. Each escaped character adds several
        // characters, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Labels are read through get only on the first call and then stay fixed. A later change in
     * what get returns does not reach this map.
     */
    private HashMap<String, String> getCategoryKeywords() {
        if (null == categoryKeywords) {
            categoryKeywords = new HashMap<String, String>();
            categoryKeywords.put("trainee", get("type.Category1"));
            categoryKeywords.put("instructor", get("type.Category2"));
            categoryKeywords.put("classroom", get("type.Category3"));
            categoryKeywords.put("equipment", get("type.Category4"));
            categoryKeywords.put("category5", get("type.Category5"));
            categoryKeywords.put("category6", get("type.Category6"));
            categoryKeywords.put("category7", get("type.Category7"));
            categoryKeywords.put("category8", get("type.Category8"));
            // The "empty_or" category is shown with the empty-choice label.
            categoryKeywords.put("empty_or", get("LabelEmptyChoice"));
        }
        return categoryKeywords;
    }

    /**
     * Returns the display text for a label key. Every heading and label in the fragments goes
     * through this method.
     */
    abstract public String get(String key);

    /**
     * Returns a status array for a resource at the given date. Index 0 selects how the resource is
     * rendered, and index 1 is passed to getLink.
     */
    abstract public int[] checkLoggedResource(int uid, Date date) throws RemoteException;

    /**
     * Receives an event's week, day and slot attributes in that order.
     */
    abstract public Date getDate(int ms, int day, int slot) throws RemoteException;

    //---------------------fields to print------------------//

    //return the fields visible in the activity tabs, from the ActivityTab xml file.
    //One activity item only
    public HashMap<String, ArrayList<String>> getActivityVisibleFields() {
        // Walks the ActivityTab file once. In TAB_DATA it takes each field of the INFO panel and
        // the INFO_NOTES panel itself. In TAB_MOREDATA it takes the fields of the panel child.
        // TAB_PARTICIPANTS and TAB_SECURITY are each added as a single entry, so that getData
        // hands them to its section writers. The lists keep the XML order, and getData prints in
        // that order.
        if (null == activityVisibleFiledsAndApi) {
            activityVisibleFiledsAndApi = new HashMap<String, ArrayList<String>>();
            ArrayList<String> fields = new ArrayList<String>();
            ArrayList<String> endName = new ArrayList<String>();
            ConfigManager config = ConfigManager.getInstance();
            Element res = config.readXmlFile("ActivityTab");
            Element tabs[] = res.getChildrenArray();
            for (Element tab : tabs) {
                if (tab.getString("id").equals("TAB_DATA")) {
                    Element tabData[] = tab.getChildrenArray();
                    //for each main panel of the tab
                    for (Element d : tabData) {
                        if (d.getString("id").equals("INFO")) {
                            Element act[] = d.getChildrenArray("field");
                            for (Element a : act) {
                                getApiField(config, fields, endName, a);
                            }
                        }
                        // The notes panel is taken as one field entry, and getApiField renames it
                        // to INFO_ACTIVITY.
                        if (d.getString("id").equals("INFO_NOTES")) {
                            getApiField(config, fields, endName, d);
                        }
                    }
                } else if (tab.getString("id").equals("TAB_MOREDATA")) {
                    Element act[] = tab.getChild("panel").getChildrenArray("field");
                    for (Element a : act) {
                        getApiField(config, fields, endName, a);
                    }
                } else if (tab.getString("id").equals("TAB_PARTICIPANTS")) {
                    getApiField(config, fields, endName, tab);
                } else if (tab.getString("id").equals("TAB_SECURITY")) {
                    getApiField(config, fields, endName, tab);
                }
            }
            activityVisibleFiledsAndApi.put("fields", fields);
            activityVisibleFiledsAndApi.put("api", endName);
        }
        return activityVisibleFiledsAndApi;
    }

    //return the fields visible in the resource tabs, from the Category xml file.
    //One category may have differents tabs.
    public HashMap<String, HashMap<String, ArrayList<String>>> getResourceVisibleFields() {
        if (null == resourceVisibleFiledsAndApi) {
            resourceVisibleFiledsAndApi = new HashMap<String, HashMap<String, ArrayList<String>>>();
            ConfigManager config = ConfigManager.getInstance();

            Element res = config.readXmlFile("Category");
            Element version[] = res.getChildrenArray();
            for (int i = 0; i < version.length; ++i) {
                // A sameas value of -1 keeps the version's own definition. Any other value is the
                // 1-based position of a version whose element replaces this one. For example,
                // sameas 2 at index 3 sets version[3] to version[1]. Replacement runs in ascending
                // order, so a reference to an earlier, already replaced entry resolves to that
                // entry's replacement.
                int sameAs = version[i].getInt("sameas");
                if (sameAs != -1) {
                    version[i] = version[sameAs - 1];
                }
            }

            // Position i is stored under getApiCategory(i + 1), so the first version becomes
            // "trainee". Any position past the eighth also maps to "trainee" and replaces that
            // entry.
            for (int i = 0; i < version.length; ++i) {
                Element res_version = version[i];
                ArrayList<String> fields = new ArrayList<String>();
                ArrayList<String> endName = new ArrayList<String>();
                HashMap<String, ArrayList<String>> fieldIn1Version = new HashMap<String, ArrayList<String>>();

                Element tabs[] = res_version.getChild("tabs").getChildrenArray();
                for (Element tab : tabs) {
                    if (tab.getString("id").equals("TAB_DATA")) {
                        Element tabData[] = tab.getChildrenArray();
                        //for each main panel of the tab
                        for (Element d : tabData) {
                            if (d.getString("id").equals("INFO")) {
                                Element act[] = d.getChildrenArray("field");
                                for (Element a : act) {
                                    getApiField(config, fields, endName, a);
                                }
                            }
                            if (d.getString("id").equals("INFO_RESOURCE")) {
                                getApiField(config, fields, endName, d);
                            }
                        }
                    } else if (tab.getString("id").equals("TAB_MOREDATA")) {
                        Element act[] = tab.getChild("panel").getChildrenArray("field");
                        for (Element a : act) {
                            getApiField(config, fields, endName, a);
                        }
                    } else if (tab.getString("id").equals("TAB_CONSTRAINTS")) {
                        // Every child of the constraints and counters tabs goes through the same
                        // module and visibility filter as an ordinary field.
                        Element act[] = tab.getChildrenArray();
                        for (Element a : act) {
                            getApiField(config, fields, endName, a);
                        }
                    } else if (tab.getString("id").equals("TAB_COUNTERS")) {
                        Element act[] = tab.getChildrenArray();
                        for (Element a : act) {
                            getApiField(config, fields, endName, a);
                        }
                    } else if (tab.getString("id").equals("TAB_SECURITY")) {
                        getApiField(config, fields, endName, tab);
                    } else if (tab.getString("id").equals("TAB_SETMEMBERS")) {
                        getApiField(config, fields, endName, tab);
                    } else if (tab.getString("id").equals("TAB_SETMEMBERSHIPS")) {
                        getApiField(config, fields, endName, tab);
                    }
                }
                fieldIn1Version.put("fields", fields);
                fieldIn1Version.put("api", endName);
                resourceVisibleFiledsAndApi.put(getApiCategory(i + 1), fieldIn1Version);
            }
        }
        return resourceVisibleFiledsAndApi;
    }

    /**
     * Adds a field only when the module it names is empty or installed, its visible attribute is
     * not "false", and hasPermission accepts that attribute. The id list and the api list always
     * grow together, so their indexes stay aligned. An id with no mapping adds null to the api
     * list.
     */
    private void getApiField(ConfigManager config, ArrayList<String> fields, ArrayList<String> endName, Element field) {
        //check the module
        String module = field.getString("module");
        if((!"".equals(module)) && (! config.hasModule(module))) {
            return;
        }
        //check if the field is visible at all
        String visible = field.getString("visible");
        if (visible.equals("false")) {
            return;
        } else if (!hasPermission(visible)) {
            return;
        }
        // The INFO_NOTES id is stored as INFO_ACTIVITY in the field list, while its attribute name
        // is still looked up under INFO_NOTES, which gives "info".
        if (!field.getString("id").equals("INFO_NOTES")) {
            fields.add(field.getString("id"));
        } else {
            fields.add("INFO_ACTIVITY");
        }
        endName.add(getApiFields().get(field.getString("id")));
    }

    /**
     * Receives the raw visible attribute of a configuration field. Returning false hides that
     * field from every fragment built afterwards.
     */
    abstract public boolean hasPermission(String rights);

    /**
     * For everyfield that is in the xml file, the corresponding key in the server
     * is given there. The field can then be accessed from the returned
     * Element.
     */
    private HashMap<String, String> getApiFields() {
        // Several ids share an attribute name. For example, CODE_ACTIVITY and CODE_RESOURCE both
        // read "code", so the same getData loop can print either kind of element.
        if (null == apiFields) {
            apiFields = new HashMap<String, String>();

            //activity data panel
            apiFields.put("NAME", "name");
            apiFields.put("CODE_ACTIVITY", "code");
            apiFields.put("TYPE_ACTIVITY", "type");
            apiFields.put("WEB_ACTIVITY", "url");
            apiFields.put("DURATION", "duration");
            apiFields.put("REPETITION", "repetition");
            apiFields.put("INFO_NOTES", "info");
            apiFields.put("SIZE", "size");
            apiFields.put("TIMEZONE_ACTIVITY", "timezone");
            apiFields.put("CODEX_ACTIVITY", "codeX");
            apiFields.put("CODEY_ACTIVITY", "codeY");
            apiFields.put("CODEZ_ACTIVITY", "codeZ");
            apiFields.put("MAXSEATS", "maxSeats");
            apiFields.put("SEATSLEFT", "seatsLeft");
            //activity participants
            apiFields.put("TAB_PARTICIPANTS", "resources");
            //profile
            apiFields.put("TAB_SECURITY", "profile");

            //resource data panel
            apiFields.put("CODE_RESOURCE", "code");
            apiFields.put("TYPE_RESOURCE", "type");
            apiFields.put("WEB_RESOURCE", "url");
            apiFields.put("EMAIL", "email");
            apiFields.put("NUMBER", "number");
            apiFields.put("CAPACITY", "size");
            apiFields.put("INFO_RESOURCE", "info");
            apiFields.put("JOBCATEGORY", "jobCategory");
            apiFields.put("MANAGER", "manager");
            apiFields.put("ADDRESS1", "address1");
            apiFields.put("ADDRESS2", "address2");
            apiFields.put("ZIPCODE", "zipCode");
            apiFields.put("CITY", "city");
            apiFields.put("STATE", "state");
            apiFields.put("COUNTRY", "country");
            apiFields.put("TELEPHONE", "telephone");
            apiFields.put("FAX", "fax");
            apiFields.put("CODEX_RESOURCE", "codeX");
            apiFields.put("CODEY_RESOURCE", "codeY");
            apiFields.put("CODEZ_RESOURCE", "codeZ");
            apiFields.put("TIMEZONE_RESOURCE", "timezone");
            //costs
            apiFields.put("COST", "costs");
            //caracteristics
            apiFields.put("CARAC", "carac");
            apiFields.put("COUNTERS", "counters");
            //optimizer
            apiFields.put("OPTIMIZE_QUALITY", "quality");
            //setup time
            apiFields.put("SETUPTIME", "setupTime");
            apiFields.put("TAB_SETMEMBERS", "setupTime");
            apiFields.put("TAB_SETMEMBERSHIPS", "setupTime");
        }
        return apiFields;
    }

    /**
     * Turns a 1-based version position into the category name used as a key in the resource map
     * and in categoryKeywords. Any value outside 1 to 8 falls back to "trainee".
     */
    private String getApiCategory(int i) {
        if (i == 1) {
            return "trainee";
        } else if (i == 2) {
            return "instructor";
        } else if (i == 3) {
            return "classroom";
        } else if (i == 4) {
            return "equipment";
        } else if (i == 5) {
            return "category5";
        } else if (i == 6) {
            return "category6";
        } else if (i == 7) {
            return "category7";
        } else if (i == 8) {
            return "category8";
        }
        return "trainee";
    }
}
