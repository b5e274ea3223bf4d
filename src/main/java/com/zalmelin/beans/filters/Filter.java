/*
 * One filter criterion: an integer type code plus value slots, filled once by a constructor and
 * read through getters. Each constructor sets a subset of the slots; the rest stay 0, false or
 * null. listValue starts as an empty list unless a list constructor replaces it, and getListValue
 * returns that same list, not a copy.
 */
package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Filter
  implements Serializable
{
  /**
   * Fixed, so serialized instances stay readable while the field layout stays the same.
   */
  private static final long serialVersionUID = 520L;
  
  private int     intValue2;
  private int     intValue;
  private double  doubleValue;
  private String  stringValue;
  private String  stringFieldName;
  private String  stringOperator;
  private long    longValue;
  private int     type; 
  private List    listValue= new ArrayList();
  private boolean booleanValue;
  
  public Filter(int type, List list)
  {
   this.type= type;
   this.listValue= list;
  }
  
  public Filter(int type, List list, boolean bool)
  {
   this.type= type;
   this.listValue= list;
   this.booleanValue= bool;
  }
  
  /**
   * The second argument goes to intValue2 and the third to intValue, e.g. Filter(6,3,10) gives
   * intValue2 3 and intValue 10.
   */
  public Filter(int type, int oper, int value)
  {
   this.type= type;
   this.intValue2= oper;
   this.intValue= value;
  }

  public Filter(int type, int oper, int value, List list)
  {
   this.type= type;
   this.intValue2= oper;
   this.intValue= value;
   this.listValue= list;
  }

  public Filter(int type, List list, int value)
  {
   this.type= type;
   this.listValue= list;
   this.intValue= value;
  }

  public Filter(int type, List list, int value, boolean bool)
  {
   this.type= type;
   this.listValue= list;
   this.intValue= value;
   this.booleanValue= bool;
  }
  
  public Filter(int type, int value)
  {
   this.type= type;
   this.intValue= value;
  }
  
  public Filter(int type, boolean bool)
  {
   this.type= type;
   this.booleanValue= bool;
  }
  
  public Filter(int type, String value)
  {
   this.type= type;
   this.stringValue= value;
  }
  
  public Filter(int type, String value, int level)
  {
   this.type= type;
   this.stringValue= value;
   this.intValue= level;
  }
  
  /**
   * Unlike the (int,int,int) form, this form stores the operator id in intValue, with its text in
   * stringValue.
   */
  public Filter(int type, int operId, String operator, double opValue)
  {
   this.type= type;
   this.intValue= operId;
   this.stringValue= operator;
   this.doubleValue= opValue;
  }

  /**
   * Java overload rules pick Filter(int,int) for an int second argument, so date callers must pass
   * a long to reach this slot.
   */
  public Filter(int type, long date)
  {
   this.type= type;
   this.longValue= date;
  }    
  
  public Filter(int type, String fieldName, String operator, String value)
  {
   this.type= type;
   this.stringFieldName= fieldName;
   this.stringOperator= operator;
   this.stringValue= value;
  }  
  
  public Filter(int type, String fieldName, List values)
  {
   this.type= type;
   this.stringFieldName= fieldName;
   this.listValue= values;
  }  
  
  public int getIntValue() {return intValue;}
  public int getIntValue2() {return intValue2;}
  public double getDoubleValue() {return doubleValue;}
  public List getListValue() {return listValue;}
  public int getType() {return type;}  
  public String getStringValue() {return stringValue;}  
  public String getStringOperator() {return stringOperator;}  
  public String getFieldName() {return stringFieldName;}
  public boolean getBooleanValue() {return booleanValue;}  
  public long getDateValue() {return longValue;}  
}
