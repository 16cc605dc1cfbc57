/*
 * Table over a ListTableModel that hands out whole row objects instead of cell values. Each view
 * row is turned into a model row first, so a sorted view still finds the right object.
 */
package com.ixnemex.util.table;

import java.util.Vector;

import javax.swing.table.TableModel;

public class ListTable extends ExtendedJTable
{
	public ListTable()
	{
		super();
	}
	
	public ListTable( TableModel aModel  )
	{
		super( aModel );
	}	
	
	public void clear()
	{
		clearSelection();
		getListTableModel().clear();
	}

	public Object elementAt( int arg0 )
	{
		return getListTableModel().elementAt( convertRowIndexToModel(arg0) );
	}

	public ListTableModel getListTableModel()
	{
		// Throws ClassCastException for any other model, whereas getRowObj returns null in that
		// case.
		return ( (ListTableModel) getModel() );
	}
	
	public Object getRowObj( int iRow )
	{
		TableModel oModel = getModel();
		if ( oModel instanceof ListTableModel )
		{
			return ( (ListTableModel) oModel ).elementAt( convertRowIndexToModel( iRow ) );	
		}
		return null;
	}

	public Vector getSelection()
	{
		// Row objects come back in the order getSelectedRows lists the view rows.
		int[] rows = getSelectedRows();
		Vector selection = new Vector( rows.length );
		for ( int i=0; i<rows.length; i++ )
		{
			selection.addElement ( elementAt( rows[i] ) );
		}
		return selection;
	}	
}
