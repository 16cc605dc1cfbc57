/*
 * Keeps a table's column layout: one TableColumn per model column, which holds the widths, plus an
 * ordered list of the indices that are visible. Position i in the view maps to the column index
 * at(i). Setups can be built from counts, from another setup or from a string of width and flag
 * pairs, and toString writes that same string format back. A table model can filter a setup
 * through copy(model), which keeps all columns but only the visible indices that the model names.
 */
package com.ixnemex.util.table;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.TableColumn;

public class ExtendedJTableSetup
{
	/**
	 * Visible column list in display order. Each element is an Integer index into myTableColumns.
	 * It stays empty unless a constructor, insert or adapt fills it.
	 */
	protected Vector myColumns = new Vector();
	/**
	 * One TableColumn per model column, indexed by the same numbers that myColumns holds. Widths
	 * are kept here whether or not the column is visible.
	 */
	protected Vector myTableColumns = new Vector();
	
	/**
	 * Creates the columns but leaves the visible list empty, so size() is 0 until indices are
	 * inserted.
	 */
	public ExtendedJTableSetup( int iNumberOfColumns )
	{
		for ( int i=0; i<iNumberOfColumns; i++ )
		{
			myTableColumns.addElement(new ExtendedTableColumn());
		}
	}
	
	/**
	 * Makes the first iNumberOfVisibleColumns indices visible, in the order 0, 1, 2 and so on.
	 */
	public ExtendedJTableSetup( int iNumberOfVisibleColumns, int iNumberOfColumns )
	{
		myColumns = new Vector( iNumberOfVisibleColumns );
		for ( int i=0; i<iNumberOfVisibleColumns; i++ )
		{
			myColumns.addElement( new Integer(i) );
		}
		for ( int i=0; i<iNumberOfColumns; i++ )
		{
			myTableColumns.addElement(new ExtendedTableColumn());
		}
	}
	
	/**
	 * A null vector keeps the empty visible list. A given vector is stored as it is, not copied.
	 */
	public ExtendedJTableSetup( Vector alVisibleInvariables, int alNumberOfColumns )
	{
		if ( alVisibleInvariables != null )
		{
			myColumns = alVisibleInvariables;
		}
		for ( int i=0; i<alNumberOfColumns; i++ )
		{
			myTableColumns.addElement( new ExtendedTableColumn() );
		}
	}
	
	/**
	 * Shares oldSetup's column objects and spreads its visible width evenly over the new visible
	 * columns. alVisibleInvariables must be non-null and non-empty, because its size is the
	 * divisor. For example, an old visible width of 301 over 4 columns gives 75 each, and the
	 * remainder is dropped.
	 */
	public ExtendedJTableSetup( Vector alVisibleInvariables, ExtendedJTableSetup oldSetup )
	{
		if ( alVisibleInvariables != null )
		{
			myColumns = alVisibleInvariables;
		}
		if ( oldSetup.getTableColumns() != null )
		{
			myTableColumns = oldSetup.getTableColumns();
		}
		
		int iWidth = oldSetup.getVisibleWidth() / alVisibleInvariables.size();
		for ( int i=0; i<alVisibleInvariables.size(); i++ )
		{
			( (TableColumn) myTableColumns.elementAt( at(i) ) ).setWidth( iWidth );
		}
	}
	
	public ExtendedJTableSetup( Vector alVisibleColumns, Vector alTableColumns )
	{
		if ( alVisibleColumns != null )
		{
			myColumns = alVisibleColumns;
		}
		
		if ( alTableColumns != null )
		{
			myTableColumns = alTableColumns;
		}
	}
	
	/**
	 * Only grows, and each added index is also appended to the visible list. With 3 columns,
	 * adapt(5) adds columns 3 and 4, both visible. A smaller size changes nothing.
	 */
	public ExtendedJTableSetup adapt( int iNewSize )
	{
		int iCurrentSize = myTableColumns.size();
		if ( iCurrentSize <= iNewSize )
		{
			for ( int i=iCurrentSize; i<iNewSize; i++ )
			{
				myColumns.addElement( new Integer( i ) );
				myTableColumns.addElement( new ExtendedTableColumn() );
			}
		}
		return this;
	}
	
	/**
	 * Maps a display position to a column index. invariableAt does the same.
	 */
	public int at( int iPosition )
	{
		return ( (Integer) myColumns.elementAt( iPosition ) ).intValue();
	}
	
	public boolean contains( int iInvariable )
	{
		for ( int i=0; i<size(); i++ )
		{
			if ( at( i ) == iInvariable )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Vector.clone is shallow, so the copy has its own lists but shares the TableColumn objects
	 * with this setup.
	 */
	public ExtendedJTableSetup copy()
	{
		ExtendedJTableSetup copy = new ExtendedJTableSetup( myTableColumns.size() );
		copy.myColumns = (Vector)myColumns.clone();
		copy.myTableColumns = (Vector)myTableColumns.clone();
		return copy;
	}	
	
	/**
	 * Copies this setup using only columns from the given table model
	 */
	public ExtendedJTableSetup copy( ExtendedTableModel aModel )
	{
		Vector alVisibleInvariables = new Vector();
		Vector alTableColumns = new Vector();
		for ( int i=0; i<myTableColumns.size(); i++ )
		{
			String sColumnName = aModel.getColumnNameInvariable( i );
			alTableColumns.addElement( myTableColumns.elementAt( i ) ); //TODO: copy?
			// An index stays visible only when the model names it and it is visible here. Because
			// the outer loop runs by index, the result comes out in ascending order whatever the
			// old display order was, so visible [3,1] becomes [1,3].
			if ( sColumnName != null )
			{
				for ( int j=0; j<myColumns.size(); j++ )
				{
					int k = at(j);
					if ( k==i )
					{
						alVisibleInvariables.addElement( new Integer(i) );
						break;
					}
				}
			}
		}
		ExtendedJTableSetup copy = new ExtendedJTableSetup( alTableColumns.size() );
		copy.myColumns = alVisibleInvariables;
		copy.myTableColumns = alTableColumns;
		return copy;
	}
	
	/**
	 * Compares only the visible lists, order included. Widths are ignored.
	 */
	public boolean equals( ExtendedJTableSetup other )
	{
		return myColumns.equals( other.myColumns );
	}
	
	/**
	 * Sample string: 
	 * "125,0,55,1,60,0,30,1,20,1,35,0,50,1,50,1,50,0,50,1,50,1,50,1,50,1,60,1" 
	 * 
	 * @param asSetup pairs of width and visibility flag, separated by commas
	 */
	public static ExtendedJTableSetup fromString( String asSetup )
	{
		Vector alVisible = new Vector();
		Vector alTableColumns = new Vector();
		StringTokenizer oSt = new StringTokenizer( asSetup, "," );
		int iCol = 0;
		// Each width token must be followed by a flag token, and only flag 1 marks the column
		// visible. "125,0,55,1" yields widths 125 and 55 with only column 1 visible.
		while ( oSt.hasMoreTokens() )
		{
			String sWidth = oSt.nextToken();	
			TableColumn col = new ExtendedTableColumn();
			col.setWidth( new Integer( sWidth ).intValue() );
			alTableColumns.addElement( col );
			
			String sVisible= oSt.nextToken();
			int iVisible = ( new Integer( sVisible ).intValue() );
			if ( iVisible==1 )
			{
				alVisible.addElement( new Integer( iCol ) );
			}
			iCol++;
		}
		return new ExtendedJTableSetup( alVisible, alTableColumns );
	}

	public Vector getTableColumns()
	{
		return myTableColumns;
	}

	/**
	 * Sums the widths of the visible columns.
	 */
	protected int getVisibleWidth()
	{
		int iResult = 0;
		for ( int i=0; i<myColumns.size(); i++ )
		{
			iResult += widthAt( at(i) );
		}
		return iResult;
	}

	public void insert( int iInvariable, int iPosition )
	{
		myColumns.insertElementAt( new Integer( iInvariable ), iPosition );
	}

	public int invariableAt( int iPosition )
	{
		return ( (Integer) myColumns.elementAt( iPosition ) ).intValue();
	}

	public boolean remove( int iInvariable )
	{
		for ( int i=0; i<size(); i++ )
		{
			if ( at(i) == iInvariable )
			{
				myColumns.removeElementAt(i);
				return true;
			}				
		}
		return false;
	}

	public int size()
	{
		return myColumns.size();
	}

	public String toString()
	{
		// With no visible column the result is empty even if columns exist, so fromString would
		// then give a setup with no columns.
		if ( myColumns.isEmpty() )
		{
			return "";
		}
		else
		{
			StringBuffer sb = new StringBuffer();
			Vector v = this.myColumns;
			if ( this.myColumns != null )
			{
				v = this.myColumns;
			}
			v = this.myTableColumns;
			if ( this.myTableColumns != null )
			{
				v = this.myTableColumns;
			}
			
			// Writes width,flag pairs for every column, in the format fromString reads. Widths 125
			// and 55 with column 1 visible give "125,0,55,1".
			sb.append( widthAt(0) );
			sb.append( ',' );
			if ( contains(0) )
			{
				sb.append( '1' );
			}
			else
			{
				sb.append( '0' );
			}
			
			for ( int i=1; i<myTableColumns.size(); i++ )
			{
				sb.append( ',' );
				sb.append( widthAt(i) );
				sb.append( ',' );
				if ( contains(i) )
				{
					sb.append( '1' );
				}
				else
				{
					sb.append( '0' );
				}								
			}
			return sb.toString();
		}
	}

	protected int widthAt( int iPosition )
	{
		return ( (TableColumn) myTableColumns.elementAt( iPosition ) ).getWidth();
	}
}
