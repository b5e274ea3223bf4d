package com.zalmelin.errors;

/**
 * Exception thrown when trying to modify an object with the corresponding
 * workflow enabled
 */
public final class WorkflowException extends AdeException {

    private static final long serialVersionUID = 0x208L;
    private final String name;

    /**
     * The name is kept for callers; the message key stays the same whatever the name.
     */
    public WorkflowException(final String name) {

    	super();
    	this.name = name;
    }
    
    @Override
    public String getMsg() {

        return "MsgWorkflowPending";
    }
    
    public String getName(){
    	
    	return name;
    }
}
