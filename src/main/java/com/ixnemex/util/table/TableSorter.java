/*
 * Presents a Swing table model in sorted row order without reordering the wrapped model: indexes
 * maps each view row to a model row, and every read, write and edit check goes through that map.
 * sortByColumn and resort fill sortingColumns, run a merge sort over the map through compare and
 * compareRowsByColumn, and then tell listeners the whole table changed. Changes from the wrapped
 * model arrive in tableChanged, which may reset the map to model order before passing the event
 * on. checkModel guards every lookup, so the map must be rebuilt whenever the model's row count
 * changes.
 */
package com.ixnemex.util.table;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel
  implements TableModelListener
{
  /**
   * Registered as a listener in setModel, so the sorter hears of its changes through tableChanged.
   */
  protected TableModel model;
  /**
   * View row i shows model row indexes[i]; its length must equal the model's row count.
   */
  int[] indexes;
  /**
   * Integer column numbers in priority order; compare tries them in this order.
   */
  Vector sortingColumns = new Vector();
  /**
   * Reset by sort and increased by each compare call.
   */
  int compares;
  /**
   * Applied in compare by negating the first non-zero column result.
   */
  boolean ascending = true;
  /**
   * -1 means no column has been sorted yet, so resort does nothing.
   */
  int lastSortedColumn = -1;

  public TableSorter(TableModel model)
  {
    // Registers this sorter as the model's listener and builds the identity map.
    setModel(model);
  }

  /**
   * Throws when the row count no longer matches indexes, which means the model changed without
   * tableChanged reaching this sorter.
   */
  public void checkModel() {
    if (this.indexes.length != this.model.getRowCount())
      throw new RuntimeException("Sorter not informed of a change in model");
  }

  /**
   * Takes model row numbers, not view rows, and returns the first non-zero column result, so later
   * columns only break ties.
   */
  public int compare(int row1, int row2)
  {
    this.compares += 1;
    for (int i = 0; i < this.sortingColumns.size(); i++) {
      int result = compareRowsByColumn(row1, row2, ((Integer)this.sortingColumns
        .elementAt(i)).intValue());
      if (result != 0) {
        return this.ascending ? result : -result;
      }
    }
    return 0;
  }

  /**
   * Picks the comparison from the column's declared class, not from the value's class, so values
   * must match that class or the casts throw. A null sorts before any value.
   */
  public int compareRowsByColumn(int row1, int row2, int column)
  {
    Class type = this.model.getColumnClass(column);
    TableModel data = this.model;
    Object o1 = data.getValueAt(row1, column);
    Object o2 = data.getValueAt(row2, column);

    if ((o1 == null) && (o2 == null)) {
      return 0;
    }
    if (o1 == null) {
      return -1;
    }
    if (o2 == null) {
      return 1;
    }
    // Matches direct subclasses of Number, such as Integer or Double. A column declared as Number
    // itself has Object as its superclass, so it falls through to the Comparable branch.
    if (type.getSuperclass() == Number.class)
    {
      double d1 = ((Number)data.getValueAt(row1, column)).doubleValue();
      double d2 = ((Number)data.getValueAt(row2, column)).doubleValue();
      if (d1 < d2)
        return -1;
      if (d1 > d2)
        return 1;
      return 0;
    }

    if (type == Date.class)
    {
      long l1 = ((Date)data.getValueAt(row1, column)).getTime();
      long l2 = ((Date)data.getValueAt(row2, column)).getTime();
      if (l1 < l2)
        return -1;
      if (l1 > l2)
        return 1;
      return 0;
    }

    if (type == String.class)
    {
      // The strings are lowercased first, so the upper-case cases in convertFromåäö are only
      // reached when compareStringTo is called directly.
      String str1=((String)data.getValueAt(row1, column)).toLowerCase();
      String str2=((String)data.getValueAt(row2, column)).toLowerCase();      
      int i = compareStringTo(str1, str2);
      if (i < 0)
        return -1;
      if (i > 0)
        return 1;
      return 0;
    }
   
    if (type == Boolean.class)
    {
      boolean bool1 = ((Boolean)data.getValueAt(row1, column)).booleanValue();
      boolean bool2 = ((Boolean)data.getValueAt(row2, column)).booleanValue();
      // False sorts before true.
      if (bool1 == bool2)
        return 0;
      if (bool1) {
        return 1;
      }
      return -1;
    }

    if ((o1 instanceof Comparable) && ((o2 instanceof Comparable)))
    {
      int k= ((Comparable)o1).compareTo((Comparable)o2);
      if (k < 0)
        return -1;
      if (k > 0) {
        return 1;
      }
      return 0;
    }
    
    // Only o1 is checked; o2 is cast on the assumption that the column holds icons throughout.
    if ((o1 instanceof ImageIcon)) {
      int m=((ImageIcon)o1).getDescription().compareTo(((ImageIcon)o2).getDescription());
      if (m < 0)
        return -1;
      if (m > 0)
        return 1;
      return 0;
    }
   
    
    
    // Last resort: compares the toString text of both values.
    int j= data.getValueAt(row1, column).toString().compareTo(data
      .getValueAt(row2, column).toString());
    if (j < 0)
      return -1;
    if (j > 0)
      return 1;
    return 0;
  }

  // Compares numerically when the first string is all digits, otherwise character by character
  // with the Swedish letters placed after the other letters.
  public int compareStringTo(String s, String t) {
    int i = 0;
    int j = 0;
    int lengthS = s.length();
    int lengthT = t.length();
    int maxLength = Math.min(lengthS, lengthT);
    if (isNumeric(s)) {
      try {
        // Example: "10" against "9" returns 1. If t is not a number, parseInt throws and the
        // character loop decides.
        return Integer.parseInt(s) - Integer.parseInt(t);
      } catch (NumberFormatException e) {;} // fall back to character comparison
    }
    for (;;) {
      // After the shorter length has matched, the longer string sorts last. For example, "abc"
      // against "ab" returns 3 - 2 = 1.
      if (maxLength-- == 0) //Kollar ifall vi har nått slutet på Stringen.. 
        return lengthS - lengthT;
      char chS = s.charAt( i++);
      char chT = t.charAt( j++);
      if (chS == chT)
        continue;
      else
        return convertFromåäö(chS) - convertFromåäö(chT);
    }
  }
  
  // Maps å, ä, ö (and Å, Ä, Ö) to the characters right after z (and Z) so they sort in Swedish order.
  char convertFromåäö(char ch) {
    switch (ch){
    case 'å':
      return '{';
    case 'ä':
      return '|';
    case 'ö':
      return '}';
    case 'Å':
      return '[';
    case 'Ä':
      return '\\';
    case 'Ö':
      return ']';
    default: return ch;
    }
  }  
  

  /**
   * Maps a view row to its model row through indexes.
   */
  int convertRowIndexToModel(int viewRow)
  {
    checkModel();
    return this.indexes[viewRow];
  }

  /**
   * Scans indexes linearly and returns -1 when no view row shows modelRow.
   */
  int convertRowIndexToView(int modelRow) {
    checkModel();
    for (int i = 0; i < this.indexes.length; i++) {
      if (this.indexes[i] == modelRow) {
        return i;
      }
    }
    return -1;
  }

  public Class getColumnClass(int column)
  {
    return this.model.getColumnClass(column);
  }

  public int getColumnCount() {
    // Returns 0 while model is null.
    return this.model == null ? 0 : this.model.getColumnCount();
  }

  public String getColumnName(int column)
  {
    return this.model.getColumnName(column);
  }

  public TableModel getModel()
  {
    return this.model;
  }

  public int getRowCount() {
    return this.model == null ? 0 : this.model.getRowCount();
  }

  public Object getValueAt(int row, int column)
  {
    checkModel();
    // Translates the view row to the model row before reading.
    return this.model.getValueAt(this.indexes[row], column);
  }

  public boolean isCellEditable(int row, int column)
  {
    // Translates the view row before asking the model.
    return this.model.isCellEditable(convertRowIndexToModel(row), column);
  }

  
  /**
   * An empty string counts as numeric, but parseInt then throws and compareStringTo falls back to
   * characters.
   */
  public boolean isNumeric(String str) {
    for (int i=0;i<str.length();i++)
      if (!Character.isDigit(str.charAt(i)))
        return false;
    return true;
  }
  
  /**
   * Compares every pair i < j in indexes and swaps them when compare returns exactly -1. It reads
   * getRowCount on every loop test and fires no event.
   */
  public void n2sort() {
    for (int i = 0; i < getRowCount(); i++) {
      for (int j = i + 1; j < getRowCount(); j++) 
        if (compare(this.indexes[i], this.indexes[j]) == -1)
          swap(i, j);        
    }
  }
  
  /**
   * Rebuilds the identity map, which discards any sort order.
   */
  public void reallocateIndexes()
  {
    int rowCount = this.model.getRowCount();

    this.indexes = new int[rowCount];

    for (int j = 0; j < rowCount; j++)
      this.indexes[j] = j;
  }

  /**
   * Reapplies only lastSortedColumn, dropping any other sorting columns, and keeps the current
   * direction.
   */
  public void resort()
  {
    if (this.lastSortedColumn != -1) {
      this.sortingColumns.removeAllElements();
      this.sortingColumns.addElement(new Integer(this.lastSortedColumn));
      sort();
      fireTableChanged(new TableModelEvent(this));
    }
  }

  public void setModel(TableModel model)
  {
    this.model = model;
    model.addTableModelListener(this);
    reallocateIndexes();
  }

  public void setValueAt(Object value, int row, int column)
  {
    checkModel();
    this.model.setValueAt(value, this.indexes[row], column);
  }

  /**
   * Merge sort over row numbers that swaps the roles of from and to at each level. Each recursive
   * call sorts its half into from, and the merge then writes into to. This only works if both
   * arrays start with the same contents, as sort ensures by cloning. For example, low 0 and high 5
   * give middle 2.
   */
  public void shuttlesort(int[] from, int[] to, int low, int high)
  {
    // A range of zero or one element needs no work, because from and to already hold the same
    // value there.
    if (high - low < 2) {
      return;
    }
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);

    int p = low;
    int q = middle;

    // Halves already in order: copy straight across.
    if ((high - low >= 4) && (compare(from[(middle - 1)], from[middle]) <= 0))
    {
      for (int i = low; i < high; i++) {
        to[i] = from[i];
      }
      return;
    }

    // Taking from the left half on ties (<= 0) keeps equal rows in their previous relative order.
    for (int i = low; i < high; i++)
      if ((q >= high) || ((p < middle) && (compare(from[p], from[q]) <= 0)))
        to[i] = from[p++];
      else
        to[i] = from[q++];
  }

  public void sort()
  {
    checkModel();
    this.compares = 0;

    // The clone is the scratch array; the merged result ends up in indexes itself.
    shuttlesort((int[])this.indexes.clone(), this.indexes, 0, this.indexes.length);
  }

  public void sortByColumn(int column)
  {
    // A new column starts ascending. Sorting the same column again keeps the direction, so
    // toggleOrder must be called before it to reverse.
    if (this.lastSortedColumn != column) {
      this.ascending = true;
    }

    this.sortingColumns.removeAllElements();
    this.sortingColumns.addElement(new Integer(column));
    sort();
    this.lastSortedColumn = column;
    fireTableChanged(new TableModelEvent(this));
  }

  public void swap(int i, int j)
  {
    int tmp = this.indexes[i];
    this.indexes[i] = this.indexes[j];
    this.indexes[j] = tmp;
  }

  /**
   * An event whose first and last row are both -1 keeps the current order, unless the model's row
   * count no longer matches indexes. Any other event resets
   * indexes to model order before it is passed on, so listeners see the unsorted view until resort
   * runs.
   */
  public void tableChanged(TableModelEvent event) {	
    if ((event.getFirstRow() != -1) || 
        (event.getLastRow() != -1) ||
        (this.indexes.length != this.model.getRowCount())) {
      reallocateIndexes();
    }
    // The event is passed on unchanged, so its row numbers are model rows, not view rows.
    fireTableChanged(event);
  }

  public void toggleOrder()
  {
    this.ascending = (!this.ascending);
  }
}
