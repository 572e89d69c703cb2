package unnamed;

/**
 * An item that is applied to a row of an order's item list; the order's list takes none over.
 */
public interface ItemEntry {
}
