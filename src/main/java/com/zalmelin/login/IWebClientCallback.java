/*
 * Declares the callback contract that a web client passes to the remote API when it connects, as
 * WebSessions.connect does. It combines notification, remote selection and serialization, so the
 * object can travel with a remote call. Integer constants name actions and string constants name
 * message keys. Nested interfaces carry conflict messages to a handler.
 */
package com.zalmelin.login;

import com.zalmelin.server.Identifier;
import com.zalmelin.server.Notifiable;
import com.zalmelin.server.RemoteSelect;

import java.io.Serializable;

public interface IWebClientCallback extends Notifiable , RemoteSelect, Serializable {
	/**
	 * Action codes run from 0 to 9 with no gaps; each must stay distinct, since a single int picks
	 * the action.
	 */
	public final static int KICK = 0;
	public final static int SHOW_MESSAGE = 1;
	public final static int NAV = 2;
	public final static int REFRESH = 3;
	public final static int BROWSE = 4;
	public final static int INPUT = 5;
	public final static int ALERT = 6;
	public final static int SETTINGS = 7;
	public final static int CONFLICTS  = 8;
	public final static int PROJECT  = 9;
	public final static String ACTION_KEY = "action";
	public final static String IDENTIFIER_KEY = "identifier";
	public final static String QUERY_KEY = "query";
	public final static String MESSAGE_KEY = "message";
	public final static String VIEW_KEY = "view";
	public final static String URL_KEY = "url";
	public final static String PARAM_KEY = "param";
	public final static String INPUT_ID_KEY = "inputId";
	public final static String YEARS_KEY = "years";
	public final static String MONTHS_KEY = "months";
	public final static String WEEKS_KEY = "weeks";
	public static final String DAYS_KEY = "days";
	public static final String SLOTS_KEY = "slots";
	public static final String GRANULARITY_KEY = "granularity";
	public static final String ID_KEY = "id";
	public static final String NAME_KEY = "name";
	public static final String CONFLICTS_KEY = "conflicts";


	/**
	 * A marker with no members, so any conflict payload type can be handed to
	 * IConflictMessageHandler.
	 */
	public static interface IConflictMessage {/*no methods*/}

	public static interface IConflictMessageHandler {
		void handleConflictMessage(IConflictMessage msg);
	}

	public void setWebServerUrl(String url);

	public void setIdentifier(Identifier id);
	public void setInputValue(long inputId,String val);
}
