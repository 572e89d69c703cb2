package unnamed;

/**
 * The editor of the components of a set sold on a receipt line, with the stock, the product list,
 * the registers and the storages that it reads them from.
 */
public class ItemSetEditor {

    final StockManager stock;
    final Dataset products;
    final ItemRegistry registry;
    final PriceCalculator prices;
    final TaxService taxes;
    final String primaryStorage;
    final String secondaryStorage;
    final RowSource rows;
    final Workstation workstation;

    /** The components chosen for the line's set. */
    final java.util.List<SetComponent> chosen = new java.util.ArrayList<>();

    /** The line is done: no components are chosen for the next one. */
    void clear() {
        chosen.clear();
    }

    ItemSetEditor(StockManager stock, Dataset products, ItemRegistry registry, PriceCalculator prices, TaxService taxes,
            String primaryStorage, String secondaryStorage, RowSource rows, Workstation workstation) {
        this.stock = stock;
        this.products = products;
        this.registry = registry;
        this.prices = prices;
        this.taxes = taxes;
        this.primaryStorage = primaryStorage;
        this.secondaryStorage = secondaryStorage;
        this.rows = rows;
        this.workstation = workstation;
    }
}
