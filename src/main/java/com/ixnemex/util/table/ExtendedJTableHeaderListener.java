/*
 * Mouse listener on an ExtendedJTable's header. A right click opens a popup of check boxes, one
 * per column name of the ExtendedTableModel, built on first use; ticking or unticking a box adds
 * or removes that column through addInvariable or removeInvariable. A single left click away from
 * a column border toggles the sort order, sorts by that column and selects the same model rows
 * again. A double click sizes the column to its content. The menu stays cached until recacheMenu
 * clears it, which ExtendedJTable.setup does after a setup change.
 */
package com.ixnemex.util.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class ExtendedJTableHeaderListener extends MouseAdapter implements ActionListener {
  protected JPopupMenu myMenu = null;
  /**
   * Holds the check boxes in model column-name order, so indexOf on a box gives its column number.
   */
  protected Vector myCheckBoxMenuItems = null;
  protected ExtendedJTable myJTable = null;
public ExtendedJTableHeaderListener(ExtendedJTable jTable) {
  myJTable = jTable;
  myJTable.getTableHeader().addMouseListener(this);
}
public void actionPerformed(java.awt.event.ActionEvent e) {
  ExtendedTableModel model = (ExtendedTableModel)myJTable.getModel();
  
  if (!(model instanceof ExtendedTableModel))
      return;
  
  
  ExtendedTableModel extendedTableModel = (ExtendedTableModel)model;
  JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem)e.getSource();

  if (checkBoxMenuItem.isSelected())
    extendedTableModel.addInvariable(myCheckBoxMenuItems.indexOf(checkBoxMenuItem));
  else
    if (myJTable.getColumnModel().getColumnCount() > 1)
      extendedTableModel.removeInvariable(myCheckBoxMenuItems.indexOf(checkBoxMenuItem));
    else
    checkBoxMenuItem.setSelected(true);
}
public JPopupMenu getMenu() {
  if (myMenu == null) {
    ExtendedTableModel model = (ExtendedTableModel)myJTable.getModel();
    
    if (!(model instanceof ExtendedTableModel))
        return myMenu;

    ExtendedTableModel extendedTableModel = (ExtendedTableModel)model;
    myMenu = new JPopupMenu();
    myCheckBoxMenuItems = new Vector();
    for (int i=0; i<extendedTableModel.getColumnNamesCount(); i++) {
      JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem(extendedTableModel.getColumnNameInvariable(i));
      myCheckBoxMenuItems.addElement(checkBoxMenuItem);
      myMenu.add(checkBoxMenuItem);
      if (extendedTableModel.containsInvariable(i))
        ((JCheckBoxMenuItem)myMenu.getComponent(i)).setState(true);
      checkBoxMenuItem.addActionListener(this);
    }
  }
  return myMenu;
}
public void mouseClicked(MouseEvent e) {
  MouseEvent me = e;
  if ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
    JPopupMenu popup = getMenu();
    popup.show((JComponent)me.getSource(), me.getX(),
                                            me.getY() + myJTable.getTableHeader().getHeight());
  } else {
    TableSorter sorter = (TableSorter)myJTable.getTableSorterModel();
    TableColumnModel columnModel = myJTable.getColumnModel();
    // Shifting the x position 3 pixels left, clamped at 0, makes a click just right of a border
    // count for the column on its left.
    int viewColumnIndex = columnModel.getColumnIndexAtX(me.getX() - 3 > 0 ? me.getX() - 3 : 0);
    
    int modelColumnIndex = myJTable.convertColumnIndexToModel(viewColumnIndex);

    // Detect x-position of right bound of the column header
    // (to know if one clicked on a resize area between column headers)
    int x=0;
    // x ends at the right edge of the clicked column; for widths 50 and 80 with spacing 1, a click
    // in the second column gives x = 51 + 81 = 132.
    for (int i=0; i<=viewColumnIndex; i++)
	x += columnModel.getColumn(i).getWidth() + myJTable.getIntercellSpacing().width;

    // Sort only if a column was clicked
    int clickCount = me.getClickCount();
    if (modelColumnIndex != -1) {

      Component jFrame = (Component) SwingUtilities.getRoot(myJTable);
	  
      // Clicks from 3 pixels left of that edge to 2 pixels right of it are taken as resize drags
      // and do not sort; with x = 132 that is 129 to 134.
      if (clickCount==1 && (me.getX() - x > 2 || me.getX() - x < 0) && (x - me.getX() > 3 || x - me.getX() < 0) && (me.getModifiers() & InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK) {
      
      // Single left click outside the resize area
	// Save multiple selection
	int[] selectedRows = myJTable.getSelectedRows();
	Vector selectedModelRows = new Vector();
	for (int i=0; i<selectedRows.length; i++)
	  selectedModelRows.addElement(new Integer(myJTable.getTableSorterModel().convertRowIndexToModel(selectedRows[i])));

	myJTable.clearSelection();

        jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 
        // Sort data
	sorter.toggleOrder();
	sorter.sortByColumn(modelColumnIndex);

	// Restore selection
	for (int i=0; i<selectedModelRows.size(); i++) {
	  // Each stored model row is mapped back to its new view position and selected again.
	  int viewRowIndex = myJTable.getTableSorterModel().convertRowIndexToView(((Integer)selectedModelRows.elementAt(i)).intValue());
	  myJTable.getSelectionModel().addSelectionInterval(viewRowIndex, viewRowIndex);
	}

        jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      } else 
      if (clickCount == 2) {
        jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // A double click sizes the column under the pointer to its header and cell content.
        myJTable.resizeColumnToFit(viewColumnIndex);

        jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
}
public void recacheMenu() {
  // Both are cleared together, so the next getMenu rebuilds the menu and the box list from the
  // model's current columns.
  myMenu = null;
  myCheckBoxMenuItems = null;
}
}
