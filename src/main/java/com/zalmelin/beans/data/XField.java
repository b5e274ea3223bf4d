/*
 * Constants naming the XML elements and attributes used to write extra-field data. Implementing
 * types inherit these names along with Serializable, and the interface declares no methods.
 */
package com.zalmelin.beans.data;

import java.io.Serializable;

public interface XField extends Serializable
{

 public static final String XML_ELT_ROOT    = "xfields";
 public static final String XML_ELT_XFIELD  = "xfield";
 public static final String XML_ELT_MEMBER  = "xfieldMember";
 public static final String XML_ELT_VALUE   = "xfieldValue";

 
 public static final String XML_ATTR_XFIELD_NAME   = "fieldName";
 public static final String XML_ATTR_XFIELD_JNAME  = "fieldJName";
 public static final String XML_ATTR_MEMBER_NAME   = "memberName";
 public static final String XML_ATTR_MEMBER_JNAME  = "memberJName";
 public static final String XML_ATTR_VALTYPE       = "valueType";
 public static final String XML_ATTR_COLLECTION    = "isCollection";
 public static final String XML_ATTR_DATA          = "data";
 
}
