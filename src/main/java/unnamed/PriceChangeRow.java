package unnamed;

/**
 * A row of the window of the due price changes: the change and the product's data.
 */
interface PriceChangeRow {

    PriceChangeItem getItem();

    ProductData getProduct();
}
