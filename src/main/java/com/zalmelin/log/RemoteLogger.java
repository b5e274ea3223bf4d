package com.zalmelin.log;

/**
 * Super-interface of the server's remote control interface. The web tier calls none of its
 * methods, so it declares none.
 */
public interface RemoteLogger {
}
