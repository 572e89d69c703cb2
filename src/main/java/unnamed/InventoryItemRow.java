package unnamed;

/**
 * One row of an inventory: the item's code and where the item lies.
 */
public class InventoryItemRow {

    final String itemCode;
    final String location;

    InventoryItemRow(String itemCode, String location) {
        this.itemCode = itemCode;
        this.location = location;
    }
}
