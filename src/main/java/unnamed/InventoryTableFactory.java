/*
 * Provides static pass-throughs that hand the creation of an inventory table model and its item
 * rows to InventoryTableModels, adding no logic of their own.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class InventoryTableFactory {

    public static AbstractTableModel createTableModel(DbList items, ArrayList<InventoryItemRow> inventoryRows) {
        return InventoryTableModels.createTableModel(items, inventoryRows);
    }
    
    public static InventoryItemRow createItemRow(String itemCode, InventoryItemSource source, String location) {
        return InventoryTableModels.createItemRow(itemCode, source, location);
    }

}
