/*
 * Presents a table model through a TableSorter and adds click-to-sort ordering plus money
 * formatting. The amount column is the one named ValueSold in the owner's column settings, or
 * index 3 when there are none. For that column getColumnClass reports BigDecimal, while getValueAt
 * returns the Double value formatted with the pattern 0.00, rounded to two places first in the
 * index-3 case. The TableModel methods otherwise forward to the sorter.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class SortableTableModel implements ExtendedTableModel
{
	private String[] headers;
	private int sortColumn;
	private boolean ascending;
	TableSorter sorter;

	final ReportPanel owner;

	SortableTableModel(ReportPanel owner, AbstractTableModel model, String[] headers)
	{
		this.owner = owner;
		this.headers = headers;
		sorter = new TableSorter(model);
	}

	@Override
	public int getColumnWidth(int column)
	{
		return 0;
	}

	@Override
	public ColumnInfo4 getColumnInfo(int column)
	{
		// A new column description is built on each call from headers, which must have an entry
		// for the index.
		return new ColumnInfo3(this, column, headers[column]);
	}

	@Override
	public void sortByColumn(int column)
	{
		// sortColumn starts at 0 and ascending at false, so the first sort of column 0 is
		// ascending. Repeating the same column alternates between ascending and descending, and
		// choosing another column always starts ascending: the sequence 2, 2, 5 sorts column 2 up,
		// column 2 down, then column 5 up.
		if ((column == sortColumn) && (ascending))
		{
			sorter.sort(column, false);
			ascending = false;
		}
		else
		{
			sorter.sort(column, true);
			ascending = true;
		}
		sortColumn = column;
	}

	public void addTableModelListener(TableModelListener l)
	{
		sorter.addTableModelListener(l);
	}

	public Class<?> getColumnClass(int columnIndex)
	{
		if (owner.columnInfo != null)
		{
			final ColumnInfo column = owner.columnInfo.getColumn(columnIndex);
			if (column.getName().equalsIgnoreCase(ColumnType.ValueSold.toString()))
			{
				return BigDecimal.class;
			}
			else return sorter.getColumnClass(columnIndex);

		}
		else
		{
			if (columnIndex == 3)
			{
				return new BigDecimal(1).getClass();
			}
			else return sorter.getColumnClass(columnIndex);
		}
	}

	public int getColumnCount()
	{
		return sorter.getColumnCount();
	}

	public String getColumnName(int columnIndex)
	{
		return sorter.getColumnName(columnIndex);
	}

	public int getRowCount()
	{
		return sorter.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (owner.columnInfo != null)
		{
			final Object value = sorter.getValueAt(rowIndex, columnIndex);
			final ColumnInfo column = owner.columnInfo.getColumn(columnIndex);
			if (column.getName().equalsIgnoreCase(ColumnType.ValueSold.toString()))
			{
				return  Amounts.of((Double) value).format("0.00");
			}
			else return value;
		}
		else
		{
			if (columnIndex == 3)
			{
				return Amounts.of((Double) sorter.getValueAt(rowIndex, columnIndex)).round(2).format("0.00");
			}
			else return sorter.getValueAt(rowIndex, columnIndex);
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return sorter.isCellEditable(rowIndex, columnIndex);
	}

	public void removeTableModelListener(TableModelListener l)
	{
		sorter.removeTableModelListener(l);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		sorter.setValueAt(aValue, rowIndex, columnIndex);
	}

	@Override
	public int getColumnStyle(int column)
	{
		return getColumnWidth(column);
	}
}
