package com.zalmelin.beans.data;

final class ThreadCollector extends Thread {
    private boolean _isStarted = false;
    
    public ThreadCollector() {
        super("ADE Web Collector");
    }
    
    @Override
    public void run() {
        // The flag is set inside the new thread, so it may still read false just after start().
        _isStarted = true;
        /*
         * On utilise un mecanisme de nettoyage periodique. Ce nettoyage s'effectue
         * toutes les 5 minutes. Ainsi chaque donnee utilise dispose d'un timestamp. Si
         * la difference de la date courrante moins ce timestamp > que le temps de deschargement
         * alors on supprime cette donnee.
         */
        while (true) {
            try {
                sleep(5 * 60 * 1000);
                test();
            }
            catch(InterruptedException e) {
                // the web application stops (Collectable.contextDestroyed)
                return;
            }
            catch(Throwable t) {}
        }
    }
    
    public boolean isStarted() {
        return _isStarted;
    }
    
    private synchronized void test() {
        Collectable[] all = Collectable.getAllObjects();
        long time = System.currentTimeMillis();
        
        for(int i=0; i<all.length; i++) {
            // The threshold is 15 minutes (900000 ms). With a 5-minute check period, data is
            // cleared 15 to 20 minutes after its last update.
            if (time - (all[i].getLastCollectTime()) > 15 * 60 * 1000) {
                all[i].clear();
                all[i].updateLastCollectTime();
            }
        }
    }
}
