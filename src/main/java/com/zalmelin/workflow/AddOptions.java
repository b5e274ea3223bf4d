package com.zalmelin.workflow;

import java.io.Serializable;

/**
 * AddOptions<br>
 * To associate entities, we must indicate options.
 * <ul>
 *     <li>askPermission: indicates if we ask a permission,</li>
 *     <li>flags: copy mail, necessary ressource,</li>
 *     <li>body: message to send,</li>
 *     <li>manager: true, if entities are in the manager tree.</li>
 * </ul>
 */
public final class AddOptions implements Serializable {

    /**
     * The serialization version is fixed, so instances keep deserializing only while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 520L;

    private boolean askPermission,manager;

    /**
     * The array is stored and handed out as given, so a caller changing it later changes these
     * options and every copy that shares it.
     */
    private final int[] recipientOids; // explicit recipients
    private final int flags;
    private int quantity;
    private final String body; // message from the sender
    private final String subject; // title of the process
        
    /**
     * Ctor AddOptions
     * used with the manager by default
     */
    public AddOptions(int quantity) {
        super();
        // Any caller that needs permission asked or the manager tree selected must set it
        // afterwards, because both start as false here.
        this.askPermission = false;
        // single undefined recipient
        this.recipientOids = new int[1];
        // The -1 entry marks one undefined recipient, so the array is never empty with this
        // constructor.
        this.recipientOids[0] = -1;
        this.flags = 0;
        this.quantity = quantity ;
        this.body = "";
        this.subject = "";
        this.manager = false;
    }
    
    /**
     * Ctor AddOptions
     * 
     * @param askPermission <code>boolean</code> true to ask permission before adding recipients to course list
     * @param recipientOids <code>int[]</code> array of recipient ids 
     * @param flags <code>int</code> COPYMAIL indicates that the sender could be informed by mail,
     *             NECESSARY if the room is necessary.
     * @param quantity <code>int</code> quantity of the order for the recipients 
     * @param subject <code>String</code> subject of the email
     * @param body <code>String</code> body of the mail to send to the resources room.
     * @param manager <code>boolean</code> indicates if the process concerns the manager
     */
    public AddOptions(boolean askPermission, int[] recipientOids,
                      int flags, int quantity, String subject, String body,
                      boolean manager) {
        super();
        this.askPermission = askPermission;
        // No null check and no copy are made here: a null array stays null and a shared array
        // stays shared.
        this.recipientOids = recipientOids;
        this.flags = flags;
        this.quantity = quantity ;
        this.body = body;
        this.subject = subject;
        this.manager = manager;
    }

    public AddOptions getCopy() { 
        // getCopy passes the same recipient array on, so the copy and this object see each other's
        // changes to it; flags, strings and booleans are values or immutable.
        return new AddOptions(isAskPermission(),
                              getRecipientOids(),
                              getFlags(),
                              getQuantity(),
                              getSubject(),
                              getBody(),
                              hasManager()); 
    }
    

    /* Inquiries */
    public String getBody() { return body; }
    
    public int getFlags() { return flags; }

    public boolean isCopyMail() {
        // Each test masks one bit, so flags of 3 (NECESSARY | COPYMAIL) make both isCopyMail and
        // isNecessary true.
        return ( (getFlags() & OptionFlags.COPYMAIL) == OptionFlags.COPYMAIL );
    }

    public boolean isNecessary() {
        return ( (getFlags() & OptionFlags.NECESSARY) == OptionFlags.NECESSARY );
    }
    
    public int getQuantity() { return quantity; }

    public int[] getRecipientOids() { return recipientOids; }

    public String getSubject() { return subject; }
    
    public boolean isAskPermission() { return askPermission; }

    /* Updaters */
    
    public void setAskPermission(boolean askPermission) {
        this.askPermission = askPermission;
    }

    public void setQuantity(int quantity) { this.quantity = quantity; }
    
    public boolean hasManager() { return manager; }
    
    public void setManager(boolean manager) { this.manager = manager; }
}
