package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the rows of a table model in the order of one of its columns, ascending or descending;
 * until it sorts, and again whenever the model changes, the rows stand in the model's order.
 * Values that are not comparable are ordered by their text; empty cells come first.
 */
class TableSorter extends AbstractTableModel implements TableModelListener {

    private final AbstractTableModel model;
    private final List<Integer> rows = new ArrayList<Integer>();

    TableSorter(AbstractTableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        reset();
    }

    private void reset() {
        rows.clear();
        for (int i = 0; i < model.getRowCount(); i++) {
            rows.add(i);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }

    /** Orders the rows by the column. */
    void sort(int column, boolean ascending) {
        Comparator<Integer> order = (r1, r2) -> compare(model.getValueAt(r1, column), model.getValueAt(r2, column));
        rows.sort(ascending ? order : order.reversed());
        fireTableDataChanged();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        reset();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return model.getValueAt(rows.get(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(rows.get(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, rows.get(row), column);
    }
}
