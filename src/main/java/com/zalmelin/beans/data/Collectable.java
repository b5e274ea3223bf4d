package com.zalmelin.beans.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Cette classe permet de nettoyer certaines données sur une base de temps.
 * Les données DOM sont grosses et en quantité, elles doivent être soumises
 * à un nettoyage périodique. 
 */
public abstract class Collectable implements HttpSessionListener, ServletContextListener {
    /** chaque id de session correspond à un ensemble d'objet qu'il faudra effacer */
    private static final HashMap collectables = new HashMap();
    private static ThreadCollector threadCollector = new ThreadCollector();
    private static boolean collectorStarted = false;
    private long lastCollectTime;
    
    protected Collectable() {
        updateLastCollectTime();
    }
    
    /**
     * Every call adds this object once more. Registering twice makes it appear twice in
     * getAllObjects().
     */
    public void setSessionId(String id) {
        register(id);
    }
    
    /**
     * Returns a copy, so the collector can call clear() without holding this class lock.
     */
    public static synchronized Collectable[] getAllObjects() {
        int count = 0;
        Iterator iterator = collectables.values().iterator();
        ArrayList liste = new ArrayList();
        
        while (iterator.hasNext()) {
            Iterator i = ((ArrayList)iterator.next()).iterator();
            while (i.hasNext()) {
                liste.add((Collectable)i.next());
                count ++;
            }
        }
        
        Collectable[] ret = new Collectable[count];
        liste.toArray(ret);
        return ret;
    }    
    
    /** @return le temps de la dernière mise à jour */
    public final long getLastCollectTime() {
        return lastCollectTime;
    }
    
    /** met à jour le temps de la dernière mise à jour */
    public final void updateLastCollectTime() {
        lastCollectTime = System.currentTimeMillis();
    }
    
    // inscrit cet objet pour la session donnée à la liste des processus de nettoyage
    protected void register(String id) {
      synchronized (Collectable.class) {
        ArrayList all = (ArrayList)collectables.get(id);
        if (null == all) all = new ArrayList();
        
        all.add(this);
        collectables.put(id, all);
        
        // isStarted() becomes true only once run() begins. The size check also limits start() to
        // the moment the first session id is added.
        if (1 == collectables.size() && !threadCollector.isStarted() && !collectorStarted) {
            collectorStarted = true;
            threadCollector.start();
        }
      }
    }

    /** 
     * rien a faire a la creation d'une session
     */
    public void sessionCreated(HttpSessionEvent se) {  
    }
   
    /** 
     * effacer l'element du vecteur d'objet a collecter pour la session
     */
    public void sessionDestroyed(HttpSessionEvent se) {
        synchronized (Collectable.class) {
            collectables.remove(se.getSession().getId());
        }
    }
    
    /** 
     * rien a faire au demarrage de l'application
     */
    public void contextInitialized(ServletContextEvent sce) {
    }

    /** 
     * a l'arret de l'application, arreter le nettoyage et oublier les objets a collecter ; la
     * prochaine inscription relance un nettoyage
     */
    public void contextDestroyed(ServletContextEvent sce) {
        synchronized (Collectable.class) {
            threadCollector.interrupt();
            threadCollector = new ThreadCollector();
            collectorStarted = false;
            collectables.clear();
        }
    }
    
    /**
     * Called by the collector after 15 minutes without an update. The timestamp is reset right
     * after.
     */
    protected abstract void clear();
}
