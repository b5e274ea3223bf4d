package com.zalmelin.struct;

import java.io.Serializable;
import java.rmi.Remote;

/**
 *
 *  A CrossedObject is something naming subentities. 
 *  Most of the time the context is crossing things!! id=a:b
 *  IDs are only allowed on persistent entities.
 *  e.g. : &quot;Crossed by&quot;, &quot;sessionLesson&quot;.
 *
 */
public interface CrossedObject extends Serializable, Remote
   	{

	}
