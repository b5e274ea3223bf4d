/*
 * Keeps an ordered list of columns for one timetable row. The list can be read by index, by
 * inclusive range or by column id. One pass calls update on every column, and each stored element
 * is cast back to Column when read.
 */
package com.zalmelin.timetable;

import com.zalmelin.collections.TightList;

import java.io.Serializable;

/**
 * The grid data model for the timetable.
 */
public class EtData implements Serializable
{
	@SuppressWarnings( "unused" )
	final static private long serialVersionUID = 520L;
	
    private final TightList columns = new TightList();
    
    public void addColumn( final Column col )
    {
        this.columns.add( col );
    }
    
    /**
     * Matching uses col.equals, so col must not be null. For EmptyColumn, equality compares the
     * generated id.
     */
    public boolean contains( final Column col )
    {
        for ( int i = 0, s = size(); i < s; i++ )
        {
            final Column c = getColumn( i );

            if ( col.equals( c ) )
            {
                return true;
            }
        }
        
        return false;
    }

    public Column getColumn( final int index )
    {
        return (Column)columns.get( index );
    }
    
    public Column[] getColumns( final int begin, final int end )
    {
        // Both begin and end are inclusive, so getColumns(2, 4) returns three columns. end equal
        // to begin-1 gives an empty array, and anything lower throws NegativeArraySizeException.
        final Column[] res = new Column[ end - begin + 1 ];

        int index = 0;
        
        for ( int i = begin; i <= end; i++ )
        {
            res[ index++ ] = (Column)columns.get( i );
        }
            
        return res;
    }
    
    public Column getColumnById( final int id )
    {
        // The scan runs from the last column down and returns the first column with a matching id,
        // or null when none matches.
        for ( int i = size() - 1; i >= 0; --i )
        {
            final Column col = getColumn( i );
            
            if ( col.getId() == id )
            {
                return col;
            }
        }
        
        return null;
    }
    
    public Column[] getColumns()
    {
        final int size = this.columns.size();
        final Column[] cols = new Column[ size ];
        
        for ( int i = 0; i < size; i++ )
        {
            cols[ i ] = getColumn( i );
        }
        
        return cols;
    }

    public int size()
    {
        return columns.size();
    }
    
    public void update()
    {
        for ( int i = size() - 1; i >= 0; --i )
        {                
            getColumn(i).update();
        }
    }
}
