package com.zalmelin.struct.links;

import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;

/**
 * Information related to traits links.
 * <br>
 * It defines all information involved in a Sequence link :
 * <li> Sequence Type (PRECEDE, FOLLOW, APART or SEQUENCE).<br>
 * <li> 2 bounds define the GAP, each with its own unit.<br>
 * <li> Instances are shared: use {@link #get} to obtain one.
 * 
 * @see Link
 * 
 */

public final class SequenceInfo implements Serializable {

    private static final long serialVersionUID = 520L;

    /**
     * This is the cache behind get(). Entries are never removed.
     */
    private static final MyHashTable values = new MyHashTable();

    public static final byte PRECEDE    = 0;
    public static final byte FOLLOW     = 1;
    public static final byte APART      = 2;
    public static final byte SEQUENCE   = 3;

    public static final byte SLOT   = 0;
    public static final byte DAY    = 1;
    public static final byte WEEK   = 2;
    public static final byte MINUTE = 3;
    public static final byte HOUR   = 4;

    public static final boolean DEFAULT_VACATION_SLOTS = false; 
    public static final boolean DEFAULT_VACATION_DAYS = false;
    public static final boolean DEFAULT_DISCRETE = true;

    /**
     * The DEFAULT instances are built directly and are not cached, so get() with the same values
     * returns a different object. Use equals.
     */
    public static final SequenceInfo DEFAULT = new SequenceInfo(PRECEDE, 0, 1, SLOT, WEEK, DEFAULT_DISCRETE, DEFAULT_VACATION_DAYS, DEFAULT_VACATION_SLOTS);
    public static final SequenceInfo DEFAULT_FOLLOW = new SequenceInfo(FOLLOW, 0, 1, SLOT, WEEK, DEFAULT_DISCRETE, DEFAULT_VACATION_DAYS, DEFAULT_VACATION_SLOTS);
    
    private final byte mode;

    private final int atLeast;
    private final int atMost;
    private final byte atLeastUnit;
    private final byte atMostUnit;

    private final boolean discrete;
    private final boolean countVacationDays;
    private final boolean countVacationSlots;

    /**
     * mode and the two units are narrowed to byte, so values outside -128..127 wrap.
     */
    private SequenceInfo(int mode, int atLeast, int atMost,int atLeastUnit,int atMostUnit,boolean discrete,boolean countVacationDays,boolean countVacationSlots) {
        this.mode = (byte)mode;
        
        this.atLeast = atLeast;
        this.atMost = atMost;
        this.atLeastUnit = (byte)atLeastUnit;
        this.atMostUnit = (byte)atMostUnit;

        this.discrete = discrete;
        this.countVacationDays = countVacationDays;
        this.countVacationSlots = countVacationSlots;
    }

    /**
     * Returns a shared instance keyed by a packed int. It is synchronized because the table is
     * read and then written.
     */
    public synchronized static SequenceInfo get (int mode, 
                                                 int atLeast, int atMost,
                                                 int atLeastUnit, int atMostUnit,
                                                 boolean discrete, boolean countVacationDays, boolean countVacationSlots) 
    {
           // Key layout: bit 0 is discrete, bit 1 is the vacation-slots flag, bit 2 is the
           // vacation-days flag, then mode*8, atLeastUnit*32, atMostUnit*256, atLeast*2048 and
           // atMost*2048000. Example: PRECEDE, 0, 1, SLOT, WEEK, discrete with no vacation flags
           // gives 1 + 512 + 2048000 = 2048513. The key is computed from the unnarrowed ints, and
           // atMost above about 1048 overflows int. In both cases distinct settings can share a
           // key; a cached entry that does not match the request is then not returned.
           int key = ( discrete ? 1 : 0 )
                   + ( countVacationSlots ? 1 : 0) * 2 
                   + ( countVacationDays ? 1 : 0) * 4
                   + ( mode * 8 )
                   + ( atLeastUnit * 32)
                   + ( atMostUnit * 256)
                   + ( atLeast * 2048)
                   + ( atMost * 2048000);
        
           SequenceInfo info = (SequenceInfo)values.get(key);
           if (null == info)
           {
               info = new SequenceInfo(mode, atLeast, atMost, atLeastUnit, atMostUnit, discrete, countVacationDays, countVacationSlots);
               values.put(key,info);
           }
           else
           {
               SequenceInfo wanted = new SequenceInfo(mode, atLeast, atMost, atLeastUnit, atMostUnit, discrete, countVacationDays, countVacationSlots);
               if (!info.equals(wanted))
                   info = wanted;
           }
           return info;
      }

    public int getAtLeast() { return atLeast; }

    public byte getAtLeastUnit() { return atLeastUnit; }

    public int getAtMost() { return atMost; }

    public byte getAtMostUnit() { return atMostUnit; }

    public byte getMode() { return mode; }

    /**
     * Same value as getMode().
     */
    public byte getType() { return mode; }

    public boolean isDiscrete() { return discrete; }

    public boolean isCountVacationSlots() { return countVacationSlots; }

    public boolean isCountVacationDays() { return countVacationDays; }

    /**
     * This always returns false.
     */
    public boolean sameWeek() {
        return false; // Sequence does not consider week or day.
    }

    
    public boolean sameDay() {
        return false; // Sequence does not consider week or day.
    }
    
      
    /**
     * equals is overridden without hashCode, so equal instances can hash differently.
     */
    public boolean equals(Object o){
      if(o instanceof SequenceInfo){
        SequenceInfo i = (SequenceInfo)o;
        return mode == i.mode && discrete == i.discrete && countVacationSlots == i.countVacationSlots
           && countVacationDays == i.countVacationDays && atLeast == i.atLeast && atMost == i.atMost && atLeastUnit == i.atLeastUnit && atMostUnit == i.atMostUnit;
      }
      return false;
    }
      
    public String toString(){      
      StringBuffer buf = new StringBuffer("Sequence : ");
      buf.append("Mode="          + mode + ",");
      buf.append("MinGap="        + atLeast + ",");
      buf.append("MaxGap="        + atMost  + ",");
      buf.append("MinUnit="       + atLeastUnit + ",");
      buf.append("MaxUnit="       + atMostUnit  + ",");
      buf.append("Discrete="          + discrete  + ",");
      buf.append("VacationDays="      + countVacationDays  + ",");
      buf.append("VacationSlots="    + countVacationSlots);
      return buf.toString();
    }
    
    
}
