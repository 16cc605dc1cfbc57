/*
 * Table UI delegate for ExtendedJTable that repaints the selected cell when focus is gained and
 * computes the preferred size from the column model and the row count.
 */
package com.ixnemex.util.table;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

public class BasicTableUI2 extends BasicTableUI {
    
    public void focusGained(FocusEvent e) {
	repaintAnchorCell();
    }
    
    public Dimension getPreferredSize(JComponent c) {
	// The cast means this delegate only works on an ExtendedJTable.
	ExtendedJTable t = (ExtendedJTable)c;
	Dimension d = new Dimension();
	t.getParent();
	t.sizeColumnsToFit();
	d.width = t.getColumnModel().getTotalColumnWidth();
	// Example: 10 rows of height 16 with a vertical spacing of 1 give 10 × 17 = 170.
	d.height = t.getRowCount() * (t.getRowHeight()+ t.getIntercellSpacing().height);
	return d;
    }

    private void repaintAnchorCell() {
	int r = table.getSelectedRow();
	int c = table.getSelectedColumn();
	Rectangle dirtyRegion = table.getCellRect(r, c, false);
	table.repaint(dirtyRegion);
    }
}
