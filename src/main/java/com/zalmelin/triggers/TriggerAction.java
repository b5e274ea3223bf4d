package com.zalmelin.triggers;

import com.zalmelin.log.Category;
import com.zalmelin.proxy.ListLockable;
import com.zalmelin.proxy.RMIProxy;

import java.io.Serializable;

/**
 * Public class handling any action to be log in triggers.
 *
 */
public class TriggerAction implements Serializable {
    /**
     * Instances are sent through the proxy, so this value must stay fixed while the fields keep a
     * compatible layout.
     */
    private static final long serialVersionUID = 3349749027402437368L;
	private static final Category LOG = Category.getInstance("com.zalmelin.triggers.TriggerAction");
    
    private byte actionType;
    private boolean isClient;
    /**
     * The object arguments must be serializable for the action to cross the proxy.
     */
    private Object argNew;
    private Object argModel;
    private long argUID;
    
    /**
    * Create a TriggerAction.
    * The UID is set to -1.
    * 
    * @param actionType the action byte type ( see AdeAction static definitions) 
    * @param isClient true if origin is a client call
    * @param argNew the object created, updated, copied, deleted
    * @param argModel the model used as a base
    */
    
    public TriggerAction(byte actionType, boolean isClient, Object argNew, Object argModel) {
         super();
         this.actionType = actionType;
         this.isClient = isClient;
         this.argNew = argNew;
         this.argModel = argModel;
         // -1 marks an action described by objects rather than by a UID.
         this.argUID=-1;
     }
    
    /**
    * Create a TriggerAction
    * @param actionType the action byte type ( see AdeAction static definitions) 
    * @param isClient true if origin is a client call
    * @param argUID  the UID of the mme deleted
    */
    public TriggerAction(byte actionType, boolean isClient, long argUID) {
        super();
        this.actionType = actionType;
        this.isClient = isClient;
        // UID-based actions carry no objects; both object arguments stay null.
        this.argUID=argUID;
        this.argNew = null;
        this.argModel = null;
    }
    
    
    public byte getActionType() {
        return actionType;
    }

    public boolean isClient() {
        return isClient;
    }

    public Object getArgNew() {
        return argNew;
    }

    public Object getModel() {
        return argModel;
    }
    public long getArgUID() {
        return argUID;
    }
    /**
     * Utility method used to make a call to rmi.trigger
     * 
     * @param proxy
     *          proxy used to trigger the action
     * @param ta
     *          TriggerAction to trigger
     */
    public final static void triggerAction(RMIProxy proxy, TriggerAction ta) {
       // Failures are logged and swallowed so that firing a trigger never interrupts the operation
       // that raised it.
       try {
          proxy.triggerAction(ta);
       } catch (Throwable excp) {
          LOG.error(excp);
       }
    }

    /**
     * Generate a trigger action, to be called by the server or the client (in this case, <code>isClient</code> is set to true).
     * 
     * @param proxy
     *          proxy used to trigger the action
     * @param actionType
     *          type of action, see AdeAction public constants
     * @param isClient
     *          true if it is an request from a client, should be false else
     * @param argNew
     *          the new object context
     * @param arg
     *          the model used as a base
     */
    public final static void triggerAction(RMIProxy proxy, byte actionType, boolean isClient, Object argNew, Object arg) {
       triggerAction(proxy, new TriggerAction(actionType, isClient, argNew, arg));
    }

    /**
     * Fallback method.
     * @see com.zalmelin.triggers.TriggerAction#triggerAction(RMIProxy, byte, boolean, Object, Object)
     */
    public final static void triggerAction(RMIProxy proxy, byte actionType, boolean isClient, Object argNew) {
       // Passes a null model for actions that have no base object.
       triggerAction(proxy, actionType, isClient, argNew, null);
    }

    /**
     * Fallback method.
     * 
     * @see com.zalmelin.triggers.TriggerAction#triggerAction(RMIProxy, byte, boolean, Object)
     */
    public final static void triggerAction(RMIProxy proxy, byte actionType, boolean isClient, long uid) {
       // Used when only an identifier remains, as for a deleted item.
       triggerAction(proxy, new TriggerAction(actionType, isClient, uid));
    }

    /**
     * Fallback method
     * 
     * @param proxy
     *          proxy used to trigger the action
     * @param actionType
     *          type of action
     * @param isClient
     *          true if action done by a client
     * @param list
     *          List of modified objects
     */
    public final static void triggerAction(RMIProxy proxy, byte actionType, boolean isClient, ListLockable list) {
       // Wraps the list as the new-object argument with no model; the inner call already catches
       // and logs, so this outer catch only meets errors raised while building the action.
       try {
          triggerAction(proxy, new TriggerAction(actionType, isClient, list, null));
       } catch (Throwable excp) {
          LOG.error(excp);
       }
    }
}
