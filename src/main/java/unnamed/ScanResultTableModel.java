package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * Table model built on DefaultTableModel in which no cell can be edited through the table. Data
 * changes only through model calls.
 */
class ScanResultTableModel extends DefaultTableModel {

    final ReceiptResult owner;

    ScanResultTableModel(final ReceiptResult receipt) {
        super();
        owner = receipt;
    }

    @Override
    public boolean isCellEditable(
        final int row,
        final int column) {
        return false;
    }

}
