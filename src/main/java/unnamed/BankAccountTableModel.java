/*
 * Presents the owner customer's bank accounts as a read-only six-column Swing table. Column
 * headers are looked up once from the resource bundle in the constructor. Row count and cell
 * values are read live from owner.customer on every call, so a revalidate and repaint is enough to
 * show list changes. Any DataAccessException during a read shows as an empty cell.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class BankAccountTableModel extends AbstractTableModel {

    private int columnCount = 6;
    private String[] columnNames = null;
    final TVECustomer owner;

    public BankAccountTableModel(TVECustomer owner) {
        super();
        this.owner = owner;

        // The header order here must match the case order in getValueAt: index 0 is the account
        // number, and index 5 is the currency.
        columnNames = new String[columnCount];
        columnNames[0] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Nr_konta");
        columnNames[1] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Bank");
        columnNames[2] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Opis");
        columnNames[3] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Wykaz_vat");
        columnNames[4] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Domyslne");
        columnNames[5] = Messages5.getResourceBundle().getString("TCustomerBankAccountModel.Waluta");
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return owner.customer.getBankAccounts().size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            switch (columnIndex) {
                case 0:
                    return new String(owner.customer.getBankAccounts().getNumber(rowIndex));
                case 1:
                    return new String(owner.customer.getBankAccounts().getBank(rowIndex));
                case 2:
                    return new String(owner.customer.getBankAccounts().getDescription(rowIndex));
                case 3:
                    return new String(owner.customer.getBankAccounts().getVatListText(rowIndex));
                case 4:
                    return new String(owner.customer.getBankAccounts().getDefaultText(rowIndex));
                case 5:
                    return new String(owner.customer.getBankAccounts().getCurrency(rowIndex));
                default:
                    return new String("");
            }
        } catch (DataAccessException e) {
            // A failed read yields an empty cell instead of propagating, so one bad row does not
            // break painting of the whole table.
            return new String("");
        }
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class<?> getColumnClass(int columnIndex) {

        // The class is sampled from row 0. Every path of getValueAt returns a String, so the
        // result is String whenever that call returns.
        return getValueAt(0, columnIndex).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}
