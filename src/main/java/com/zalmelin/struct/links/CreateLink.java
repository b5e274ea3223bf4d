/*
 * Carries the parameters for creating one link: one of a sequence, NSD or consecutive info object,
 * plus active and continuous flags and a command-area value. Each constructor fills one info field
 * and leaves the other two null. getType reads the link type back from whichever field is
 * non-null. The int constructor picks the matching default info object for a Link type code and
 * rejects any other code.
 */
package com.zalmelin.struct.links;

import java.io.Serializable;

/**
 * A link information that is used to create a link
 */

public class CreateLink implements Serializable { 

    private static final long serialVersionUID = 520L;

    /**
     * At most one of these three fields is non-null, and getType depends on that.
     */
    private final SequenceInfo sequenceInfo;
    private final NsdInfo nsdInfo;
    private final ConsecutiveInfo consecutiveInfo;
    private final boolean active;
    private final boolean continuous;
    /**
     * One of the Link command-area values BETWEENCOURSE to BETWEENSESSPRED (0 to 6). Each
     * isBetween predicate tests one value, so at most one of them is true.
     */
    private final short betweenValue;
    
    /**
     * Uses Link.DEFAULT_ACTIVE, which is false, whereas the int and single-argument constructors
     * set active to true.
     */
    public static final CreateLink DEFAULT = new CreateLink(SequenceInfo.DEFAULT, Link.DEFAULT_ACTIVE, Link.DEFAULT_CONTINUOUS, Link.BETWEENCOURSE);
    
    public CreateLink (SequenceInfo sequenceInfo, boolean active, boolean continuous, short betweenValue) {
        this.sequenceInfo = sequenceInfo;
        this.nsdInfo = null;
        this.consecutiveInfo = null;
        this.active = active;
        this.continuous = continuous;
        this.betweenValue = betweenValue;
    }
    
    
    /**
     * Example: Link.NSD (1) gives NsdInfo.DEFAULT with null sequence and consecutive info.
     * Link.ANYLINK (0), or any value other than 1, 3 or 4, throws IllegalArgumentException.
     */
    public CreateLink (int linkType) {
    	if(Link.SEQUENCE == linkType){
    		this.sequenceInfo = SequenceInfo.DEFAULT;
    		this.nsdInfo = null;
    		this.consecutiveInfo = null;
    	} else if(Link.NSD == linkType){
    		this.sequenceInfo = null;
    		this.nsdInfo = NsdInfo.DEFAULT;
    		this.consecutiveInfo = null;
    	} else if(Link.CONSECUTIVE == linkType){
    		this.sequenceInfo = null;
    		this.nsdInfo = null;
    		this.consecutiveInfo = ConsecutiveInfo.DEFAULT;
    	} else {
    		throw new IllegalArgumentException("Invalid link type : " + linkType);
    	}
    	this.active = true;
    	this.continuous = Link.DEFAULT_CONTINUOUS;
    	this.betweenValue = Link.BETWEENCOURSE;
    }
    
    public CreateLink (SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
        this.nsdInfo = null;
        this.consecutiveInfo = null;
        this.active = true;
        this.continuous = Link.DEFAULT_CONTINUOUS;
        this.betweenValue = Link.BETWEENCOURSE;
    }
    
    public CreateLink (boolean active, boolean continuous, short betweenValue, NsdInfo nsdInfo) { 
        this.sequenceInfo = null;
        this.nsdInfo = nsdInfo;
        this.consecutiveInfo = null;
        this.active = active;
        this.continuous = continuous;
        this.betweenValue = betweenValue;
    }
    
    public CreateLink (boolean active, boolean continuous, short betweenValue, ConsecutiveInfo consecutiveInfo) {
        this.sequenceInfo = null;
        this.nsdInfo = null;
        this.consecutiveInfo = consecutiveInfo;
        this.active = active;
        this.continuous = continuous;
        this.betweenValue = betweenValue;
    }
    
    public CreateLink (boolean active, boolean continuous, short betweenValue, SequenceInfo sequenceInfo) {
        this.sequenceInfo = sequenceInfo;
        this.nsdInfo = null;
        this.consecutiveInfo = null;
        this.active = active;
        this.continuous = continuous;
        this.betweenValue = betweenValue;
    }
    
    public SequenceInfo getSequenceInfo() { return sequenceInfo; }
    
    public NsdInfo getNsdInfo() { return nsdInfo; }

    public ConsecutiveInfo getConsecutiveInfo() { return consecutiveInfo; }
    
    public boolean isActive() { return active; }
    
    public boolean isContinuous() { return continuous; }
    
    public boolean isBetweenCourse() { return betweenValue == Link.BETWEENCOURSE; }

    public boolean isBetweenRep() { return betweenValue == Link.BETWEENREP; }

    public boolean isBetweenRepNext() { return betweenValue == Link.BETWEENREPNEXT; }

    public boolean isBetweenRepPred() { return betweenValue == Link.BETWEENREPPRED; }
    
    public boolean isBetweenSess() { return betweenValue == Link.BETWEENSESS; }
    
    public boolean isBetweenSessNext() { return betweenValue == Link.BETWEENSESSNEXT; }
    
    public boolean isBetweenSessPred() { return betweenValue == Link.BETWEENSESSPRED; }
    
    /**
     * Checks sequence, then NSD, then consecutive. If a constructor was given a null info object,
     * all three fields are null and this throws IllegalArgumentException.
     */
    public int getType() {
        
        if ( null != sequenceInfo) return Link.SEQUENCE;
        
        if (null != nsdInfo) return Link.NSD;
        
        if (null != consecutiveInfo) return Link.CONSECUTIVE;
        
        throw new IllegalArgumentException("Wrong link type");
        
    }
    
}
