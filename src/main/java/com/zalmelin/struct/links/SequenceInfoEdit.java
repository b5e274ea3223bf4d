/*
 * Records which settings of a sequence link an edit replaces, as bits in changedFields, next to a
 * SequenceInfo carrying the new values. getModifiedInfo rebuilds a SequenceInfo through
 * SequenceInfo.get, taking each flagged field from the new info and every other field from the old
 * one. updateChanged can add bits by comparing another instance with the new values.
 */
package com.zalmelin.struct.links;

import java.io.Serializable;

/**
 * help to value more easily the flags in object SequenceInfo that need to be updated
 *  
 */

public final class SequenceInfoEdit implements Serializable {

    private static final long serialVersionUID = 520L;

    
    private final SequenceInfo newInfo;
    private int changedFields;

    
    /**
     * One bit per SequenceInfo field, eight in all, so any subset fits in the low byte of the
     * mask.
     */
    public static final int MODE = 0x01;
    public static final int ATLEAST = 0x02;
    public static final int ATMOST = 0x04;
    public static final int ATLEASTUNIT = 0x08;
    public static final int ATMOSTUNIT = 0x10;
    public static final int DISCRETE = 0x20;
    public static final int DAYS = 0x40;
    public static final int SLOTS = 0x80;

    public SequenceInfoEdit(SequenceInfo newInfo, int changedFields) {
        this.newInfo = newInfo;
        this.changedFields = changedFields; 
    }
    
    public SequenceInfo getModifiedInfo(SequenceInfo oldInfo) { 

       // The byte getters for mode and units widen to the int parameters of get. Example: with
       // ATMOST | ATMOSTUNIT (0x14), only atMost and atMostUnit come from newInfo, while mode,
       // atLeast, atLeastUnit and the three flags come from oldInfo.
       return SequenceInfo.get(
               ( isChanged(MODE) ? newInfo.getMode() : oldInfo.getMode()),
               
               ( isChanged(ATLEAST) ? newInfo.getAtLeast() : oldInfo.getAtLeast()),
               
               ( isChanged(ATMOST) ?  newInfo.getAtMost() : oldInfo.getAtMost()),

               ( isChanged(ATLEASTUNIT) ? newInfo.getAtLeastUnit() : oldInfo.getAtLeastUnit()),
               
               ( isChanged(ATMOSTUNIT) ? newInfo.getAtMostUnit() : oldInfo.getAtMostUnit()),
               
               ( isChanged(DISCRETE) ? newInfo.isDiscrete() : oldInfo.isDiscrete()),
               
               ( isChanged(DAYS) ? newInfo.isCountVacationDays() : oldInfo.isCountVacationDays()) ,
               
               ( isChanged(SLOTS) ? newInfo.isCountVacationSlots() : oldInfo.isCountVacationSlots())
       );
    }

    
    public SequenceInfo getReference() {  return newInfo; }

    public boolean isChanged(int what) { return 0 != (changedFields & what); }

    public void setChanged(int what) { changedFields |= what; }
       
    /**
     * Only sets bits, so a field flagged earlier stays flagged even if info matches newInfo on it.
     */
    public void updateChanged(SequenceInfo info) {

        if ( info.getMode() != newInfo.getMode() ) setChanged(MODE);        
        if ( info.getAtLeast() != newInfo.getAtLeast() ) setChanged(ATLEAST);        
        if ( info.getAtMost() != newInfo.getAtMost()) setChanged(ATMOST);
        if ( info.getAtLeastUnit() != newInfo.getAtLeastUnit() ) setChanged(ATLEASTUNIT);        
        if ( info.getAtMostUnit() != newInfo.getAtMostUnit()) setChanged(ATMOSTUNIT);
        
        if ( info.isDiscrete()!= newInfo.isDiscrete()) setChanged(DISCRETE);

        if ( info.isCountVacationDays() != newInfo.isCountVacationDays() ) setChanged(DAYS);
        
        if ( info.isCountVacationSlots() != newInfo.isCountVacationSlots() ) setChanged(SLOTS);
    }
    
    
   
    
}
