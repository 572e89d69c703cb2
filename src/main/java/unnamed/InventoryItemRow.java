package unnamed;

/**
 * One row of an inventory: the item's code, where its count comes from and where the item lies.
 */
public class InventoryItemRow {

    final String itemCode;
    final InventoryItemSource source;
    final String location;

    InventoryItemRow(String itemCode, InventoryItemSource source, String location) {
        this.itemCode = itemCode;
        this.source = source;
        this.location = location;
    }
}
