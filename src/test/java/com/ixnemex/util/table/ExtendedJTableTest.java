package com.ixnemex.util.table;

import java.util.Vector;

import junit.framework.TestCase;

/** P11: the sortable table's column setup and sorting, on models alone (no screen needed). */
public class ExtendedJTableTest extends TestCase
{
	/**
	 * Two model column numbers as Integers, the form that the setup and model constructors take.
	 */
	private static Vector visible(int first, int second)
	{
		Vector columns = new Vector();
		columns.addElement(new Integer(first));
		columns.addElement(new Integer(second));
		return columns;
	}

	/** Re-showing columns as ExtendedTableModel.show does keeps their whole width; a setup equals its copy. */
	public void testSetupWidthAndEquality()
	{
		// fromString reads two numbers for each column. Here columns 2 and 3 carry width 100 and a
		// 1, matching the shown columns.
		ExtendedJTableSetup shown = new ExtendedJTableSetup(visible(2, 3), ExtendedJTableSetup.fromString("50,0,50,0,100,1,100,1"));
		assertEquals("50,0,50,0,100,1,100,1", shown.toString());
		assertTrue(shown.equals(shown.copy()));
		// This setup differs only in the first column's second number, and equality must notice
		// that.
		assertFalse(shown.equals(ExtendedJTableSetup.fromString("50,1,50,0,100,1,100,1")));
	}

	/** sortByColumn sorts by the table column given, as a header click on it does, when the first model column is hidden. */
	public void testSortByColumn()
	{
		final String[][] rows = {{"x", "b", "a"}, {"y", "a", "b"}};
		// Model column 0 is hidden, so table column 0 is model column 1. Sorting by model column 2
		// would leave b on top, so the test tells the two apart.
		ExtendedJTable table = new ExtendedJTable(new ExtendedTableModel(visible(1, 2), 3) {
			public String getColumnNameInvariable(int column)
			{
				return "c" + column;
			}

			public Object getValueAtInvariable(int row, int column)
			{
				return rows[row][column];
			}

			public int getRowCount()
			{
				return rows.length;
			}
		});
		table.sortByColumn(0);
		assertEquals("a", table.getValueAt(0, 0));
		assertEquals("b", table.getValueAt(1, 0));
	}

	/** A setup applied to a model that names no first column shows the named columns with their own data. */
	public void testSetupOnModelWithNamelessColumn()
	{
		ExtendedTableModel model = new ExtendedTableModel(visible(1, 2), 4) {
			public String getColumnNameInvariable(int column)
			{
				// Column 0 has no name.
				return column == 0 ? null : "c" + column;
			}

			public Object getValueAtInvariable(int row, int column)
			{
				return "v" + column;
			}

			public int getRowCount()
			{
				return 1;
			}
		};
		// Every column is marked 1, yet the nameless one is left out, leaving three. Table column
		// 2 therefore reads model column 3.
		model.setup(ExtendedJTableSetup.fromString("50,0,50,1,50,1,50,1"));
		model.updateVisibleTableColumns();
		assertEquals(3, model.getVisibleTableColumns().size());
		assertEquals("c1", model.getColumnName(0));
		assertEquals("v3", model.getValueAt(0, 2));
	}

	/** The sorted view follows a model whose rows are replaced with a structure change. */
	public void testSorterAfterRowsReplaced()
	{
		javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(new Object[][] {{"b"}, {"a"}, {"c"}}, new Object[] {"x"});
		TableSorter sorter = new TableSorter(model);
		sorter.sortByColumn(0);
		// The rows are replaced with a structure change, and the sorter must not keep its order of
		// the three old rows.
		model.setDataVector(new Object[][] {{"d"}, {"e"}}, new Object[] {"x"});
		assertEquals("d", sorter.getValueAt(0, 0));
	}
}
