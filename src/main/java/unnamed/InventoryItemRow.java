package unnamed;

/** A good on an inventory's table: its code, where its data comes from and where it lies. */
public class InventoryItemRow {

    final String itemCode;
    final InventoryItemSource source;
    final String location;

    InventoryItemRow(String itemCode, InventoryItemSource source, String location) {
        this.itemCode = itemCode;
        this.source = source;
        this.location = location == null ? "" : location;
    }
}
