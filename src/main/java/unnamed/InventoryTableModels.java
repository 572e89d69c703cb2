package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Inventory tables: one row for each inventory row, with its code, the item at the same position
 * of the item list, and its location.
 */
class InventoryTableModels {

    private InventoryTableModels() {
    }

    static AbstractTableModel createTableModel(DbList items, ArrayList<InventoryItemRow> inventoryRows) {
        return new AbstractTableModel() {

            @Override
            public int getRowCount() {
                return inventoryRows.size();
            }

            @Override
            public int getColumnCount() {
                return 3;
            }

            @Override
            public Object getValueAt(int row, int column) {
                InventoryItemRow item = inventoryRows.get(row);
                if (column == 0)
                    return item.itemCode;
                if (column == 1)
                    return row < items.size() ? items.get(row) : null;
                return item.location;
            }
        };
    }

    static InventoryItemRow createItemRow(String itemCode, InventoryItemSource source, String location) {
        return new InventoryItemRow(itemCode, location);
    }
}
