package unnamed;

/**
 * The product assigned to a document line.
 */
interface ProductItem {
}
