package com.zalmelin.config;

/**
 * Configuration side of the remote server interface (server/Server extends it); it declares
 * nothing of its own.
 */
public interface ConfigServer {
}
