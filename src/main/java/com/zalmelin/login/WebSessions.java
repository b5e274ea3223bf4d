/*
 * Tracks web sessions by session id and logs them in against a remote ApiXml6 server reached over
 * RMI. Each connect ciphers the stored password with the server's public key, obtains an
 * identifier and stores it in the session. When the server says the client is notifiable, it
 * registers the session with a WebClientPinger and a WebClientAliveRegister, which later call back
 * into disconnect or removeSessionByIdentifier. Lookups create a missing session on demand, and
 * login and password fall back to another session holding the same identifier.
 */
package com.zalmelin.login;

import com.zalmelin.beans.ApiXml6;
import com.zalmelin.beans.HttpSessionRegister;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.config.ServerLocation;
import com.zalmelin.errors.InvalidLogin;
import com.zalmelin.errors.TooManyConnections;
import com.zalmelin.log.Category;
import com.zalmelin.properties.ClientProperty;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.proxies.RetryProvider;
import com.zalmelin.proxies.RetryProxy;
import com.zalmelin.security.EncryptedPassword;
import com.zalmelin.server.Server;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WebSessions implements RetryProvider {
	private final static Category LOG = Category.getInstance("com.zalmelin.login.WebSessions");

	private static final String DEFAULT_NAME = "ApiXml6";
	public static final String SERVERADE = "serverAde";

	private static WebSessions instance = new WebSessions();
    /**
     * The ping interval comes from the client property's default value and the inactivity timer
     * from server configuration. Each string must parse as a long, or building this object fails
     * with NumberFormatException.
     */
    private WebClientPinger clientPinger =  new WebClientPinger(Long.parseLong(ClientProperty.PING_INTERVAL.getDefaultValue()));
    private WebClientAliveRegister clientAliveRegister = new WebClientAliveRegister(Long.parseLong(ConfigManager.getInstance().getProperty(ServerProperty.WEBCLIENT_INACTIVITY)));

	private String serverAde;
	private int serverAdePort;
	private String serverName;
	private String serverWeb;
	private String adeVersion;
	private final ApiXml6 remoteProxy;
	private final Map<String,WebSession> sessionsById = new ConcurrentHashMap<String,WebSession>();
    /**
     * WeakHashMap entries may disappear once a module-name key is no longer referenced elsewhere,
     * and access to this map is not synchronized.
     */
    private final Map<String,SSOProperties> serviceUrlByModule = new WeakHashMap<String,SSOProperties>(); 
	
	public static WebSessions getInstance() {
		return instance;
	}
	
    private WebClientPinger getClientPinger() {
        return this.clientPinger;
    }
    
    private WebClientAliveRegister getClientAliveRegister() {
        return this.clientAliveRegister;
    }
	
	protected WebSessions() {
		this.remoteProxy = (ApiXml6) RetryProxy.newInstance(this, ApiXml6.class);

		// Any of these location or configuration lookups may fail; the error is logged and the
		// fields not yet set stay null or 0.
		try {
			serverAde = ServerLocation.getInstance().getServerHost();
			serverAdePort = ServerLocation.getInstance().getServerPort();
			serverName = ServerLocation.getInstance().getServerName();
			serverWeb = ConfigManager.getInstance().getProperty(ServerProperty.WEB_SERVER);

			adeVersion = ((Server)ConfigManager.getInstance().getServer()).getVersionId();
		}catch(RuntimeException e){
			LOG.error(e);
		}catch(RemoteException e){
			LOG.error(e);
		}
	}

	public synchronized ApiXml6 getRemote() {
		return this.remoteProxy;
	}

	public synchronized Object createProxyObject() {
		try {
	        return (ApiXml6) Naming.lookup("rmi://"+getServerAde()+':'+serverAdePort+'/'+DEFAULT_NAME);
		} catch (MalformedURLException e) {
			throw new RuntimeException("Wrong server URL : "+e);
		} catch (NotBoundException e) {
			throw new RuntimeException("Server is not bound : "+e);
		} catch (RemoteException e) {
			throw new RuntimeException("Network error : "+e);
		}
	}
	
    public void connect(String sessionId) {
        try{
			// A password must have been set first, either directly or through another session
			// sharing this one's identifier. Every failure, this check included, ends as a fresh
			// InvalidLogin without its cause.
			if (null == getPassword(sessionId)) {
				throw new InvalidLogin();
			}
            byte[] publicKey=getRemote().getPublicKey();
            setIdentifier(sessionId,getRemote().getIdentifier(getLogin(sessionId),EncryptedPassword.cipher(publicKey,getPassword(sessionId))));
        } catch (Throwable t) {
        	t.printStackTrace();
            throw new InvalidLogin();
        }
    }

    public void connect(String sessionId, String identifier,String module ,IWebClientCallback wcc,InetAddress ia,boolean isSessionBased) {
		try{
			String password = getPassword(sessionId);
			if (null == password) {
				throw new InvalidLogin();
			}
			byte[] publicKey=getRemote().getPublicKey();
			String _identifier = getRemote().getIdentifier(getLogin(sessionId), EncryptedPassword.cipher(publicKey,password), identifier, wcc, ia,isSessionBased);
			// Only notifiable clients are watched, by the pinger under the identifier and by the
			// alive register under the session id. The identifier is stored in both branches.
			if(getRemote().isWebClientNotifiable(_identifier)){ 
			    setIdentifier(sessionId,_identifier);
			    this.getClientPinger().registerClient(_identifier, sessionId);
			    this.getClientAliveRegister().registerClient(sessionId);
			}else setIdentifier(sessionId,_identifier);
			getSession(sessionId).setWebModule(module);
        } catch (Throwable t) {
			// An InvalidLogin is rethrown unchanged. When its cause is TooManyConnections, the
			// alive register is woken first so dead sessions are dropped without waiting for the
			// next timed pass. Other failures are wrapped in a new InvalidLogin.
			if (t instanceof InvalidLogin) {
				Throwable throwable = t.getCause();
				if (null != throwable) {
					if (throwable instanceof TooManyConnections) {
						getClientAliveRegister().wakeAndCheck();
					}
				}
				throw (InvalidLogin) t;
			}
			throw new InvalidLogin(t);
        }
    }
    
    public String connect(String projectName, String programName, String programVersion,String identifier,String module ,IWebClientCallback wcc,InetAddress ia) {
		try{
			// Element 0 of the result is used as the server identifier and element 1 as the login,
			// which is also returned. Here the identifier parameter serves as the session key.
			String[] _identifiers = getRemote().getIdentifier( projectName, programName, programVersion, wcc, ia);
			setLogin(identifier,_identifiers[1]);
			if(getRemote().isWebClientNotifiable(_identifiers[0])){ 
			    setIdentifier(identifier,_identifiers[0]);
			    this.getClientPinger().registerClient(_identifiers[0], identifier);
			    this.getClientAliveRegister().registerClient(identifier);
			}else setIdentifier(identifier,_identifiers[0]);
			getSession(identifier).setWebModule(module);
			return _identifiers[1];
        } catch (Throwable t) {
			if (t instanceof InvalidLogin) {
				Throwable throwable = t.getCause();
				if (null != throwable) {
					if (throwable instanceof TooManyConnections) {
						getClientAliveRegister().wakeAndCheck();
					}
				}
				throw (InvalidLogin) t;
			}
			throw new InvalidLogin(t);
        }
    }
    
    public void disconnect(String sessionId) {
        if (null == sessionId) return;
        // getIdentifier creates the session if absent, so an unknown id is created and then
        // removed at once. A session that has an identifier takes down every session sharing it,
        // plus the server-side identifier.
        String identifier=getIdentifier(sessionId);

        if(identifier==null){
            removeSession(sessionId);
        }else{
            removeSessionByIdentifier(identifier,true);
        }
        LOG.info("WebSessions: disconnect session= "+sessionId + " - identifier="+identifier);
    }
    
    public Map<String,WebSession> getSessions() { return sessionsById; }
    
	/**
	 * Creates and stores an empty session on first use, so every getter and setter that takes a
	 * session id also registers that id.
	 */
	protected WebSession getSession(String sessionId) {
		WebSession session = sessionsById.get(sessionId);
		if (null == session) {
			session = new WebSession(sessionId);
			sessionsById.put(sessionId, session);
		}
		return session;
	}

	public void removeSessionByIdentifier(String identifier, boolean removeRemote) {
        ArrayList<String> sessionsToRemove = new ArrayList<String>();
        // Matches are collected first and removed afterwards; identifier must not be null, or
        // equals throws NullPointerException. Each matching session id is also unregistered from
        // the alive register, and the identifier from the pinger.
        for(Map.Entry<String, WebSession> entry : this.sessionsById.entrySet()){
			if(identifier.equals((entry.getValue()).getIdentifier())){
                sessionsToRemove.add(entry.getKey());
            }
        }
		for(String session : sessionsToRemove){
		    this.sessionsById.remove(session);  
			this.getClientAliveRegister().unregisterClient(session);
		}
		this.getClientPinger().unregisterClient(identifier);

		if(removeRemote){
        	try {
                getRemote().removeIdentifier(identifier);
            } catch (Throwable e) {
                LOG.error("WebSessions: exception occured on removing session by identifier: "+e);
            } finally {
            	HttpSessionRegister.getInstance().unregisterHttpSession(identifier);
        	}
            return;
        }
	}

	public void removeSession(String sessionId) {
		sessionsById.remove(sessionId);
	}

	public int getProjectId(String sessionId) {
		return getSession(sessionId).getProjectId();
	}

	public String getPassword(String sessionId) {
        WebSession session = getSession(sessionId);
        String password = session.getPassword();
        // Falls back to the first other session with the same identifier and a password, and
        // copies that password here. For example, if A holds identifier X and password p and B
        // holds only X, getPassword(B) returns p and stores it in B.
        if ((password == null)) {
            String identifier=session.getIdentifier();
            if(identifier!=null)
                for(WebSession ws:sessionsById.values()){
					if (identifier.equals(ws.getIdentifier())
						&& (ws.getPassword()!=null)) {
                        password = ws.getPassword();
                        session.setPassword(password);
						break;
                    }
                }
        }
        return password;
	}
	
    public String getLogin(String sessionId) {
        WebSession session = getSession(sessionId);
        String login = session.getLogin();
        // Applies the same fallback as getPassword, to the login.
        if ((login == null)) {
            String identifier=session.getIdentifier();
            if(identifier!=null)
                for(WebSession ws:sessionsById.values()){
					if (identifier.equals(ws.getIdentifier())
						&& (ws.getLogin()!=null)) {
                        login = ws.getLogin();
                        session.setLogin(login);
						break;
                    }
                }
        }
        return login;
    }

	public String getIdentifier(String sessionId) {
		return getSession(sessionId).getIdentifier();
	}
	
	public void setProjectId(String sessionId, int projectId) {
		getSession(sessionId).setProjectId(projectId);
	}

	public void setPassword(String sessionId, String password) {
		getSession(sessionId).setPassword(password);
	}
	
    public void setLogin(String sessionId, String login) {
        getSession(sessionId).setLogin(login);
    }

	public void setIdentifier(String sessionId, String identifier) {
		getSession(sessionId).setIdentifier(identifier);
	}
	
	public void setClientTimeZone(String sessionId, TimeZone timezone) {
		getSession(sessionId).setClientTimeZone(timezone);
	}
	
	public TimeZone getClientTimeZone(String sessionId) {
		return getSession(sessionId).getClientTimeZone();
	}

	public String getServerAde() {
		return serverAde;
	}

	public int getServerAdePort() {
		return serverAdePort;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerWeb() {
		return serverWeb;
	}

	public void setServer(String s) {
		serverAde = s;
	}

	public void setServerPort(int p) {
		serverAdePort = p;
	}

	public void setServerName(String s) {
		serverName = s;
	}

	public void setServerWeb(String s) {
		serverWeb = s;
	}

	public String getAdeVersion() {
		return adeVersion;
	}
	
	public SSOProperties getSSOProperties(String moduleName) {
		return serviceUrlByModule.get(moduleName);
	}
	
	public void setSSOProperties(String moduleName, SSOProperties ssoProperties) {
		serviceUrlByModule.put(moduleName, ssoProperties);
	}
	
	/**
	 * Stopping ends the worker's loop; a later registration through connect starts a new thread.
	 */
	public void stopWebClientPinger() {
		if(clientPinger != null)
			clientPinger.stop();
	}
	
	public void stopWebClientAliveRegister() {
		if(clientAliveRegister != null)
			clientAliveRegister.stop();
	}
}
