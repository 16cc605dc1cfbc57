/*
 * Abstract Swing table model that shows a chosen subset of its columns in a chosen order. Each
 * view column index goes through the setup's visible list to a fixed column index, and subclasses
 * answer getValueAtInvariable and getColumnNameInvariable by that fixed index. Changing which
 * columns are visible edits or replaces the setup and fires a structure change. The quiet flag can
 * hold back all events, and updateStructureSafe lifts it later on the Swing event thread. A sorter
 * must be set before refreshAndResort is called.
 */
package com.ixnemex.util.table;

import com.ixnemex.util.sort.Comparator;
import com.ixnemex.util.sort.Sort;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public abstract class ExtendedTableModel extends AbstractTableModel
{
	/**
	 * Decides which columns are visible and in what order. setup() replaces it as a whole.
	 */
	protected ExtendedJTableSetup mySetup = null;
	protected TableSorter mySorter = null;
	protected Vector myVisibleTableColumns = new Vector();
	
	/**
	 * Total number of model columns, visible or not.
	 */
	protected int myColsInModel;
	/**
	 * When true, fireTableChanged drops every event, since all the fire helpers of
	 * AbstractTableModel route through it.
	 */
	protected boolean myQuiet = false;
	
	public ExtendedTableModel( int iNumberOfVisibleColumns, int alNumberOfColumns )
	{
		mySetup = new ExtendedJTableSetup( iNumberOfVisibleColumns, alNumberOfColumns );
		myColsInModel = alNumberOfColumns;
	}
	
	public ExtendedTableModel( Vector mainConn, int alNumberOfColumns )
	{
		mySetup = new ExtendedJTableSetup( mainConn, alNumberOfColumns );
		myColsInModel = alNumberOfColumns;
	}
	
	public void addInvariable( int iInvariable )
	{
		// Inserts before the first larger index, so an ascending list stays ascending: visible
		// [0,2,5] plus 3 gives [0,2,3,5]. An index already present is added a second time.
		int i = 0;
		for ( ; i< mySetup.size() ; i++ )
		{
			if ( mySetup.at(i) > iInvariable )
			{
				break;
			}
		}
		mySetup.insert( iInvariable, i );
		fireTableStructureChanged();		
	}
	
	public boolean containsInvariable( int iInvariable )
	{
		return mySetup.contains( iInvariable );
	}
	
	public void fireTableChanged( TableModelEvent arg0 )
	{
		if ( !myQuiet )
		{
			super.fireTableChanged( arg0 );
		}
	}
	
	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public final Class getColumnClass( int iColumn )
	{
		return getColumnClassInvariable( mySetup.at( iColumn ) );
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClassInvariable( int iInvariable )
	{
		// The column class is taken from the value in row 0. When that value is null, it falls
		// back to AbstractTableModel's Object.class.
		if ( getValueAtInvariable( 0, iInvariable ) != null )
		{
			return getValueAtInvariable( 0, iInvariable ).getClass();
		}

		return super.getColumnClass( iInvariable );
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public final int getColumnCount()
	{
		return mySetup.size();
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public final String getColumnName( int arg0 )
	{
		return getColumnNameInvariable( mySetup.at( arg0 ) );
	}
	
	/**
	 * Get the invariable column name (can be null!)
	 */
	public abstract String getColumnNameInvariable( int arg0 );
	
	public int getColumnNamesCount()
	{
		return myColsInModel;
	}
	
	/**
	 * Returns the current setup
	 */	
	public ExtendedJTableSetup getSetup()
	{
		return mySetup;
	}
	
	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public final Object getValueAt( int arg0, int arg1 )
	{
		return getValueAtInvariable( arg0, mySetup.at( arg1 ) );
	}	

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public abstract Object getValueAtInvariable( int arg0, int arg1 );
	
	public Vector getVisibleTableColumns()
	{
		return myVisibleTableColumns;
	}
	
	public void refresh()
	{
		fireTableDataChanged();
	}

	public void refreshAndResort()
	{
		fireTableDataChanged();
		mySorter.resort();
	}
	
	public void removeInvariable( int iInvariable )
	{
		if ( mySetup.remove( iInvariable ) )
		{
			fireTableStructureChanged();
		}
	}
	
	public void setEnableQuiet( boolean aQuiet )
	{
		myQuiet = aQuiet;
	}
	
	public void setInvariable( int iInvariable, boolean aVisible )
	{
		if ( aVisible )
		{
			addInvariable( iInvariable );
		}
		else
		{
			removeInvariable( iInvariable );    				   				
		}
	}
	
	public void setSorter( TableSorter aNewSorter )
	{
		mySorter = aNewSorter;
	}
	
	/**
	 * Sets a new setup
	 * @param setup
	 * @return true if setup was applied
	 */
	public boolean setup( ExtendedJTableSetup setup )
	{
		if ( setup == null )
		{
			return false;
		}
		
		if ( mySetup.equals( setup ) )
		{
			return true;
		}
		
		// The given setup's column vector is padded with nulls or cut down to this model's column
		// count, which changes the caller's setup too.
		int iSize = mySetup.getTableColumns().size();
		if ( iSize != setup.getTableColumns().size() )
		{
			setup.getTableColumns().setSize(iSize);
		}
		
		// mySetup is replaced before the event fires, so it stays replaced even when an exception
		// from listeners makes this method return false.
		mySetup = setup.copy( this );
		myColsInModel = mySetup.getTableColumns().size();
		try
		{
			fireTableStructureChanged();
			return true;
		}
		catch ( ArrayIndexOutOfBoundsException e )
		{
			return false;
		}
	}
	
	/** 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public final void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
    	setValueAtInvariable( aValue, rowIndex, mySetup.at( columnIndex ) );
    }

	/** 
	 * Does nothing by default.
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAtInvariable( Object aValue, int rowIndex, int columnIndex ) { /** no implementation */ }

	public void show( int[] rows )
		throws CloneNotSupportedException
	{
		Vector v = new Vector( rows.length );
		for ( int i=0; i<rows.length; i++ )
		{
			Integer oInvariable = new Integer( rows[i] );
			v.addElement( oInvariable );
		}
		show( v );
	}

	public void show( Vector alInvariables ) throws CloneNotSupportedException
	{
		// Sorts the indices in ascending order, comparing only the sign of their difference,
		// before they become the visible list.
		Sort.with( alInvariables, new Comparator()
		{
			public int compare( Object o1, Object o2 )
			{
				int i = ( (Integer) o1 ).intValue();
				int j = ( (Integer) o2 ).intValue();
				int k  = i - j;
				if ( k < 0 )
				{
					return -1;
				}
				else if ( k > 0 )
				{
					return 1;
				}
				return 0;
			}
		} );
				
		// The new setup shares this setup's column objects and gives each visible column an equal
		// share of the current visible width.
		ExtendedJTableSetup oSetup = new ExtendedJTableSetup( alInvariables, mySetup );
		setup( oSetup );
	}

    /**
     * Will refresh the columns.
     * Will invoke later in AWT Thread.
     * @param models
     */
    public static void updateStructureSafe( final Vector models )
    {
		// Runs later on the event thread. Quiet mode is switched off first, because a quiet model
		// would drop the structure event fired next.
		class LocalUpdate implements Runnable
		{
			public Vector myModels = null;
			public ExtendedTableModel myModel = null;
			
			public void run()
			{
				Enumeration e = myModels.elements();
				while ( e.hasMoreElements() )
				{
					ExtendedTableModel m = (ExtendedTableModel) e.nextElement();
					m.setEnableQuiet(false);
					m.fireTableStructureChanged();
				}
			}		
		}
		LocalUpdate oLater = new LocalUpdate();
		oLater.myModels = models;
		SwingUtilities.invokeLater( oLater );
    }

	public void updateVisibleTableColumns()
	{
		myVisibleTableColumns = new Vector();
		for ( int i=0; i<mySetup.size() ; i++ )
		{
			int j = mySetup.invariableAt(i);
			TableColumn oColumn = (TableColumn) mySetup.getTableColumns().elementAt( j );
			myVisibleTableColumns.addElement( oColumn );
			// The model index is set to the view position, not the column index, because
			// getValueAt translates positions through the setup. Visible [2,0] gives column 2
			// model index 0 and column 0 model index 1.
			oColumn.setModelIndex( i );
		}
	}
}
