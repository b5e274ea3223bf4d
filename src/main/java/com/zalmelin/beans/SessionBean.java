package com.zalmelin.beans;

import com.zalmelin.config.ServerLocation;
import com.zalmelin.login.WebSessions;

import java.util.TimeZone;

/**
 * Base for beans bound to one web session; most values live in the shared WebSessions singleton,
 * keyed by sessionId.
 */
public abstract class SessionBean {

    /**
     * Until setSessionId is called every bean shares this id and so the same login and project.
     */
    private String sessionId = "DEFAULT_SESSION_ID";

    protected SessionBean() {
        // default constructor
    }

    protected WebSessions getWebSessions() {
        return WebSessions.getInstance();
    }

    protected synchronized ApiXml6 getRemote() {
        return this.getWebSessions().getRemote();
    }

    /**
     * Init a singleton from a path.
     * @param basePath String
     */
    public void setBasePath(final String basePath) {
        ServerLocation.getInstance(basePath);
    }

    /**
     * Set a session id.
     * @param sessionId String
     */
    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Set the server host.
     * @param server String
     */
    public void setServer(final String server) {
        // Server settings are global to WebSessions, not per session, so this affects every bean.
        this.getWebSessions().setServer(server);
    }

    /**
     * Set the server port.
     * @param serverPort int
     */
    public void setServerPort(final int serverPort) {
        this.getWebSessions().setServerPort(serverPort);
    }

    /**
     * Set the server name.
     * @param serverName String
     */
    public void setServerName(final String serverName) {
        this.getWebSessions().setServerName(serverName);
    }

    /**
     * Set a login for a session.
     * @param login String
     */
    public void setLogin(final String login) {
        this.getWebSessions().setLogin(this.getSessionId(), login);
    }

    /**
     * Set a password for a session.
     * @param password String
     */
    public void setPassword(final String password) {
        // Connects right after storing the password, so the login and session id must be set
        // before this.
        this.getWebSessions().setPassword(this.getSessionId(), password);
        this.getWebSessions().connect(this.getSessionId());
    }

    /**
     * Set a identifier for a web session.
     * @param identifier String
     */
    public void setIdentifier(final String identifier) {
        this.getWebSessions().setIdentifier(this.getSessionId(), identifier);
    }

    /**
     * Set a projectId for a session.
     * @param projectId int
     */
    public void setProjectId(final int projectId) {
        this.getWebSessions().setProjectId(this.getSessionId(), projectId);
    }


    public String getLogin() {
        if (null != this.getSessionId()) {
            return this.getWebSessions().getLogin(this.getSessionId());
        } else {
            return null;
        }
    }

    public String getPassword() {
        if (null != this.getSessionId()) {
            return this.getWebSessions().getPassword(this.getSessionId());
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when the session id is null.
     */
    public int getProjectId() {
        if (null != this.getSessionId()) {
            return this.getWebSessions().getProjectId(this.getSessionId());
        } else {
            return -1;
        }
    }

    /**
     * Get the web session identifier.
     * @return String
     */
    public String getIdentifier() {
        // Unlike the other getters this does not check for a null session id.
        return this.getWebSessions().getIdentifier(this.sessionId);
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getServerAde() {
        return this.getWebSessions().getServerAde();
    }

    public int getServerAdePort() {
        return this.getWebSessions().getServerAdePort();
    }

    public String getServerName() {
        return this.getWebSessions().getServerName();
    }

    public String getServerWeb() {
        return this.getWebSessions().getServerWeb();
    }

    /**
     * Set the server web.
     * @param serverWeb String
     */
    public void setServerWeb(final String serverWeb) {
        this.
            getWebSessions().setServerWeb(serverWeb);
    }

    /**
     * Set the client timezone.
     * @param zone TimeZone
     */
    public void setClientTimeZone(final TimeZone zone) {
        this.
            getWebSessions().setClientTimeZone(this.getSessionId(), zone);
    }

    /**
     * Get the client timezone.
     * @return TimeZone
     */
    public TimeZone getClientTimeZone() {
        return this.
            getWebSessions().getClientTimeZone(this.getSessionId());
    }

    /**
     * Test if a client session exists.
     * @return boolean
     */
    public boolean hasWebClientSession() {
        // True only when an HTTP session is registered under this bean's identifier.
        return HttpSessionRegister.getInstance().getHttpSession(this.getIdentifier()) != null;
    }
}
