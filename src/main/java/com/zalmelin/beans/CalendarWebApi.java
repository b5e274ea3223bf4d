package com.zalmelin.beans;

import com.zalmelin.login.WebApiSessions;
import com.zalmelin.login.WebSessions;

/**
 * The <code>CalendarWebApi</code> class is an extension of
 * {@link com.zalmelin.beans.CalendarBean} class, used in WebApis.
 * <p>
 * You should not need to use this class.
 *
 **/
public class CalendarWebApi extends CalendarBean {

    /**
     * Routes session lookups to the WebApi session registry instead of the default one.
     */
    @Override
    protected WebSessions getWebSessions() {
        return WebApiSessions.getInstance();
    }

    /**
     * Initializes and starts the session.
     **/
    public synchronized String newSessionWebApi() {
        // Creates the session in the WebApi registry used by getWebSessions().
        return WebApiSessions.getInstance().newSessionWebApi();
    }
}
