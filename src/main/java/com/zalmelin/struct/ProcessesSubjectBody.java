/*
 * Mutable, serializable holder for a subject string and a body string, each with its own italic
 * flag. Both strings start null and both flags start false until the setters change them.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public class ProcessesSubjectBody implements Serializable{
    private static final long serialVersionUID = 520L;

    private String subject;
    private String body;
    private boolean italicSubject = false;
    private boolean italicBody = false;

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public boolean isItalicSubject() {
        return italicSubject;
    }

    public boolean isItalicBody() {
        return italicBody;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setItalicSubject(boolean italicSubject) {
        this.italicSubject = italicSubject;
    }

    public void setItalicBody(boolean italicBody) {
        this.italicBody = italicBody;
    }
}
