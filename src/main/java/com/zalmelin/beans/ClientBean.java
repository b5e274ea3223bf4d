package com.zalmelin.beans;

import com.zalmelin.beans.settings.ConflictSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;

/*
This class is dedicated to request actions to the ADE administration client.
Methods called without a clientId (or with -1) act on the http client registered for the current session.
The input dialog timeout is 60 seconds.
*/
public final class ClientBean extends SessionBean {

    /**
     * Only -1 selects the HTTP client of the current session. Any other id returns null, so the
     * call goes through the remote server for that client id.
     */
    private HttpSessionRegister.HttpClientBean getHttpClientCallback(int clientId) {
        return clientId == -1 ?
                HttpSessionRegister.getInstance().getHttpClientBean(getIdentifier()) : null;
    }

    /**
     * Refresh activities in administration interface
     **/
    public boolean refreshActivities() {
        return refreshActivities(-1);
    }

    /**
     * Refresh activities in administration interface
     **/
    public boolean refreshActivities(int clientId) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.refreshActivities();
        } else try {
            RemoteSelecters.getInstance().getRemote().refreshActivities(getIdentifier(), clientId);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Refresh resources in administration interface
     **/
    public boolean refreshResources() {
        return refreshResources(-1);
    }

    /**
     * Refresh resources in administration interface
     **/
    public boolean refreshResources(int clientId) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.refreshResources();
        } else try {
            RemoteSelecters.getInstance().getRemote().refreshResources(getIdentifier(), clientId);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Refresh timetable (dates grid) in administration interface
     **/
    public boolean refreshTimetable() {
        return refreshTimetable(-1);
    }

    /**
     * Refresh timetable (dates grid) in administration interface
     **/
    public boolean refreshTimetable(int clientId) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.refreshTimetable();
        } else try {
            RemoteSelecters.getInstance().getRemote().refreshPlanning(getIdentifier(), clientId);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select an activities in administration interface
     **/
    public boolean selectActivities(int[] aid) {
        return this.selectActivities(-1, aid);
    }

    /**
     * Select an activities in administration interface
     **/
    public boolean selectActivities(int clientId, int[] aid) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectActivities(aid);
        } else try {
            // Unlike the refresh methods, selections pass the current project id, so a missing
            // project makes getProjectId() throw inside the try and the method return false.
            RemoteSelecters.getInstance().getRemote().selectActivity(getIdentifier(), getProjectId(), clientId, aid);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select a resource in administration interface
     **/
    public boolean selectResources(int[] rid) {
        return selectResources(-1, rid);
    }

    /**
     * Select a resource in administration interface
     **/
    public boolean selectResources(int clientId, int[] rid) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectResources(rid);
        } else try {
            RemoteSelecters.getInstance().getRemote().selectResources(getIdentifier(), getProjectId(), clientId, rid);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select an event in administration interface
     **/
    public boolean selectEvents(int[] eid) {
        return selectEvents(-1, eid);
    }

    /**
     * Select an event in administration interface
     **/
    public boolean selectEvents(int clientId, int[] eid) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectEvents(eid);
        } else try {
            RemoteSelecters.getInstance().getRemote().selectEvents(getIdentifier(), getProjectId(), clientId, eid);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select a cluster (group of slots) in administration interface
     **/
    public boolean selectPlanning(int[] cid) {
        return selectPlanning(-1, cid);
    }

    /**
     * Select a cluster (group of slots) in administration interface
     **/
    public boolean selectPlanning(int clientId, int[] cid) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectPlanning(cid);
        } else try {
            RemoteSelecters.getInstance().getRemote().selectPlanning(getIdentifier(), getProjectId(), clientId, cid);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select clusters (group of slots) in administration interface
     **/
    public boolean selectPlanning(int[] cid, int[] sid, int[] did) {
        return this.selectPlanning(-1, cid, sid, did);
    }

    /**
     * Select clusters (group of slots) in administration interface
     **/
    public boolean selectPlanning(int clientId, int[] cid, int[] sid, int[] did) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectPlanning(cid, sid, did);
        } else try {
            RemoteSelecters.getInstance().getRemote().selectPlanning(getIdentifier(), getProjectId(), clientId, cid, sid, did);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Select a link in administration interface
     **/
    public boolean selectLinks(int[] lid) {
        return selectLinks(-1, lid);
    }

    /**
     * Select a link in administration interface
     **/
    public boolean selectLinks(int clientId, int[] lid) {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.selectLinks(lid);
        } else try {
            RemoteSelecters.getInstance().getRemote().selectLink(getIdentifier(), getProjectId(), clientId, lid);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Get ids of entities selected in administration interface
     **/
    public int[] getIds(long onlyOneEntityCalendar) throws RemoteException {
        // Does not use the session identifier or clientId; it goes straight to the remote with
        // only the given flag.
        return getRemote().getIds(onlyOneEntityCalendar);
    }

    /**
     * Make a popup's administration interface appears displaying the specified message.
     *
     * @param message displayed in popup
     **/
    public void clientShowMessage(String message) throws RemoteException {
        clientShowMessage(-1, message);
    }

    /**
     * Make a popup's administration interface appears displaying the specified message.
     *
     * @param message displayed in popup
     **/
    public void clientShowMessage(int clientId, String message) throws RemoteException {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.showMessage(message);
        } else {
            // Exceptions propagate here, unlike the boolean-returning methods.
            RemoteSelecters.getInstance().getRemote().showMessage(getIdentifier(), clientId, message);
        }
    }

    /**
     * Display administration interface's panel containing conflicts list
     *
     * @param opts           conflicts settings
     * @param allOpts        one settings for every entity type
     * @param useClientRules if client rules must be used to generate subtasks conflict
     * @param inactiveSplits if "split" conflicts must be taken in account
     **/
    public void clientShowConflicts(int clientId, ConflictSettings opts, ConflictSettings allOpts[], boolean useClientRules, boolean inactiveSplits) throws ProjectNotFoundException, NotFoundException, RemoteException {

        // Always goes through the remote server, even for clientId -1; there is no local HTTP
        // client path.
        RemoteSelecters.getInstance().getRemote().showConflicts(getIdentifier(), getProjectId(), clientId, opts, allOpts, useClientRules, inactiveSplits);
    }

    /**
     * Make the web browser link to a page.
     *
     * @param url    to be opened
     * @param target target of url to be opened in
     **/
    public void clientOpenBrowser(int clientId, String url, String target) throws RemoteException {
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            httpClientBean.openBrowser(url, target);
        } else {
            RemoteSelecters.getInstance().getRemote().openBrowser(getIdentifier(), clientId, url, target);
        }
    }

    /**
     * Make a popup administration interface appears thanks to input dialog
     *
     * @param message displayed in the input dialog
     **/
    public String clientShowInputDialog(int clientId, String message) throws RemoteException {
        // 60 seconds in milliseconds. The wait for user input is bounded by this on both paths;
        // the session's client bean takes it in seconds.
        int timeout = 60 * 1000;
        HttpSessionRegister.HttpClientBean httpClientBean = getHttpClientCallback(clientId);
        if (httpClientBean != null) {
            return httpClientBean.showInputDialog(message, timeout / 1000);
        }
        return RemoteSelecters.getInstance().getRemote().showInputDialog(getIdentifier(), clientId, message, timeout);
    }
}
