package com.zalmelin.beans.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to map fields or types
 * to the database name of an extra field.
 */
@Retention(RetentionPolicy.RUNTIME) 
@Target({ElementType.TYPE, ElementType.FIELD}) 
@Documented
public @interface XFieldDBMapping {

	/**
	 * Identifies the database name of the extra field beeing mapped
	 * to a java pojo field or a java enum.
	 *  
	 * @return the database name of the extra field
	 */
	String value();
	
	/**
	 * Identifies wheter the extra field is considered as text or number.
	 *  
	 * @return true if the extra field is considered to be of type text
	 */
	boolean isText() default false;
	
}
