package unnamed;

/** The events at which a data exchange asks how to go on. */
public enum ProgressEvent {
    /** The product list is updated. */
    PRODUCT_LIST_UPDATE,
    /** The prices are updated. */
    PRICE_UPDATE,
    /** The product list is exchanged with the server. */
    PRODUCT_LIST_EXCHANGE
}
