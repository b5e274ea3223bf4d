package com.zalmelin.errors;

/**
 * Exception thrown when a modification has been rejected by the workflow
 * process
 */
public final class WorkflowRejected extends AdeException {

    private static final long serialVersionUID = 0x208L;


    /**
     * Carries no module.
     */
    public WorkflowRejected() {

        super();
    }


    @Override
    public String getMsg() {

        return "MsgWorkflowRejected";
    }
}
