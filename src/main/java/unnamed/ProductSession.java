package unnamed;

/**
 * The session in which one product is edited: whether the product is new, the handle of its
 * stock, and where it is saved.
 */
public interface ProductSession {

    /** True for a product that is not saved yet. */
    boolean isNew();

    /** The stock handle of the edited product. */
    InventoryHandle getInventoryHandle();

    /** Saves the product's data. */
    void save(ProductData data) throws SaveException;
}
