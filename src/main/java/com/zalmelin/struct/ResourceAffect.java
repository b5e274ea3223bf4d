/*
 * Serializable holder pairing an Entity with a node id and a selected quantity; the entity is
 * fixed once constructed, while node id and quantity stay settable.
 */
package com.zalmelin.struct;

import java.io.Serializable;

public final class ResourceAffect implements Serializable
{
	private final static long serialVersionUID = 520L;
	
	private int nodeId;
	private final Entity entity;
	
	private int selectedQuantity;

	public ResourceAffect( int id, int quantity, Entity e )
	{
		// Rejects zero and negative quantities: a quantity of 0 throws IllegalArgumentException
		// before any field is assigned.
		if( quantity <= 0 )
			throw new IllegalArgumentException("Quantity must be > 0 : "+quantity);
		entity = e;
		
		nodeId = id;
		selectedQuantity = quantity;
	}
	public Entity getEntity()             { return entity;           }
	public int getNodeId()                { return nodeId;           }
	public int getSelectedQuantity()      { return selectedQuantity; }
	public void setNodeId( int val )      { nodeId = val;            }
	public void setSelectedQuantity( int i ){ selectedQuantity = i;  }
}
