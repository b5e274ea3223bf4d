package com.zalmelin.beans;

import com.zalmelin.login.WebSessions;
import com.zalmelin.webcallback.BrowseQuery;
import com.zalmelin.webcallback.ChangeSettings;
import com.zalmelin.webcallback.IBrowseQueryHandler;
import com.zalmelin.webcallback.IChangeSettingsHandler;
import com.zalmelin.webcallback.IKickHandler;
import com.zalmelin.webcallback.INavQueryHandler;
import com.zalmelin.webcallback.IOpenProjectHandler;
import com.zalmelin.webcallback.IRefreshViewHandler;
import com.zalmelin.webcallback.IShowAlertHandler;
import com.zalmelin.webcallback.IShowConflictsHandler;
import com.zalmelin.webcallback.IShowInputHandler;
import com.zalmelin.webcallback.IShowMessageHandler;
import com.zalmelin.webcallback.Kick;
import com.zalmelin.webcallback.NavQuery;
import com.zalmelin.webcallback.OpenProject;
import com.zalmelin.webcallback.RefreshView;
import com.zalmelin.webcallback.ShowAlert;
import com.zalmelin.webcallback.ShowConflicts;
import com.zalmelin.webcallback.ShowInput;
import com.zalmelin.webcallback.ShowMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client bean of a web page's session, registered in {@link HttpSessionRegister} for the
 * session's identifier: keeps what ClientBean (same session) and the ClientCallback servlet
 * (callbacks of the server) ask of the page, one line each, and the input questions still
 * waiting for their answer, for the page to show.
 */
public class SessionClientBean implements HttpSessionRegister.HttpClientBean, IKickHandler, IShowMessageHandler,
        IShowAlertHandler, IRefreshViewHandler, INavQueryHandler, IBrowseQueryHandler, IOpenProjectHandler,
        IShowInputHandler, IChangeSettingsHandler, IShowConflictsHandler {

    private final String sessionId;
    /**
     * Callback threads may add while the page iterates. An iterator sees the list as it was when
     * it started and never throws ConcurrentModificationException.
     */
    private final List<String> received = new CopyOnWriteArrayList<String>();
    /** Questions waiting for their answer, by input id. */
    private final Map<Long, String> questions = new ConcurrentHashMap<Long, String>();
    /** Answers awaited by showInputDialog, by input id. */
    private final Map<Long, StringBuffer> answers = new ConcurrentHashMap<Long, StringBuffer>();

    /**
     * @param sessionId the web session whose login a kick ends
     */
    public SessionClientBean(String sessionId) {
        this.sessionId = sessionId;
    }

    /** What the page was asked, oldest first. */
    public List<String> getReceived() {
        // Returns the live list, not a copy, so the page sees later additions through it.
        return received;
    }

    /** The input questions waiting for their answer, by input id. */
    public Map<Long, String> getQuestions() {
        // Returns the live map; entries disappear from it once answered or timed out.
        return questions;
    }

    @Override
    public void refreshActivities() {
        received.add("refresh course");
    }

    @Override
    public void refreshResources() {
        received.add("refresh resource");
    }

    @Override
    public void refreshTimetable() {
        received.add("refresh plan");
    }

    @Override
    public void selectActivities(int[] ids) {
        // Arrays.toString writes "null" for a null array, giving "selectActivities null", and
        // "selectActivities [1, 2]" for two ids.
        received.add("selectActivities " + Arrays.toString(ids));
    }

    @Override
    public void selectResources(int[] ids) {
        received.add("selectResources " + Arrays.toString(ids));
    }

    @Override
    public void selectEvents(int[] ids) {
        received.add("selectEvents " + Arrays.toString(ids));
    }

    @Override
    public void selectPlanning(int[] ids) {
        received.add("selectPlanning " + Arrays.toString(ids));
    }

    @Override
    public void selectPlanning(int[] eventIds, int[] resourceIds, int[] activityIds) {
        received.add("selectPlanning " + Arrays.toString(eventIds) + " " + Arrays.toString(resourceIds) + " "
                + Arrays.toString(activityIds));
    }

    @Override
    public void selectLinks(int[] ids) {
        received.add("selectLinks " + Arrays.toString(ids));
    }

    @Override
    public void showMessage(String message) {
        received.add("message " + message);
    }

    @Override
    public void showAlert(String message) {
        received.add("alert " + message);
    }

    @Override
    public void openBrowser(String url, String target) {
        received.add("open " + url + " in " + target);
    }

    /**
     * Asks the page and waits up to timeoutSeconds for {@link #setInputValue} with the same id;
     * returns the answer, or an empty string when none came.
     */
    @Override
    public String showInputDialog(String message, int timeoutSeconds) {
        // The id is the current time in milliseconds; the page answers through setInputValue with
        // this id.
        long id = System.currentTimeMillis();
        StringBuffer answer = new StringBuffer();
        // The answer buffer is registered before the question becomes visible, so an answer
        // arriving as soon as the page shows the question finds it.
        answers.put(id, answer);
        questions.put(id, message);
        // wait needs the buffer's monitor. setInputValue appends and notifies under the same
        // monitor, so its notify cannot fall between the check below and the wait.
        synchronized (answer) {
            try {
                // setInputValue removes the id before it answers, so an answer given already is not waited for
                if (answers.containsKey(id)) {
                    // 1000L keeps the product in long arithmetic, e.g. 30 gives 30000 ms. A
                    // timeout of 0 becomes wait(0), which waits with no limit until notified; a
                    // negative one throws IllegalArgumentException.
                    answer.wait(1000L * timeoutSeconds);
                }
            } catch (InterruptedException e) {
                // no answer
            }
        }
        // Once both entries are removed, a late setInputValue returns false and the question no
        // longer shows on the page.
        answers.remove(id);
        questions.remove(id);
        return answer.toString();
    }

    /**
     * Answers the question of that id; returns false when it is not one that this bean waits for
     * (a question of the server, answered through FullAdeApi6.setInputValue).
     */
    @Override
    public boolean setInputValue(long inputId, String result) {
        // The question is removed even when no call waits on it, so a question added by
        // handleShowInput leaves the page once it is answered.
        questions.remove(inputId);
        // ConcurrentHashMap.remove hands the buffer to one caller only, so a second answer for the
        // same id returns false.
        StringBuffer answer = answers.remove(inputId);
        if (null == answer) {
            return false;
        }
        synchronized (answer) {
            answer.append(result);
            // notify is enough: only the showInputDialog call that made this buffer waits on it.
            answer.notify();
        }
        return true;
    }

    @Override
    public void handleKick(Kick query) {
        received.add("kick");
        WebSessions.getInstance().disconnect(sessionId);
    }

    @Override
    public void handleShowMessage(ShowMessage query) {
        showMessage(query.getMessage());
    }

    @Override
    public void handleShowAlert(ShowAlert query) {
        showAlert(query.getMessage());
    }

    @Override
    public void handleRefreshView(RefreshView query) {
        received.add("refresh " + query.getView());
    }

    @Override
    public void handleNavQuery(NavQuery query) {
        received.add(query.getQuery());
    }

    @Override
    public void handleBrowseQuery(BrowseQuery query) {
        openBrowser(query.getUrl(), query.getWindowName());
    }

    @Override
    public void handleOpenProject(OpenProject query) {
        received.add("open project " + query.getProjectId() + " " + query.getProjectName());
    }

    @Override
    public void handleShowInput(ShowInput query) {
        // No answer buffer is made here, so setInputValue for this id only removes the question
        // and returns false.
        questions.put(query.getInputId(), query.getMessage());
    }

    @Override
    public void handleChangeSettings(ChangeSettings query) {
        received.add("settings " + Arrays.toString(query.getYears()) + " " + Arrays.toString(query.getMonths()) + " "
                + Arrays.toString(query.getDays()) + " " + Arrays.toString(query.getSlots()) + " "
                + query.getGranularity());
    }

    @Override
    public void handleShowConflicts(ShowConflicts query) {
        // A missing conflicts object counts as 0 conflicts.
        received.add("conflicts " + (null == query.getConflicts() ? 0 : query.getConflicts().getInfoConflicts().length));
    }
}
