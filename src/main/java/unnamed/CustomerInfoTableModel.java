/*
 * Read-only two-column table model that stages label/value pairs in two parallel lists. It copies
 * them into the table only when fillTable is called, so callers clear, add rows, then fill.
 */
package unnamed;

import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class CustomerInfoTableModel extends DefaultTableModel {

  public CustomerInfoTableModel(CustomerInfoPanel panel, JTable table) {
    this.panel = panel;
    this.table = table;

    super.addColumn("");
    super.addColumn("");

    super.setRowCount(0);
  }

  final void addRow(String label, String value) {

    labels.addLast(label);
    values.addLast(value);
  }

  final void clearRows() {

    labels.clear();
    values.clear();

    // Staged pairs and visible rows are both emptied at once.
    super.setRowCount(0);
  }

  final void fillTable() {

    // The row count is resized to the staged count, then each row is overwritten with the pair at
    // the same index.
    super.setRowCount(labels.size());

    for (int i = 0; i < labels.size(); ++i) {
      super.setValueAt(labels.get(i), i, 0);
      super.setValueAt(values.get(i), i, 1);
    }

    table.revalidate();
    table.repaint();
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
  final CustomerInfoPanel panel;
  private final LinkedList<String> labels = new LinkedList<String>();
  private final LinkedList<String> values = new LinkedList<String>();
  private final JTable table;
}
