/*
 * Abstract table model whose rows are arbitrary objects kept in one Vector. Mutators change the
 * vector and fire the matching Swing event. Most add and remove calls then ask the sorter to
 * resort, so a sorter must be set with setSorter before those calls. Subclasses still supply cell
 * values per row object and column. The show flag hides all rows by reporting zero rows without
 * dropping them.
 */
package com.ixnemex.util.table;

import java.security.InvalidParameterException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ListTableModel extends ExtendedTableModel 
{
	/**
	 * The row list. setAll and setData store the caller's vector itself, so later changes the
	 * caller makes show up here without an event.
	 */
	protected Vector myRows = null;
	protected boolean show = true;
	
	public ListTableModel( int iNumberOfVisibleColumns, int alNumberOfColumns )
	{
		super( iNumberOfVisibleColumns, alNumberOfColumns );
		
		myRows = new Vector();
	}
	
	public ListTableModel( Vector aListConn, int alNumberOfColumns )
	{
		super( aListConn, alNumberOfColumns );
		
		myRows = new Vector();
	}
	
	/**
	 * Behaves the same as addElements.
	 */
	public void addElemens( Vector alObjects )
	{
		Enumeration e = alObjects.elements();
		while ( e.hasMoreElements() )
		{
			Object oRow = e.nextElement();
			myRows.addElement( oRow );
		}
		fireTableDataChanged();
		mySorter.resort();
	}
	
	public void addElement( Object oRow )
	{
		myRows.addElement( oRow );
		fireTableDataChanged();
		mySorter.resort();
	}
	
	public void addElements( Vector alObjects )
	{
		Enumeration e = alObjects.elements();
		while ( e.hasMoreElements() )
		{
			Object oRow = e.nextElement();
			myRows.addElement( oRow );
		}
		fireTableDataChanged();
		mySorter.resort();
	}
	
	public void clear()
	{
		// Replaces the vector instead of emptying it, so a vector obtained earlier from getAll
		// keeps the old rows. removeAllElements empties the same vector instead.
		int iSize = myRows.size();
		myRows = new Vector();
		// With no rows, no event fires, since the deleted range from 0 to -1 would be empty.
		if ( iSize > 0 )
		{
			fireTableRowsDeleted( 0, iSize-1 );
		}
	}
	
	public Object elementAt( int arg0 )
	{
		return myRows.elementAt( arg0 );
	}
	
	public Vector getAll()
	{
		return myRows;
	}
	
	/** 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		if ( show )
		{
			return myRows.size();
		}
		return 0;
	}
	
	public Object getRowObj( int arg0 )
	{
		return myRows.elementAt( arg0 );
	}
	
	/**
	 * Unlike the add methods, no resort follows, so the row stays at idx.
	 */
	public void insertAt( Object arg0, int idx )
	{
		myRows.insertElementAt( arg0, idx );
		fireTableRowsInserted( idx, idx );
	}
	
	public boolean isEmpty()
	{
		return myRows.isEmpty();
	}	
	
	public void removeAllElements()
	{
		int iSize =  myRows.size();
		myRows.removeAllElements();
		if ( iSize > 0 )
		{
			fireTableRowsDeleted( 0, iSize-1 );
		}
	}

	public void removeAllRows() {
		int iSize =  myRows.size();
		myRows.removeAllElements();
		if ( iSize > 0 )
		{
			fireTableRowsDeleted( 0, iSize-1 );
		}		
	}
	
	public void removeElement( Object oRow )
	{
		// Removes the first equal row. An absent row throws InvalidParameterException, while
		// removeElements skips absent rows quietly.
		int i = myRows.indexOf( oRow );
		if ( i == -1 )
		{
			throw new InvalidParameterException();
		}
		myRows.removeElementAt( i );
		fireTableRowsDeleted( i, i );
		mySorter.resort();		
	}
	
	public void removeElementAt( int idx )
	{
		myRows.removeElementAt( idx );
		fireTableRowsDeleted( idx, idx );
		mySorter.resort();		
	}

	public void removeElements( Vector alObjects )
	{
		Enumeration e = alObjects.elements();
		while ( e.hasMoreElements() )
		{
			Object oRow = e.nextElement();
			myRows.removeElement( oRow );
		}
		fireTableDataChanged();
		mySorter.resort();
	}
	
	public void removeRow( int idx )
	{
		myRows.removeElementAt( idx );
		fireTableRowsDeleted( idx, idx );
		mySorter.resort();		
	}	
	
	public void removeRow( Object oRow )
	{
		int i = myRows.indexOf( oRow );
		if ( i == -1 )
		{
			throw new InvalidParameterException();
		}
		myRows.removeElementAt( i );
		fireTableRowsDeleted( i, i );
		mySorter.resort();
	}
	
	public void removeRows( Vector alObjects )
	{
		Enumeration e = alObjects.elements();
		while ( e.hasMoreElements() )
		{
			Object oRow = e.nextElement();
			myRows.removeElement( oRow );
		}
		fireTableDataChanged();
		mySorter.resort();		
	}
	
	public void setAll( Vector alObjects )
	{
		myRows = alObjects;
		fireTableDataChanged();
	}
	
	public void setData( Vector alObjects )
	{
		myRows = alObjects;
		fireTableDataChanged();
	}
	
	public void show( boolean bFlag )
	{
		// Hiding fires a data change so the view redraws with zero rows. The rows stay stored, and
		// size() still counts them.
		show = bFlag;
		fireTableDataChanged();
	}

	public int size()
	{
		return myRows.size();
	}
}
