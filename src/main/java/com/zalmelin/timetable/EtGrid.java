/*
 * Holds a grid of timetables, one EtData per vertical position, together with header roots, slot
 * settings, histogram data and the cumulated costs. Timetables are placed one at a time through
 * setTimetable and may stay null. validate first reorganizes and updates every column of every
 * non-null timetable. When constraint ids are given or a cost object is requested, it then builds
 * a new CostsEt sized from the vertical size and the column count of timetable 0, and adds every
 * event of every column under its column and row index.
 */
package com.zalmelin.timetable;

import java.io.Serializable;

/**
 * The grid data model for the timetable.
 */
public final class EtGrid implements Serializable
{
    final static private long serialVersionUID = 520L;

    /** The header root node (can be null). */
    private Header hRoot;
    
    /** The vertical header root node. */
    private Header vRoot;
    
    /** The vertical size. */
    private final int vSize;
    
    /** All rows of the grid. */
    private final EtData[] tables;
    
    /** The cumulated costs of the tasks of all the timetables */
    private CostsEt costsEt;
    
    /** the names of the costs */
    private String[] costNames;

    /** granularity */
    private final int granularity; 
    
    /** number of slots in one day */
    private final int nbSlots;
  
    private final HistoData histoData;


    
    /**
     * Construct the Grid.
     */
    public EtGrid( final int size, final int granularity, final int nbSlots, final String[] costNames, final HistoData histoData )
    {
        this.vSize = size;
        this.granularity = granularity;
        this.nbSlots = nbSlots;
        this.costNames = costNames;
        this.histoData = histoData;
        
        // Slots stay null until setTimetable fills them. validate skips null rows, and
        // getNbColumns returns 0 when row 0 is null.
        this.tables = new EtData[ this.vSize ];
    }
 
    public HistoData getHistoData()
    {
    	return this.histoData;
    }
    
    /**
     * Get nb slots.
     */
    public int getNbSlots()
    {
        return nbSlots;
    }
    
    /**
     * Get granularity.
     */
    public int getGranularity()
    {
        return granularity;
    }
        
    public Header getHRoot()
    {
        return hRoot;
    }

    public int getNbColumns()
    {
        // The count comes from row 0 only. CostsEt tables are sized from it, so no row may have
        // more columns than row 0.
        if ( getVSize() > 0 )
        {
            final EtData val = getTimetable( 0 );

            if ( null != val )
            {
                return val.size();
            }
        }
        
        return 0;
    }
    
    public EtData getTimetable( final int i )
    {
        return tables[ i ];
    }

    public Header getVRoot()
    {
        return vRoot;
    }

    public int getVSize()
    {
        return vSize;
    }

    public void setHRoot( final Header hRoot )
    {
        this.hRoot = hRoot;
    }

    public void setTimetable( final int i, final EtData timetable )
    {
        tables[ i] = timetable;
    }

    public void setVRoot( final Header vRoot )
    {
        this.vRoot = vRoot;
    }
    
    public CostsEt getCostsEt()
    {
        return this.costsEt;
    }
    
    public void setCostsEt( final CostsEt costs )
    {
        this.costsEt = costs;
    }
    
    public String[] getCostNames()
    {
        return this.costNames;
    }
    
    public void validate( final int[] constraints, final boolean createCostsEt )
    {
        // Costs are rebuilt on each call. If constraints are null or empty and createCostsEt is
        // false, any earlier CostsEt is dropped and getCostsEt returns null.
        for( int row = getVSize() - 1; row >= 0; row-- )
        {
            final EtData et = getTimetable( row );
            
            if ( null != et )
            {
                final int nbCol = et.size();
                
                for( int col = 0; col < nbCol; col++ )
                {
                    final Column column = et.getColumn( col );                  
                  
                    column.reorganize();
                }

                et.update();
            }
        }
        
        // compute Costs
        if ( ( null != constraints && 0 != constraints.length ) || createCostsEt )
        {
            // A null constraints array can reach here when createCostsEt is true. CostsEt then has
            // no cost positions and counts only moving costs.
            final CostsEt costsEt = new CostsEt( constraints, getCostNames(), getVSize(), getNbColumns() );
            
            // cumulate the costs of the events per column and row
            for( int row = 0; row < getVSize(); ++row )
            {
                // Like the loop above, a null row is skipped.
                final EtData et = getTimetable( row );
                
                final Column[] cols = null != et ? et.getColumns() : null;
                
                final int nbCols = null != cols ? cols.length : 0;
                
                for ( int col = 0; col < nbCols; ++col )
                {
                    final Column column = et.getColumn( col );                  
                    
                    // getXmlEvents is called only on columns that report events. An EmptyColumn
                    // reports 0 and returns null there, so this check avoids walking a null array.
                    if ( column.getNbEvents() > 0 )
                    {
                        final TempEvent[] events = column.getXmlEvents();
                        
                        for ( int i = 0; i < events.length; ++i )
                        {
                            // col and row are the loop positions, matching the CostsEt tables. An
                            // event met again in the same column or row is not counted twice
                            // there.
                            costsEt.add( col, row, events[ i ] );
                        }
                    }
                }
            }   
            
            setCostsEt( costsEt );
        }
        else
        {
            setCostsEt( null );            
        }
    }

}
