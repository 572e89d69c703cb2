package unnamed;

/**
 * The stock of an edited product, kept while the editor is open.
 */
class StockModel implements StockModelBase {

    private ProductData data;
    final AppLogger logger;
    final TaxService settings;

    StockModel(ProductData data, AppLogger logger, TaxService settings) {
        this.data = data;
        this.logger = logger;
        this.settings = settings;
    }

    @Override
    public void release() {
        data = null;
    }
}
