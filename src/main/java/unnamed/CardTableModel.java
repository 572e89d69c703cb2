/*
 * Shows the owner customer's registration plates as a read-only table. Column 0 holds the plate
 * number, and column 1, which exists only when showCardColumn was passed as true, holds the card
 * assigned to it. Values are read live from owner.customer.getPlates(), and a DataAccessException
 * shows as an empty cell.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class CardTableModel extends AbstractTableModel {

    private boolean showCardColumn = false;
    final TVECustomer owner;

    public CardTableModel(TVECustomer owner, boolean showCardColumn) {
        super();
        this.owner = owner;
        this.showCardColumn = showCardColumn;
    }

    public int getColumnCount() {
        return showCardColumn ? 2 : 1;
    }

    public int getRowCount() {
        return owner.customer.getPlates().size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            switch (columnIndex) {
                case 0:
                    return new String(owner.customer.getPlates().getNumber(rowIndex));
                // A plate with no assigned card shows a localized placeholder text instead of an
                // empty cell.
                case 1:
                    String cardName = owner.customer.getPlates().getCardName(rowIndex);
                    if (cardName != null) {
                        return cardName;
                    } else {
                        return Messages5.getResourceBundle().getString("TVECustomer.Brak_przypisanej_karty");
                    }
                default:
                    return new String("");
            }
        } catch (DataAccessException e) {
            return new String("");
        }
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny");
            case 1:
                return Messages5.getResourceBundle().getString("TVECustomer.Karta_przypisana_do_numeru");
        }

        // Any column index other than 0 or 1 gets an empty header.
        return new String("");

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
