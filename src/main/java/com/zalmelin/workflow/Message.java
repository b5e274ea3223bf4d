package com.zalmelin.workflow;

import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Field;

import java.awt.Color;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;
import java.util.Date;

/**
 * Messages received in the personal calendar.
 * A message wraps the process, serializable.
 * This representation is only the physical event informing
 * 'something arrived'.
 */
public final class Message implements Serializable {

    private static final long serialVersionUID = 520L;

    private final int state;
    private final Date date, nextDateToValidate;
    private boolean read;
    private final String senderName, aboutWhat, title;
    private final Process p;
    private final boolean copyMail;
    private final Color colorState;

    /**
     * Constructor Message
     * 
     * @param senderName from the end-user
     * @param read boolean
     * @param state <code>int</code>
     * @param p Process
     * @param nextDateToValidate
     * @param colorState
     * @throws RemoteException
     */
    public Message(String senderName, boolean read, String title,
                   int state, boolean copyMail, Process p, 
                   Date nextDateToValidate, Color colorState) throws RemoteException {
        super();
        
        this.copyMail = copyMail;
        this.read = read;
        this.state = state;
        this.title = title;
        this.senderName = senderName;
        this.p = p;
        this.colorState = colorState;
        this.nextDateToValidate = nextDateToValidate;
        
        if (null != p) {
            // A modification date of 0 means the process was never modified, so the creation date
            // is shown in its place.
            if ( p.getModificationDate() == 0 ) { 
                this.date = new Date( p.getCreationDate() );
            } else  { 
                this.date = new Date( p.getModificationDate() );
            }
            // With no process, both the date and the subject stay null, and callers of getDate and
            // getAboutWhat must handle that.
            aboutWhat = p.getCourseName();
        } else {
            this.date = null;
            aboutWhat = null;
        }
    }

    /* Inquiries */
    
    public String getSender() { return senderName; }
    
    public String getAboutWhat() { return aboutWhat; }
    
    public int getState() { return state; }
    
    public Color getColor() { return colorState; }
    
    public Date getDate() { return date; }
    
    public Date getNextDateToValidate() { return nextDateToValidate; }
    
    public boolean hasRead() { return read; }
    
    public Process getProcess() { return p; }
    
    public boolean isCopyMail() { return copyMail; }
    
    public String getTitle() { return title; }
    
    /* Updater */
    
    public void setRead(boolean read) { this.read = read; }
    
    public int compareTo(Identifier id, Object o, Field f, boolean asc) {
        // The ratio flips the sign for a descending sort, so a result of 1 becomes -1.
        int ratio = (asc ? 1 : -1); 

        // The object must be a Message with a non-null process, or the cast or the remote call
        // throws.
        Message m = (Message) o;
        int res;
        
        try {
            //compare next date to validate
            if (f == Field.PROCESS_FIRST_SESSION) {
                // The next date to validate can be null when the room is not locked, and null dates
                // sort after the others.
                Date d1 = this.getProcess().getNextDateToValidate(id);
                Date d2 = m.getProcess().getNextDateToValidate(id);
                if (d1 == null || d2 == null)
                    res = (d1 == null ? (d2 == null ? 0 : 1) : -1);
                else
                    res = d1.compareTo(d2);
            }
            else
            // compare selected field
                res = this.getProcess().getField(id,f)
                          .compare(m.getProcess().getField(id, f));
        } catch (RemoteException e) {
            // A remote failure makes the two messages compare as equal, so sorting still finishes,
            // but the order becomes arbitrary.
            return 0;
        }
        
        return res * ratio;
    }

    public static Comparator getComparator( final Identifier id,
                                            final Field f, 
                                            final boolean asc) {
        // The comparator captures the identifier, field and direction, so one instance sorts with
        // one fixed setting.
        return new Comparator() {
            public int compare(Object o1, Object o2) {
                Message m1 = (Message) o1;
                Message m2 = (Message) o2;

                return m1.compareTo(id,m2,f,asc);
            }};
    }
}
