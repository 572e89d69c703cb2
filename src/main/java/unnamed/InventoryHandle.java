package unnamed;

/**
 * A stock handle held while a product is edited.
 */
public interface InventoryHandle {

    /** Releases the handle. */
    void i();
}
