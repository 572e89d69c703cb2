/*
 * Wraps another table model and changes only the ValueSold column, which is found by name ignoring
 * case. That column is reported as String, and its Double values come back formatted with the
 * pattern 0.00. Row and column counts, names, editing, writes and listeners pass straight to the
 * wrapped model.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class FormattedTableModel implements TableModel
{
	private TableModel delegate;
	private TableModel2 columns;
	final ReportPanel owner;

	FormattedTableModel(ReportPanel owner, TableModel delegate, TableModel2 columns)
	{
		this.owner = owner;
		this.delegate = delegate;
		this.columns = columns;
	}

	public void addTableModelListener(TableModelListener l)
	{
		delegate.addTableModelListener(l);
	}

	public Class<?> getColumnClass(int columnIndex)
	{
		// The column list is looked up with the delegate's index, so both must describe the
		// columns in the same order.
		final ColumnInfo column = columns.getColumn(columnIndex);
		if (column.getName().equalsIgnoreCase(ColumnType.ValueSold.toString()))
		{
			return String.class;
		}
		else return delegate.getColumnClass(columnIndex);
	}

	public int getColumnCount()
	{
		return delegate.getColumnCount();
	}

	public String getColumnName(int columnIndex)
	{
		return delegate.getColumnName(columnIndex);
	}

	public int getRowCount()
	{
		return delegate.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		final Object value = delegate.getValueAt(rowIndex, columnIndex);
		final ColumnInfo column = columns.getColumn(columnIndex);

		if (column.getName().equalsIgnoreCase(ColumnType.ValueSold.toString()))
		{
			// The delegate must hold a Double here, or the cast throws ClassCastException;
			// setValueAt still writes whatever it receives straight to the delegate.
			return  Amounts.of((Double) value).format("0.00");
		}
		return value;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return delegate.isCellEditable(rowIndex, columnIndex);
	}

	public void removeTableModelListener(TableModelListener l)
	{
		delegate.removeTableModelListener(l);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		delegate.setValueAt(aValue, rowIndex, columnIndex);
	}
}
