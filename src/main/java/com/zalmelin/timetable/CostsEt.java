/*
 * Sums event costs over a grid of columns and rows so that each event's costs count once per
 * column, once per row and once in the grand total. The public add takes an event's cost array,
 * its moving cost and its oid. It adds them to the column table, the row table and the cumulative
 * array, and each of the three is guarded by its own record of event oids already counted. The
 * getters then read single values or sum a column, a row or the whole total, with the moving cost
 * optionally added. All arrays are sized once in the constructor from the number of cost ids, rows
 * and columns.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.IntArray;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.modules.Modules;

import java.io.Serializable;

public final class CostsEt implements Serializable
{	  
    @SuppressWarnings( "unused" )
	final static private long serialVersionUID = 520L;
    
    /** cost per column */
    private final double[][] costsCols;
    
    /** cost per row */
    private final double[][] costsRows;
    
    /** moving cost per column */
    private final double[] costsMovingCols;
    
    /** moving cost per row */
    private final double[] costsMovingRows;
    
    /** list of the eventOids by cols */
    private final MyHashTable eventOidsCols;
    
    /** list of the eventOids by Rows */
    private final MyHashTable eventOidsRows;
    
    /** list of the eventOids whose costs are already cumulated */
    private final IntArray eventOidsCosts;
    
    /** cumul of the costs */
    private final double[] costsCumuls;
    
    /** number of columns */
    private final int nbCols;
    
    /** number of rows */
    private final int nbRows;
       
    /** number of cost */
    private final int nbCosts;    
    
    /** ids of the costs */
    private final int[] costsIds;
    
    /** names of the costs */
    private final String[] costsNames;
    
    /**
     * The arrays passed in are stored as they are, so later changes by the caller show through
     * getCostsIds and getCostsNames. A null costsIds gives nbCosts 0, which leaves every column
     * and row cost array at length zero, so only moving costs are counted.
     */
    public CostsEt( final int[] costsIds, final String[] costsNames, final int nbRows, final int nbCols )
    {
        this.costsIds = costsIds;
        this.costsNames = costsNames;
        this.nbCols = nbCols;
        this.nbRows = nbRows;
        this.nbCosts = null != this.costsIds ? this.costsIds.length : 0;
        
        this.eventOidsCols = new MyHashTable();
        this.eventOidsRows = new MyHashTable();        
        // One slot more than nbCosts: index 0 holds the cumulated moving cost and indices 1 to
        // nbCosts hold the constraint costs. For example, 3 cost ids give 4 slots.
        this.costsCumuls = new double[ nbCosts + 1 ];
        this.eventOidsCosts = new IntArray();
        // These lines call the getters, so nbCols, nbRows and nbCosts must be assigned above them.
        // Each column or row entry is indexed by the cost's position in the event's cost array,
        // not by its cost id.
        this.costsCols = new double[ getNbCols() ][ getNbCosts() ];
        this.costsRows = new double[ getNbRows() ][ getNbCosts() ];     
        this.costsMovingCols = new double[ getNbCols() ];
        this.costsMovingRows = new double[ getNbRows() ];
    }
    
    public double[][] getCostsCols()
    {
    	return this.costsCols;
    }
    
    public double[][] getCostsRows()
    {
    	return this.costsRows;
    }
    
    public double[] getCostsMovingCols()
    {
    	return this.costsMovingCols;
    }
    
    public double[] getCostsMovingRows()
    {
    	return this.costsMovingRows;
    }
    
    public final int getNbCols()    
    {
        return this.nbCols;
    }
    
    public final int getNbRows()    
    {
        return this.nbRows;
    }
    
    public final int getNbCosts()    
    {
        return this.nbCosts;
    }   
    
    public final int[] getCostsIds()
    {
        return this.costsIds;
    }
    
    public String[] getCostsNames()
    {
        return this.costsNames;
    }
    
    /**
     * A null event is ignored. If the same event is added at rows 0 and 1 of column 2, its costs
     * go into column 2 once, into row 0 and row 1 once each, and into the totals once.
     */
    public void add( final int col,  final int row, final TempEvent event )
    {
        if ( null != event )
        {
            add( col, row, event.getCosts(), event.getMovingCost(), event.getOid() );
        }
    }
    
    /**
     * costs[i] goes to position i in the column and row tables but to position i+1 in costsCumuls,
     * because slot 0 there is the moving cost. costs must have at most nbCosts entries, or the
     * table writes throw ArrayIndexOutOfBoundsException.
     */
    private void add( final int col, final int row, final double[] costs, final double movingCost, final int eventOid )
    {       
        if ( false == isRegisteredColEventOid( col, eventOid ) )
        {
            if ( null != costs )
            {
                for ( int i = 0; i < costs.length; ++i )
                {
                    addCol( col, i, costs[ i ] );
                }
            }
            
            addMovingCol( col, movingCost );           
            // The oid is recorded only after the sums are made, so a later add for the same column
            // and oid skips this block.
            registerColEventOid( col, eventOid);
        }
        
        if ( false == isRegisteredRowEventOid( row, eventOid ) )
        {
            if ( null != costs )
            {
                for ( int i = 0; i < costs.length; ++i )
                {
                    addRow( row, i, costs[ i ] );
                }
            }
            
            addMovingRow( row, movingCost );
            registerRowEventOid( row, eventOid);
        }
        
        if ( false == isRegisteredCostsEventOid( eventOid ) )
        {
            if ( null != costs )
            {
                for ( int i = 0; i < costs.length; ++i )
                {
                    addCost( i + 1, costs[ i ] );
                }                
            }
            
            // The moving cost goes into slot 0 even when costs is null.
            addCost( 0, movingCost );
            registerCostsEventOid( eventOid);
        }        
    }
    
    private void addCol( final int col, final int id, final double cost )
    {
        this.costsCols[ col ][ id ] += cost;
    }
    
    private void addRow( final int row, final int id, final double cost )
    {
        this.costsRows[ row ][ id ] += cost;
    }
    
    private void addMovingCol( final int col, final double cost )
    {
        this.costsMovingCols[ col ] += cost;
    }
    
    private void addMovingRow( final int row, final double cost )
    {
        this.costsMovingRows[ row ] += cost;
    }
    
    /**
     * This returns the stored array itself, so writes by the caller change the kept costs.
     */
    public double[] getCostsCol( final int col )
    {
        return this.costsCols[ col ]; 
    }
    
    public double getCostCol( final int col, final int id )
    {
        return this.costsCols[ col ][ id ]; 
    }
    
    public double[] getCostsRow( final int row )
    {
        return this.costsRows[ row ]; 
    }
    
    public double getCostRow( final int row, final int id )
    {
        return this.costsRows[ row ][ id ]; 
    }
    
    /**
     * Returns the sum cost of the column col
     * 
     * @param col
     * @param movingCost
     * @return the cost or -1 if isn't filled
     */
    public double getCostCol( final int col, final boolean movingCost  )
    {
        // The result starts at -1 and becomes the sum of the entries only when the column's array
        // is non-null. The constructor fills every column, so -1 appears only if a caller nulled
        // an entry through getCostsCols. For example, entries {2.0, 3.5} give 5.5.
        double cost = -1.0;
        
        final double[] col_costs = this.costsCols[ col ];
        
        if ( null != col_costs )
        {
            cost = 0.0;
            
            for ( int i = 0; i < col_costs.length; ++i )
            {
                cost += col_costs[ i ];
            } 
        }
        
        // The moving cost is added only when the SITES module is enabled and the caller asks for
        // it. Otherwise the flag has no effect. With the entries above and a moving cost of 1.0
        // the result is 6.5.
        if ( ConfigManager.getInstance().hasModule( Modules.SITES ) && movingCost )
        {
            cost += getCostsMovingCols()[ col ];
        }
        
        return cost;
    }
    
    /**
     * Returns the sum cost of the row row
     * 
     * @param row
     * @param movingCost
     * @return the cost or -1 if isn't filled
     */
    public double getCostRow( final int row, final boolean movingCost )
    {
        // This follows the same steps as the column sum, over the row table and moving row costs.
        double cost = -1.0;
        
        final double[] row_costs = this.costsRows[ row ];
        
        if ( null != row_costs )
        {
            cost = 0.0;
            
            for ( int i = 0; i < row_costs.length; ++i )
            {
                cost += row_costs[ i ];
            } 
        }
        
        if ( ConfigManager.getInstance().hasModule( Modules.SITES ) && movingCost )
        {
            cost += getCostsMovingRows()[ row ];
        }
        
        return cost;
    }
    
    /**
     * Get the cumulated cost at index id
     * 
     * @param id
     * @return the cost; index 0 is the moving cost, the other costs follow from index 1
     */
    public double getCost( final int id )
    {
        // Index 0 is the moving-cost total, and index k from 1 up is the total for cost position
        // k-1. This is offset by one from getCostCol(col, id).
        return this.costsCumuls[ id ];
    }
    
    public double getCost()
    {
        // costsCumuls is always allocated, so this is the plain sum of every slot. Unlike the
        // column and row sums, it includes the moving cost in slot 0 with no SITES check. For
        // example, {1.0, 2.0, 3.5} gives 6.5.
        double cost = -1.0;
        
        if ( null != this.costsCumuls )
        {
            cost = 0.0;
            
            for ( int i = 0; i < this.costsCumuls.length; ++i )
            {
                cost += this.costsCumuls[ i ];
            }
        }
        
        return cost;
    }
    
    private void addCost( final int id, final double cost )
    {
        this.costsCumuls[ id ] += cost;
    }
    
    private void registerColEventOid( final int col, final int eventOid)
    {
        // Each column's oid list is created on first use and kept in eventOidsCols under the
        // column index.
        IntArray registeredEventOid = (IntArray)this.eventOidsCols.get( col );
        
        if ( null == registeredEventOid )
        {
        	registeredEventOid = new IntArray();
        	this.eventOidsCols.put( col, registeredEventOid );
        }
        
        registeredEventOid.add( eventOid );
    }
    
    private void registerRowEventOid( final int row, final int eventOid)
    {
    	IntArray registeredEventOid = (IntArray)this.eventOidsRows.get( row );
        
        if ( null == registeredEventOid )
        {
        	registeredEventOid = new IntArray();
        	this.eventOidsRows.put( row, registeredEventOid );
        }
        
        registeredEventOid.add( eventOid );
    }
    
    private void registerCostsEventOid( final int eventOid)
    {    	
    	this.eventOidsCosts.add( eventOid );
    }
    
    private boolean isRegisteredColEventOid( final int col, final int eventId )
    {
        // A column with no list yet has counted no event, so the result is false.
        IntArray registeredEventId = (IntArray)this.eventOidsCols.get( col );
        
        if ( null != registeredEventId )
        {
            return registeredEventId.contains( eventId );
        }
        
        return false;
    }
    
    private boolean isRegisteredRowEventOid( final int row, final int eventId )
    {
        IntArray registeredEventId = (IntArray)this.eventOidsRows.get( row );
        
        if ( null != registeredEventId )
        {
            return registeredEventId.contains( eventId );
        }
        
        return false;
    }
    
    private boolean isRegisteredCostsEventOid( final int eventOid )
    {     
    	// There is one list for the whole grid, so an event counts once in costsCumuls however
    	// many cells it covers.
    	return this.eventOidsCosts.contains( eventOid );
    }
}
