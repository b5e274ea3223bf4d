/*
 * Holds one module's single-sign-on settings: the logon, logout and service URLs plus two flags.
 * WebSessions.setSSOProperties stores one instance per module name.
 */
package com.zalmelin.login;

import java.io.Serializable;

public class SSOProperties implements Serializable {

	private static final long serialVersionUID = 1902671573040119704L;

	protected String logonUrl;
	protected String logoutUrl;
	protected String serviceUrl;

	/**
	 * The two flags have no setters. They are fixed by the five-argument constructor and stay
	 * false after the no-argument one.
	 */
	protected boolean isServiceUrl;
	protected boolean isAlreadyValidate;

	public SSOProperties(){
		super();
	}
	public SSOProperties(String logonUrl, String logoutUrl, String serviceUrl, boolean isServiceUrl, boolean isAlreadyValidate) {
		this.logonUrl = logonUrl;
		this.logoutUrl = logoutUrl;
		this.serviceUrl = serviceUrl;
		this.isServiceUrl = isServiceUrl;
		this.isAlreadyValidate = isAlreadyValidate;
	}

	public String getLogonUrl() {
		return logonUrl;
	}
	public void setLogonUrl(String logonUrl) {
		this.logonUrl = logonUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}
	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public boolean isServiceUrl() {
		return isServiceUrl;
	}

	public boolean isAlreadyValidate() {
		return isAlreadyValidate;
	}
}
