/*
 * Two-column, read-only table model whose rows can be found again by key. addRow2 appends a name
 * and amount row and records its index under a key. updateRow rewrites both cells of the recorded
 * row. getValueAt returns every cell as text, showing null as an empty string.
 */
package unnamed;

import java.util.HashMap;

import javax.swing.table.DefaultTableModel;

class PriceTableModel extends DefaultTableModel {

    /**
     * Indexes are recorded when rows are appended. Removing or inserting rows through
     * DefaultTableModel would leave them pointing at other rows.
     */
    private HashMap<String, Integer> rowIndexByKey = new HashMap<String, Integer>();

    final ReceiptResult owner;

    PriceTableModel(final ReceiptResult receipt) {
        super();
        owner = receipt;
    }

    @Override
    public boolean isCellEditable(
        final int row,
        final int column) {
        return false;
    }

    @Override
    public void addRow(final Object[] rowData) {
        super.addRow(rowData);
    }

    public String getCellText(final int row, final int col) {
        Object value = super.getValueAt(
            row,
            col);
        // A null cell is shown as an empty string, so callers never get null.
        if (value == null) {
            value = "";
        }

        return value.toString();
    }

    void addRow2(
        final String key,
        final String name,
        final String amount) {

        // indeks wiersza, który zostanie dodany
        final int i = super.getRowCount();

        super.addRow(new String[] {
        name, amount
        });
        // Reusing a key replaces its stored index, so the earlier row stays in the table but
        // updateRow no longer reaches it.
        rowIndexByKey.put(
            key,
            new Integer(i));

    }

    void updateRow(
        final String key,
        final String name,
        final String amount) {

        // pobierz indeks wiersza zapisany dla klucza
        final Integer i = rowIndexByKey.get(key);
        // An unknown key is ignored and no row changes. Column 0 holds the name and column 1 the
        // amount.
        if (i != null) {
            super.setValueAt(
                name,
                i,
                0);
            super.setValueAt(
                amount,
                i,
                1);
        }

    }

    @Override
    public Object getValueAt(final int row, final int col) {
        // Routes every cell read through getCellText, so the table displays strings and never
        // null.
        return getCellText(
            row,
            col);
    }

}
