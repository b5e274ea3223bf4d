/*
 * Keeps the subject, the body, and the copy-mail and sender-unread flags of a workflow process.
 * Each setter returns true only when it really changes the stored value, and setValues ORs these
 * results into one needs-update answer. Both getters turn a null or empty string into a single
 * space, and equals and the string setters compare through these getters.
 */
package com.zalmelin.workflow;

import java.io.Serializable;

/**
 * Options of a workflow processing.
 */
public class ProcessOptionsWorkflow implements Serializable {

    private static final long serialVersionUID = 520L;

    private String subject, body;
    private boolean copyMail, senderUnread;

    public ProcessOptionsWorkflow(String subject, String body, boolean copyMail) {
        super();
        
        this.senderUnread = false;
        this.subject = subject;
        this.body = body;
        this.copyMail = copyMail;
    }

    /**
     * Subject and body start null, so both read back as a single space; both flags start false.
     */
    public static final ProcessOptionsWorkflow getDefault() { 
        return new ProcessOptionsWorkflow(null,null,false); 
    }
    
 
    /* Object */
    
    public boolean equals(Object o) {
        if (o == this) return true;
        
        if (o instanceof ProcessOptionsWorkflow) {
            ProcessOptionsWorkflow cmp = (ProcessOptionsWorkflow) o;
            
            // Compares the getter values, so a null subject equals an empty one, since both read
            // as a single space.
            if (   getSubject().equals(cmp.getSubject())
                && getBody().equals(cmp.getBody())
                && (isCopyMail() == cmp.isCopyMail())
                && (isSenderUnread() == cmp.isSenderUnread()) ) return true;
        }
            
        return false;
    }
    
    public boolean setSubject(String subject) {
        if (  (null == this.subject)
            && (null == subject) ) return false;
        
        // Compares against the getter's value. With a null or empty stored subject, passing a
        // single space returns false and stores nothing. Passing null over a non-null subject
        // stores null and returns true.
        if (!getSubject().equals(subject)) {
            this.subject = subject;
            return true;
        }
        
        return false;
    }
    
    public boolean setBody(String body) {
        if (  (null == this.body)
            && (null == body) ) return false;
        
        // Follows the same rule as setSubject, applied to the body.
        if (!getBody().equals(body)) {
            this.body = body;
            return true;
        }
        
        return false;
    }
    
    /**
     * updateCopyMail
     * 
     * @param b boolean
     * @return boolean true if there truly is an update
     */
    public boolean setCopyMail(boolean b) {
        if (this.copyMail == b) return false;
        
        this.copyMail = b;
        return true;
    }
    
    /**
     * updateSenderUnread
     * 
     * @param b boolean
     * @return boolean true if there truly is an update
     */
    public boolean setSenderUnread(boolean b) {
        if (this.senderUnread == b) return false;
        
        this.senderUnread = b;
        return true;
    }
    
    /**
     * setValues
     * 
     * @return boolean true if at least one information has to be updated
     */    
    public boolean setValues(String subject,
                             String body,
                             boolean copyMail) {
        boolean b = false;
        
        // The non-short-circuit |= runs all three setters even after one returns true;
        // senderUnread is left as it is.
        b |= setSubject(subject);
        b |= setBody(body);
        b |= setCopyMail(copyMail);
        
        return b;
    }
        
    /* Inquiries */

    public boolean isCopyMail() { return copyMail; }
    
    public boolean isSenderUnread() { return senderUnread; }
    
    public String getBody() { 
        if ( (null == body) || (0 == body.length()) ) return " ";

        return body; 
    }
    
    public String getSubject() { 
        if ( (null == subject) || (0 == subject.length()) ) return " ";
        
        return subject; 
    }    
}
