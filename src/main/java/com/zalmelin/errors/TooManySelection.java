/*
 * Error for a selection that is too large. It always reports the key "MsgSelectionSize" and
 * exposes the int given to the constructor.
 */
package com.zalmelin.errors;

public class TooManySelection extends AdeException {

    private static final long serialVersionUID = 0x208L;

    private final int maxSelection;


    public TooManySelection(final int selection) {

        super();
        this.maxSelection = selection; 
    }


    @Override
    public String getMsg() {

        return "MsgSelectionSize";
    }
    
    public int getMaxSelection(){
    	
    	return maxSelection;
    }
}
