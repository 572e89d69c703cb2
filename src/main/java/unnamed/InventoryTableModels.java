/*
 * Builds the Swing model of an inventory's goods table from the rows to show and the inventory's
 * item records. The model keeps no values of its own: each cell is read from the rows, their item
 * source or the records when the table asks for it, so later changes to either list show at the
 * next repaint.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * The table of an inventory's goods: a row's code, name, place and the quantity counted of it,
 * which the inventory's item records (Code, Quantity) sum by the code.
 */
final class InventoryTableModels {

    private InventoryTableModels() {
    }

    static InventoryItemRow createItemRow(String itemCode, InventoryItemSource source, String location) {
        return new InventoryItemRow(itemCode, source, location);
    }

    /**
     * Both lists are held by reference, so the row count follows inventoryRows as it grows or
     * shrinks.
     */
    static AbstractTableModel createTableModel(final DbList items, final ArrayList<InventoryItemRow> inventoryRows) {
        return new AbstractTableModel() {

            @Override
            public int getRowCount() {
                return inventoryRows.size();
            }

            @Override
            public int getColumnCount() {
                return 4;
            }

            @Override
            public String getColumnName(int column) {
                switch (column) {
                    case 0: return PrintMessages.getBundle().getString("TVEProductListConfig.Kod");
                    case 1: return PrintMessages.getBundle().getString("TVEProductListConfig.Nazwa");
                    case 2: return PrintMessages.getBundle().getString("TVEProductListConfig.Miejsce");
                    // Any column past 2 falls here and gets the quantity header, matching
                    // getValueAt's default.
                    default: return PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Ilosc");
                }
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                InventoryItemRow row = inventoryRows.get(rowIndex);
                switch (columnIndex) {
                    case 0: return row.itemCode;
                    // The name is asked from the row's own source on every request for this cell.
                    case 1: return row.source.getItemName(row.itemCode);
                    case 2: return row.location;
                    // Each request scans all records, so a full repaint of n rows over m records
                    // reads n×m records.
                    default: return countedQuantity(items, row.itemCode);
                }
            }
        };
    }

    /** The quantity that the item records count of the code; a record that can't be read counts none. */
    static Amount countedQuantity(DbList items, String itemCode) {
        Amount total = Amounts.ZERO;
        for (int i = 0; i < items.size(); i++) {
            DataRecord item = (DataRecord) items.get(i);
            try {
                // Records of another code or without a Quantity add nothing; records (X, 2), (X,
                // 3), (Y, 5) give X a total of 5.
                if (itemCode.equals(item.getString("Code")) && item.hasValue("Quantity")) {
                    BigDecimal quantity = item.getDecimal("Quantity");
                    total = total.add(Amounts.of(quantity));
                }
            } catch (DataException2 e) {
                // The failing record is logged and skipped, and the total keeps what the other
                // records gave.
                pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
            }
        }
        return total;
    }
}
