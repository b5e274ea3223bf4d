package com.zalmelin.beans;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.LogDataParser;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.jdom.Element;

/**
 * The LogDataParser of the web pages (history.jsp) for one web session: texts from
 * config/Keywords.properties, resources, dates and rights from the server in the session's
 * project, links to the timetable of a resource on the example page (index.jsp).
 */
public class SessionLogDataParser extends LogDataParser {

    private final FullAdeApi6 api = new FullAdeApi6();
    private final CalendarBean calendar = new CalendarBean();
    private final TreeMap<String, String> keywords;
    /** The connected user, read on the first check of a right. */
    private Element user;

    public SessionLogDataParser(String sessionId, Locale locale) {
        api.setSessionId(sessionId);
        calendar.setSessionId(sessionId);
        // Keywords are read once, when the parser is built, for the locale given then.
        keywords = ConfigManager.getInstance().readKeywords("Keywords", locale);
    }

    /**
     * Returns the text of the key; a missing key shows as "@@" plus the key, as in WebUrls.makeLink.
     */
    public String get(String key) {
        String text = keywords.get(key);
        // For example, a missing key "title" shows as "@@title".
        return null != text ? text : "@@" + key;
    }

    public int[] checkLoggedResource(int uid, Date date) throws RemoteException {
        try {
            return api.checkLoggedResource(uid, date);
        } catch (ProjectNotFoundException e) {
            // Callers see a missing project as a RemoteException, with the original exception as
            // its cause.
            throw new RemoteException("No project open", e);
        }
    }

    public Date getDate(int week, int day, int slot) throws RemoteException {
        try {
            return calendar.getDate(week, day, slot);
        } catch (ProjectNotFoundException e) {
            throw new RemoteException("No project open", e);
        }
    }

    /**
     * Returns a link to the timetable of the resource in the first week on index.jsp.
     */
    public String getLink(int code, String name) {
        // code is an int and needs no escaping, while the name goes through escapeHtml. Inside the
        // attribute the & is written &amp;, e.g. code 12 gives index.jsp?resource=12&amp;week=0.
        return "<a href=\"index.jsp?resource=" + code + "&amp;week=0\">" + escapeHtml(name) + "</a>";
    }

    /**
     * "true" is everyone's right; other rights are held by administrators and by the users with a
     * permission of that name in the session's project.
     */
    public boolean hasPermission(String rights) {
        // "true" is answered before any server call, so it needs no project and no connected user.
        if ("true".equals(rights)) {
            return true;
        }
        try {
            if (null == user) {
                // The user is fetched on the first check that gets this far and is kept for the
                // life of this parser, so later changes to the user's rights are not seen.
                user = api.getConnectedUser(api.getProjectId());
            }
            if ("true".equals(user.getString("admin"))) {
                return true;
            }
            for (Element permission : user.getChildrenArray("permission")) {
                // Permission names must match the right exactly, case included.
                if (permission.getString("name").equals(rights)) {
                    return true;
                }
            }
            return false;
        } catch (RemoteException | SQLException | AdeException e) {
            // The method declares no checked exception, so server and database errors surface as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
