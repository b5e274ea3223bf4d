/*
 * Records which of an NSD info's two settings an edit replaces, as bits in changedFields next to
 * an NsdInfo holding the new values. getModifiedInfo takes the flagged fields from the new info
 * and the rest from the old one, and returns a shared NsdInfo.
 */
package com.zalmelin.struct.links;

import java.io.Serializable;

/**
 * help to value more easily the flags in object NsdInfo that need to be updated
 *  
 */

public final class NsdInfoEdit implements Serializable {

    private static final long serialVersionUID = 520L;

    
    private final NsdInfo newInfo;
    private int changedFields;

    
    public static final int MODE = 0x01;
    public static final int UNIT = 0x02;

    public NsdInfoEdit(NsdInfo newInfo , int changedFields) {
        this.newInfo = newInfo;
        this.changedFields = changedFields; 
    }
    
    public NsdInfo getModifiedInfo(NsdInfo oldInfo) { 
       
       return NsdInfo.get(
               ( isChanged(MODE) ? newInfo.getMode() : oldInfo.getMode()),
               
               ( isChanged(UNIT) ?  newInfo.getUnit() : oldInfo.getUnit())
       );
    }

    
    public NsdInfo getReference() {  return newInfo; }

    public boolean isChanged(int what) { return 0 != (changedFields & what); }

    public void setChanged(int what) { changedFields |= what; }
    
    
       
    /**
     * Adds MODE or UNIT to the mask where info differs from the new values, and keeps any bits
     * already set.
     */
    public void updateChanged(NsdInfo info) {

        if ( info.getMode() != newInfo.getMode() ) setChanged(MODE);        
        if ( info.getUnit() != newInfo.getUnit()) setChanged(UNIT);
    }
    
    
   
    
}
