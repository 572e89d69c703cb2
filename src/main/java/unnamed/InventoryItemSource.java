package unnamed;

/**
 * Where the count of an inventory row comes from.
 */
public interface InventoryItemSource {
}
