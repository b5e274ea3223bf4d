/*
 * Process-wide lookup from an application key to its HttpSession and its HttpClientBean callback
 * object, held in one eagerly created instance reached through getInstance(). Registering puts the
 * key into both maps, and unregistering removes it from both. Registering the same key again
 * replaces both earlier entries.
 */
package com.zalmelin.beans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * Registry of HTTP sessions and their client beans, keyed by application.
 *
 * singleton
 */
public class HttpSessionRegister {
	private static HttpSessionRegister singleton = new HttpSessionRegister();

    public static HttpSessionRegister getInstance() {
    	return singleton;
    }

    public static final String CLIENT_CALLBACK_ACTION   = "ClientCallbackAction";

	/**
	 * ConcurrentHashMap refuses null keys and values, so a null key, session or bean makes the
	 * register, unregister and get calls throw NullPointerException. An unknown key makes the
	 * getters return null.
	 */
	private Map<String,HttpSession> sessionMap = new ConcurrentHashMap<String, HttpSession>();
	private Map<String, HttpClientBean> clientBeanMap = new ConcurrentHashMap<String, HttpClientBean>();

	private HttpSessionRegister() {
	}

	public void registerHttpSession(HttpSession session,String appli, HttpClientBean clientBean) {
		sessionMap.put(appli, session);
		clientBeanMap.put(appli, clientBean);
	}

	public void unregisterHttpSession(String appli) {
		sessionMap.remove(appli);
		clientBeanMap.remove(appli);
	}

	public HttpSession getHttpSession(String appli) {
		return sessionMap.get(appli);
	}

	public HttpClientBean getHttpClientBean(String appli) {
		return clientBeanMap.get(appli);
	}

    /**
     * The register stores and returns these callbacks but calls none of them itself.
     */
    public interface HttpClientBean {
        void refreshActivities();
        void refreshResources();
        void refreshTimetable();
        void selectActivities(int[] ids);
        void selectResources(int[] ids);
        void selectEvents(int[] ids);
        void selectPlanning(int[] ids);
        void selectPlanning(int[] eventIds, int[] resourceIds, int[] activityIds);
        void selectLinks(int[] ids);
        void showMessage(String message);
        void showAlert(String message);
		void openBrowser(String url, String target);
		String showInputDialog(String message, int timeoutSeconds);
        boolean setInputValue(long inputId, String result);
    }
}
