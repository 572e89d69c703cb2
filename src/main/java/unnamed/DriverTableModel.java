/*
 * Exposes the owner customer's driver entries as a one-column, read-only table. Rows come from
 * getDriverCount and values from getDriver by index, both read live on every call. A
 * DataAccessException shows as an empty cell, and every column index gets the same localized
 * header.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class DriverTableModel extends AbstractTableModel {

    final TVECustomer owner;

    public DriverTableModel(TVECustomer owner) {
        this.owner = owner;
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return owner.customer.getDriverCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            switch (columnIndex) {
                case 0:
                    return new String(owner.customer.getDriver(rowIndex));
                default:
                    return new String("");
            }
        } catch (DataAccessException e) {
            return new String("");
        }
    }

    public String getColumnName(int column) {
        String returnValue = Messages5.getResourceBundle().getString("TVECustomer.Kierowca");
        return returnValue;
    }

    public Class<?> getColumnClass(int columnIndex) {

        // Sampled from row 0. Every path of getValueAt returns a String, so this is String
        // whenever that call returns.
        return getValueAt(0, columnIndex).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
