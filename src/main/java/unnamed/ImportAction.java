package unnamed;

/**
 * What an import does with an item.
 */
enum ImportAction {
    NONE, UPDATE, DELETE_ONE_ITEM, PRODUCT_BARCODE_ADD, PRODUCT_BARCODE_DELETE
}
