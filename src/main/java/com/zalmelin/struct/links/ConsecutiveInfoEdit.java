/*
 * Records which settings of a consecutive limit an edit replaces, as bits in changedFields,
 * alongside a ConsecutiveInfo carrying the new values. getModifiedInfo merges that edit onto an
 * existing instance. It takes each flagged field from the new info and every other field from the
 * old one, then returns the shared instance from ConsecutiveInfo.get. updateChanged can add bits
 * before the merge by comparing another instance against the new values.
 */
package com.zalmelin.struct.links;

import java.io.Serializable;

/**
 * help to value more easily the flags in object ConsecutiveInfo that need to be updated
 *  
 */

public final class ConsecutiveInfoEdit implements Serializable {

    private static final long serialVersionUID = 520L;

    
    private final ConsecutiveInfo newInfo;
    private int changedFields;

    
    /**
     * Each constant is a single bit, so they can be combined with | in the mask passed to the
     * constructor.
     */
    public static final int MODE = 0x01;
    public static final int UNIT = 0x02;
    public static final int GAP = 0x04;
    public static final int DAYS = 0x08;
    public static final int SLOTS = 0x10;
    public static final int TRANSFERTLAG = 0x20;

    public ConsecutiveInfoEdit(ConsecutiveInfo newInfo , int changedFields) {
        this.newInfo = newInfo;
        this.changedFields = changedFields; 
    }
    
    public ConsecutiveInfo getModifiedInfo(ConsecutiveInfo oldInfo) { 
       
       // Example: with changedFields GAP | DAYS (0x0C), gap and countVacationDays come from
       // newInfo, while mode, unit, the slots flag and the lag flag come from oldInfo.
       return ConsecutiveInfo.get(
               ( isChanged(MODE) ? newInfo.getMode() : oldInfo.getMode()),
               
               ( isChanged(GAP) ? newInfo.getGap() : oldInfo.getGap()),
               
               ( isChanged(UNIT) ?  newInfo.getUnit() : oldInfo.getUnit()),
               
               ( isChanged(SLOTS) ? newInfo.isCountVacationSlots() : oldInfo.isCountVacationSlots()),
               
               ( isChanged(DAYS) ? newInfo.isCountVacationDays() : oldInfo.isCountVacationDays()),

               ( isChanged(TRANSFERTLAG) ? newInfo.isTransfertLag() : oldInfo.isTransfertLag())
               
       );
    }

    
    public ConsecutiveInfo getReference() {  return newInfo; }

    public boolean isChanged(int what) { return 0 != (changedFields & what); }

    public void setChanged(int what) { changedFields |= what; }
    
    
       
    /**
     * Only sets bits and never clears them, so a field already flagged stays flagged even when
     * info agrees with newInfo on it.
     */
    public void updateChanged(ConsecutiveInfo info) {

        if ( info.getMode() != newInfo.getMode() ) setChanged(MODE);        
        if ( info.getGap() != newInfo.getGap() ) setChanged(GAP);        
        if ( info.getUnit() != newInfo.getUnit()) setChanged(UNIT);
        if ( info.isCountVacationDays() != newInfo.isCountVacationDays()) setChanged(DAYS);
        if ( info.isCountVacationSlots() != newInfo.isCountVacationSlots()) setChanged(SLOTS);
        if ( info.isTransfertLag() != newInfo.isTransfertLag()) setChanged(TRANSFERTLAG);
        
    }
    
    
   
    
}
