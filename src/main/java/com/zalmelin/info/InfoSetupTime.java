/*
 * Describes a setup time between an entity and a crossed entity: before and after units and values
 * plus a during state, held on top of the data InfoCrossedObject keeps. Each value has an allSame
 * flag that starts true, either at construction or after updateValues. checkSame calls against
 * other setup times then narrow those flags, so after a group is checked a flag tells whether
 * every checked item matched this one. getComparator and compareTo(Identifier, Object, Field) sort
 * setup times by name, during state, before or after value, or any other field read through the
 * entity.
 */
package com.zalmelin.info;

import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.SetupTime;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

public class InfoSetupTime extends InfoCrossedObject implements Serializable
{
  private static final long serialVersionUID = 520L;
  
  private String  path;
  private int     beforeUnit;
  private boolean allSameBeforeUnit;
  private int     afterUnit;
  private boolean allSameAfterUnit;
  private int     beforeValue;
  private boolean allSameBeforeValue;
  private int     afterValue;
  private boolean allSameAfterValue;
  private boolean duringState;
  private boolean allSameDuringState;
   
  public InfoSetupTime(SetupTime st, String name_, String path_,
                       int beforeUnit_, int afterUnit_, int beforeValue_,
                       int afterValue_, boolean duringState_,
                       Entity entity_, Entity crossedEntity_, 
                       boolean firstIsDest_)
  {                        
    super(st, entity_, crossedEntity_, name_, firstIsDest_);
    path        = path_;
    beforeUnit  = beforeUnit_;
    afterUnit   = afterUnit_;
    beforeValue = beforeValue_;
    afterValue  = afterValue_;
    duringState = duringState_;

    // allHave is inherited from InfoCrossedObject; it is set true here alongside the allSame
    // flags, as updateValues also does.
    allHave             = true;
    allSameBeforeUnit   = true;
    allSameAfterUnit    = true;
    allSameBeforeValue  = true;
    allSameAfterValue   = true;
    allSameDuringState  = true;
  } 
  
  public String getPath()
  {
    return path;
  }
  
  public int getBeforeUnit()
  {
    return beforeUnit;
  }
  
  public int getAfterUnit()
  {
    return afterUnit;
  }

  public int getBeforeValue()
  {
    return beforeValue;
  }
  
  public int getAfterValue()
  {
    return afterValue;
  }

  public boolean getDuringState()
  {
    return duringState;
  }

  public boolean isAllSameBeforeUnit()
  {
    return allSameBeforeUnit;
  }
  
  public boolean isAllSameAfterUnit()
  {
    return allSameAfterUnit;
  }

  public boolean isAllSameBeforeValue()
  {
    return allSameBeforeValue;
  }
  
  public boolean isAllSameAfterValue()
  {
    return allSameAfterValue;
  }

  public boolean isAllSameDuringState()
  {
    return allSameDuringState;
  }
  
  public void setAllSameBeforeUnit(boolean allSameBeforeUnit_)
  {
    allSameBeforeUnit = allSameBeforeUnit_;
  }
  
  public void setAllSameAfterUnit(boolean allSameAfterUnit_)
  {
    allSameAfterUnit = allSameAfterUnit_;
  }

  public void setAllSameBeforeValue(boolean allSameBeforeValue_)
  {
    allSameBeforeValue = allSameBeforeValue_;
  }
  
  public void setAllSameAfterValue(boolean allSameAfterValue_)
  {
    allSameAfterValue = allSameAfterValue_;
  }

  public void setAllSameDuringState(boolean allSameDuringState_)
  {
    allSameDuringState = allSameDuringState_;
  }

  /**
   * Replaces the five values and resets every allSame flag and allHave to true, so a new round of
   * checkSame calls starts from this item's values.
   */
  public void updateValues(int beforeUnit_, int afterUnit_,int beforeValue_,
                           int afterValue_, boolean duringState_)
  {
    beforeUnit  = beforeUnit_;
    afterUnit   = afterUnit_;
    beforeValue = beforeValue_;
    afterValue  = afterValue_;
    duringState = duringState_;
    
    allHave            = true;
    allSameBeforeUnit  = true;
    allSameAfterUnit   = true;
    allSameBeforeValue = true;
    allSameAfterValue  = true;
    allSameDuringState = true;
  }
  
  private void checkSameBeforeUnit(int beforeUnit_)
  {
    // Once false the flag stays false because of the AND, so a single mismatch such as units 2, 2,
    // 3 clears it for the rest of the round.
    allSameBeforeUnit = allSameBeforeUnit && (getBeforeUnit() == beforeUnit_);
  }
  
  private void checkSameAfterUnit(int afterUnit_)
  {
    allSameAfterUnit = allSameAfterUnit && (getAfterUnit() == afterUnit_);
  }
  
  private void checkSameBeforeValue(int beforeValue_)
  {
    allSameBeforeValue = allSameBeforeValue && 
                         (getBeforeValue() == beforeValue_);
  }
  
  private void checkSameAfterValue(int afterValue_)
  {
    allSameAfterValue = allSameAfterValue && (getAfterValue() == afterValue_);
  }
  
  private void checkSameDuringState(boolean duringState_)
  {
    allSameDuringState = allSameDuringState && 
                         (getDuringState() == duringState_);
  }
  
  /**
   * Lets callers holding the base type pass any crossed object; items that are not InfoSetupTime
   * are ignored and leave the flags unchanged.
   */
  public void checkSame(InfoCrossedObject ico)
  {
    if (ico instanceof InfoSetupTime)
      checkSame((InfoSetupTime)ico);
  }
  
  public void checkSame(InfoSetupTime ist)
  {
    // A null item is skipped, so it neither clears nor keeps any flag.
    if (null != ist)
    {
      checkSameBeforeUnit(ist.getBeforeUnit());
      checkSameAfterUnit(ist.getAfterUnit());
      checkSameBeforeValue(ist.getBeforeValue());
      checkSameAfterValue(ist.getAfterValue());
      checkSameDuringState(ist.getDuringState());
    }
  }

  public static Comparator getComparator(final Identifier id, 
                                         final Field field, boolean asc)
  {
    final Comparator comp = null;
    // Multiplying by -1 flips the sign of each result to give descending order.
    final int sens = (asc ? 1 : -1);
    return new Comparator() 
           {                                     
              public int compare(Object e1, Object e2) 
              {
                try
                { 
                  return sens * ((InfoSetupTime)e1).compareTo(id,e2,field);
                }
                catch (Throwable ex)
                {
                  return 0;
                }
              }
           };
  }
  
  /**
   * Natural order is by name only; the argument must be an InfoSetupTime.
   */
  public int compareTo(Object object)
  {
    return getName().compareTo((((InfoSetupTime)object).getName()));
  }
  
  public int compareTo(Identifier id, Object object, Field field)
  throws RemoteException
  {
    if (object instanceof InfoSetupTime)
    {
      InfoSetupTime ist = (InfoSetupTime)object;
      if (Field.NAME == field)
        return getName().compareTo(ist.getName());
      else if (Field.DURING == field)
        return (getDuringState() ? 1 : 0) - (ist.getDuringState() ? 1 : 0);
      else if (Field.BEFORE == field)
        return getBeforeValue() - ist.getBeforeValue();
      else if (Field.AFTER == field)
        return getAfterValue() - ist.getAfterValue();
      else
        return this.getEntity().getField(id,field).compare
               (ist.getEntity().getField(id,field));
    }
    // Objects that are not InfoSetupTime compare as equal.
    return 0;
  }
}
