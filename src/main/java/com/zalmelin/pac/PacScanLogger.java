/*
 * Writes a run log to a timestamped file and keeps a copy for a mail report. The constructor opens
 * projectName_yyyyMMdd-HHmmss.log in the given folder, adding a trailing slash when missing; each
 * log call writes and flushes one line, optionally prefixed with dd/MM/yyyy HH:mm, and appends the
 * same line to the mail buffer until cleanLogContentForMail replaces it.
 */
package com.zalmelin.pac;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PacScanLogger {

    private PrintWriter loggerWriter;

    private StringBuffer logContentForMail;

    private static final SimpleDateFormat SDF_FILE = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private static final SimpleDateFormat SDF_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public PacScanLogger(String folderPath, String projectName) {
        // increment header log File name with a date
        logContentForMail = new StringBuffer();
        
        Date date = new Date();
        if (folderPath.charAt(folderPath.length() - 1) != '/')
            folderPath = folderPath + '/';
        String logFilePath = folderPath + projectName + '_' + SDF_FILE.format(date) + ".log";
        try {
            loggerWriter = new PrintWriter(new File(logFilePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public StringBuffer getLogContentForMail() {
        return logContentForMail;
    }
    
    public void cleanLogContentForMail(){
        logContentForMail = new StringBuffer();
    }
    
    public void close(){
        loggerWriter.close();
        
    }

    public void log(String s) {
        log(s, false);
    }

    public void log(String s, boolean printDate) {
        StringBuffer stringFormated = new StringBuffer();
        if (printDate){
            stringFormated.append(SDF_FORMAT.format(new Date()));
            stringFormated.append(" ");
        }
        stringFormated.append(s);
        stringFormated.append(System.getProperty("line.separator"));
        loggerWriter.write(stringFormated.toString());
        loggerWriter.flush();
        // The tag is added only after the file write, so file lines stay plain while each
        // mail-buffer line ends with the separator followed by <br />.
        stringFormated.append("<br />");
        logContentForMail.append(stringFormated);
    }
}
