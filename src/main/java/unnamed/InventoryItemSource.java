package unnamed;

/** Where the goods of an inventory's rows are read from: each good's name by its code. */
public interface InventoryItemSource {

    /** The name of the good with the code; empty when there is none. */
    String getItemName(String itemCode);
}
