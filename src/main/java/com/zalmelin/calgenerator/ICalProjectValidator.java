/*
 * Supplies default calendar credentials, read lazily from the "Ade" properties, and checks project
 * ids against a list fetched once from the API and then cached in the instance. getPassword
 * returns null until getLogin has run, because only getLogin loads both values.
 */
package com.zalmelin.calgenerator;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.jdom.Element;

/**
 * Allows to validate Projects before to serve .ics file Class used to handle CheckBox login and password
 */
public class ICalProjectValidator {
	private String login;
	private String password;

	private List<Integer> validProjects;

	public String getLogin() {
		if (null == login) {
			final TreeMap<String, String> caldb = ConfigManager.getInstance().readProperties("Ade");
			login = caldb.get("CalDefaultLogin");
			password = caldb.get("CalDefaultPassword");
		}
		return login;
	}

	public String getPassword() {
		return password;
	}

	public boolean isValidProject(final AdeApi6 api, final int projectID) throws RemoteException, AdeException,
			SQLException {
		// An empty cached list counts as unloaded, so when the server returns no projects it is
		// queried again on every call.
		if (null == validProjects || validProjects.isEmpty()) {
			validProjects = new ArrayList<Integer>();
			final Element projects = api.getProjects(1);
			for (final Element projectElement : projects.getChildrenArray()) {
				validProjects.add(projectElement.getInt("id"));
			}
		}
		// Lookup is a linear scan of the cached ids.
		return validProjects.contains(projectID);
	}
}
