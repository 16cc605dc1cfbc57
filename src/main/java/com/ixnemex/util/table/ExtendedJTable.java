/*
 * Table whose setModel always wraps the given model in a TableSorter: the sorter is what JTable
 * holds, while the overridden getModel returns the wrapped model, and row conversions and
 * getValueAt go through the sorter. When the wrapped model is an ExtendedTableModel, it is given
 * the sorter, its setup is cached and the visible columns are rebuilt from its list. Both
 * constructors run the same steps: initialize registers a key listener for Ctrl+keypad-plus
 * auto-sizing, then a GMT date renderer, BasicTableUI2 and an ExtendedJTableHeaderListener are
 * installed. The header listener handles sort clicks, double-click sizing and the column popup
 * menu.
 */
package com.ixnemex.util.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ExtendedJTable extends JTable {
  protected ExtendedJTableSetup myLatestSetup = null;
  protected ExtendedJTableHeaderListener myTableHeaderListener = null;
  /**
   * There is no initializer here, so the sorter that setModel assigns while the JTable constructor
   * runs is kept; an "= null" would erase it after super() returns.
   */
  protected TableSorter mySorter;
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  protected boolean myNativeAutoResize = true;

  /**
   * Forwards key presses whose source is this table to extendedJTable_KeyPressed through
   * connEtoC1, which hands any Throwable to handleException.
   */
  class IvjEventHandler implements KeyListener {
    public void keyPressed(KeyEvent e) {
      if (e.getSource() == ExtendedJTable.this ) {
        connEtoC1(e);
      }
    }
    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
  }

public ExtendedJTable() {
    super();

    // initialize adds the key listener, which needs the ivjEventHandler field, so it runs after
    // super() has returned and the field initializers have run.
    initialize();

    setBackground(SystemColor.window);
    setShowVerticalLines(false);
    setShowHorizontalLines(false);
    setDateRenderer();
    setUI(new BasicTableUI2());
    // Created last because its constructor adds itself as a mouse listener on the table header.
    myTableHeaderListener = new ExtendedJTableHeaderListener(this);
}
public ExtendedJTable(TableModel dm) {
    super(dm);

    initialize();

    setBackground(SystemColor.window);
    setShowVerticalLines(false);
    setShowHorizontalLines(false);
    setDateRenderer();
    setUI(new BasicTableUI2());
    myTableHeaderListener = new ExtendedJTableHeaderListener(this);
}
private void connEtoC1(KeyEvent arg1) {
    try {
	extendedJTable_KeyPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
}
public int convertRowIndexToModel(int viewRowIndex) {
    // The row index is mapped by the sorter, the only place that knows the current sort order.
    return getTableSorterModel().convertRowIndexToModel(viewRowIndex);
}
public int convertRowIndexToView(int viewRowIndex) {
    return getTableSorterModel().convertRowIndexToView(viewRowIndex);
}
public void extendedJTable_KeyPressed(KeyEvent keyEvent) {
    Component jFrame = (Component) SwingUtilities.getRoot(this);
    
    if (keyEvent.getKeyCode() == KeyEvent.VK_ADD && keyEvent.isControlDown()) {
	jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
	int cCount = getColumnCount();
	for (int c=0; c<cCount; c++) 
	    resizeColumnToFit(c);
	    
	jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
public ExtendedTableModel getExtendedModel() {
    return (ExtendedTableModel) getModel();
}
/**
 * Callers get the model underneath the sorter; code that needs the sorter itself must use
 * getTableSorterModel.
 */
public TableModel getModel() {
    TableModel tm = super.getModel();
    if (tm instanceof TableSorter) {
        return ((TableSorter)tm).getModel();
    } else {
        return tm;
    }
}
public ExtendedJTableSetup getSetup() {
  return getExtendedModel().getSetup();
}
public ExtendedJTableHeaderListener getTableHeaderListener() {
  return myTableHeaderListener;
}
public TableSorter getTableSorterModel() {
    // super.getModel returns what setModel installed, which is the TableSorter.
    return (TableSorter)super.getModel();
}
public final Object getValueAt(int row, int column) {
  // Only the column is converted to a model index; the row stays a view index because the sorter
  // maps it.
  return getTableSorterModel().getValueAt(row, convertColumnIndexToModel(column));
}
private void handleException(java.lang.Throwable exception) {
}
private void initConnections() throws Exception {
    this.addKeyListener(ivjEventHandler);
}
private void initialize() {
    try {
        setName("ExtendedJTable");
        initConnections();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
    // Columns keep their own widths instead of being stretched to the viewport; resizeColumnToFit
    // and updateColumns set widths under this mode.
    setAutoResizeMode(AUTO_RESIZE_OFF);
    
    getTableHeader().setOpaque(false);
    
    // The cast relies on the default ImageIcon renderer being a DefaultTableCellRenderer.
    DefaultTableCellRenderer iconRenderer = (DefaultTableCellRenderer)getDefaultRenderer(javax.swing.ImageIcon.class);
    iconRenderer.setHorizontalAlignment(SwingConstants.LEFT);
}
public boolean isNativeAutoResize() {
  return myNativeAutoResize;
}
public static void main(String[] args) {
    try {
	JFrame frame = new JFrame();
	ExtendedJTable aExtendedJTable;
	aExtendedJTable = new ExtendedJTable(null);
	frame.setContentPane(aExtendedJTable);
	frame.setSize(aExtendedJTable.getSize());
	frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            System.exit(0);
          }
        });
	frame.setVisible(true);
    } catch (Throwable exception) {
	System.err.println("Exception occurred in main() of com.ixnemex.util.table.ExtendedJTable");
	exception.printStackTrace(System.out);
    }
}
public void resizeAllColumns() {
    Component jFrame = (Component) SwingUtilities.getRoot(this);
    int cCount = getColumnCount();
    for (int c=0; c<cCount; c++) 
	resizeColumnToFit(c);
}
protected void resizeColumnToFit(int viewColumnIndex) {
  // The new width is the larger of the header's preferred width and the widest cell; for example a
  // header of 60 and cells of 40 and 85 give 85.
  int modelColumnIndex = convertColumnIndexToModel(viewColumnIndex);
  int maxColumnWidth = 0;
  TableColumn aColumn = getColumnModel().getColumn(viewColumnIndex);
  TableCellRenderer headerRenderer = aColumn.getHeaderRenderer();
  // Only the size of the rendered component is read, so the header renderer is called with a null
  // table and row and column 0.
  Component component = headerRenderer.getTableCellRendererComponent(null,aColumn.getHeaderValue(), false, false, 0, 0);
  int maxWidth = component.getPreferredSize().width;
  // Each row of the sorter is rendered with the default renderer for the column's class to measure
  // its preferred width.
  for (int viewRowIndex=0; viewRowIndex<mySorter.getRowCount(); viewRowIndex++) {
    Class aClass = getColumnClass(viewColumnIndex);
    TableCellRenderer aRenderer = getDefaultRenderer(aClass);
    component = aRenderer.getTableCellRendererComponent(this, mySorter.getValueAt(viewRowIndex, modelColumnIndex), false, false, viewRowIndex, modelColumnIndex);
    int cellWidth = component.getPreferredSize().width;
    if (cellWidth > maxColumnWidth)
      maxColumnWidth = cellWidth;
  }

  maxWidth = Math.max(maxWidth, maxColumnWidth);
  aColumn.setWidth(maxWidth);
  // Width and preferred width are both set, since under AUTO_RESIZE_OFF the preferred width is
  // what keeps the column at that size.
  aColumn.setPreferredWidth(maxWidth);
  this.revalidate();
  this.repaint();
  // The header is revalidated and repainted as well, so its column widths match the cells.
  this.getTableHeader().revalidate();
  this.getTableHeader().repaint();
}
public void setDateRenderer() {
    // Every Date cell is shown right-aligned in GMT with US month names, as day, full month name,
    // four-digit year and 24-hour time; a null value shows an empty cell.
    DefaultTableCellRenderer dateRenderer = new DefaultTableCellRenderer() {
        DateFormat formatter;

	{ formatter = new SimpleDateFormat("d MMMM yyyy HH:mm:ss 'GMT'", Locale.US);
	  formatter.setTimeZone(TimeZone.getTimeZone("GMT")); }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(value));
        }
    };
    
    dateRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    setDefaultRenderer(java.util.Date.class, dateRenderer);
}
public void setEnableNativeAutoResize(boolean enable) {
  myNativeAutoResize = enable;
}
/**
 * Every call builds a new TableSorter around the given model, so a sorter set up earlier is
 * replaced.
 */
public void setModel(TableModel dataModel) {
  mySorter = new TableSorter(dataModel);
  super.setModel(mySorter);
  if (dataModel instanceof ExtendedTableModel) {
    ((ExtendedTableModel) dataModel).setSorter(mySorter);
    myLatestSetup = ((ExtendedTableModel)dataModel).getSetup();
    // Columns are rebuilt from the model's visible column list, not created by JTable from the
    // model's column count.
    updateColumns();
  }
}
public void setup(ExtendedJTableSetup newSetup) {
    // When the model does not accept the new setup, the menu and the cached setup stay unchanged.
    if (!getExtendedModel().setup(newSetup))
        return;
  // The cached header menu is dropped so the next right click rebuilds it from the new columns.
  myTableHeaderListener.recacheMenu();
  myLatestSetup = newSetup.copy();
}
public void sizeColumnsToFit() {
  // The argument is a column index (0), which a table without columns does not have.
  if (getColumnCount() > 0)
    super.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
}
public void sortByColumn(int column) {
    TableModel tableModel = getModel();
    
    // Only a table backed by an ExtendedTableModel sorts; any other model is left in its current
    // order.
    if (!(tableModel instanceof ExtendedTableModel))
	return;

    // The model maps the table column through its setup itself, as on a header click.
    this.getTableSorterModel().sortByColumn(column);
}
public void tableChanged(TableModelEvent e) {
  // Selection is cleared on every model change, because row positions may no longer match.
  clearSelection();
  
  // A first row of -1 marks a header or structure change; for an ExtendedTableModel source the
  // columns are rebuilt from its visible list and table and header are resized and repainted, and
  // for other sources the method returns without further handling.
  if (e == null || e.getFirstRow() == -1)   {
    Object source = e.getSource();
    if (source instanceof ExtendedTableModel) {
      ExtendedTableModel mdl = (ExtendedTableModel)source;
      clearSelection();
      updateColumns();
      resizeAndRepaint();
      if (tableHeader != null) {
        tableHeader.resizeAndRepaint();
      }
    }
    return;
  } else {
    super.tableChanged(e);
  }
}
public void updateColumns() {
    // The model refreshes its visible column list first, and that list is then read back.
    getExtendedModel().updateVisibleTableColumns();
    Vector visTableCol = getExtendedModel().getVisibleTableColumns();

    if (visTableCol != null) {
        TableColumnModel columnModel = getColumnModel();

        // The table stops listening while columns are removed and added, so it does not react to
        // each single change; it listens again once the rebuild is done.
        columnModel.removeColumnModelListener(this); 
        
	// Removing index 0 until the model is empty avoids the index shifts a forward loop would run
	// into.
	while (columnModel.getColumnCount() > 0)
	  columnModel.removeColumn(columnModel.getColumn(0));
	    
        for (int i = 0; i < visTableCol.size(); i++) {
          TableColumn tc = (TableColumn)visTableCol.elementAt(i);
          // The current width is copied into the preferred width so each column keeps its size
          // under AUTO_RESIZE_OFF.
          tc.setPreferredWidth(tc.getWidth());
          addColumn(tc);
        }
	    
        columnModel.addColumnModelListener(this);
    }
}
}
