package unnamed;

/**
 * A due price change with the data of its product, as the window of the changes shows it.
 */
class PriceChangeRowView implements PriceChangeRow {

    private final PriceChangeItem item;
    private final ProductData product;

    PriceChangeRowView(PriceChangeItem item, ProductData product) {
        this.item = item;
        this.product = product;
    }

    @Override
    public PriceChangeItem getItem() {
        return item;
    }

    @Override
    public ProductData getProduct() {
        return product;
    }
}
