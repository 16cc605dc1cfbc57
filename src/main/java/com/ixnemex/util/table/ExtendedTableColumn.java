/*
 * Table column whose header gets its own default renderer, left-aligned, instead of falling back
 * to the table header's shared renderer.
 */
package com.ixnemex.util.table;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * All columns receive left alignment (of headline).
 */
public class ExtendedTableColumn extends TableColumn
{
	public ExtendedTableColumn()
	{
		super();
		// A plain TableColumn starts with no header renderer, so one is created here before it can
		// be aligned.
		headerRenderer = createDefaultHeaderRenderer();
		DefaultTableCellRenderer oRenderer = (DefaultTableCellRenderer) getHeaderRenderer();
		if ( oRenderer != null )
		{
			oRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
}
