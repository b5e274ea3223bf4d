package com.zalmelin.login;

import java.util.TimeZone;

/**
 * State of one web session, kept by WebSessions under its session id: the server identifier,
 * the login and password, the current project, the client time zone and the web module.
 */
public class WebSession {

	private final String sessionId;
	/**
	 * identifier, login and password stay null until their setters run; nothing here checks their
	 * values.
	 */
	private String identifier;
	private String login;
	private String password;
	/** -1 until a project is chosen. */
	private int projectId = -1;
	private TimeZone clientTimeZone;
	private String webModule;

	/**
	 * @param sessionId the id the session is kept under
	 */
	public WebSession(String sessionId) {
		// Never changes after construction.
		this.sessionId = sessionId;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getProjectId() {
		return projectId;
	}

	/**
	 * Not checked; passing -1 returns the session to having no project.
	 */
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the time zone set for the client, null until one is set
	 */
	public TimeZone getClientTimeZone() {
		return clientTimeZone;
	}

	public void setClientTimeZone(TimeZone clientTimeZone) {
		this.clientTimeZone = clientTimeZone;
	}

	/**
	 * @param webModule the web module the session connected with
	 */
	public void setWebModule(String webModule) {
		this.webModule = webModule;
	}
}
