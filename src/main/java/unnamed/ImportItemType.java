package unnamed;

/**
 * Types of the items of an import.
 */
enum ImportItemType {
    PRODUCT,
    CUSTOMER
}
