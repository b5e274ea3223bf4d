/*
 * Holds the five scanner settings PacScan reads from the PACScan configuration element: log
 * directory, scan directory, report mail address, and the login and password set on the API
 * session; each is set once in the constructor, with no setters.
 */
package com.zalmelin.pac;

public class PacScanConfig {
    private String pacLogDir;
    private String scanDir;
    private String  scanMail;
    private String login;
    private String password;

    public PacScanConfig(String pacLogDir, String scanDir, String scanMail, String login, String password) {
        this.pacLogDir = pacLogDir;
        this.scanDir = scanDir;
        this.scanMail = scanMail;
        this.login = login;
        this.password = password;
    }

    public String getPacLogDir() {
        return pacLogDir;
    }

    public String getScanDir() {
        return scanDir;
    }

    public String getScanMail() {
        return scanMail;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    
}
