/*
 * Searches the product catalogue and turns matching items into ProductRow objects. The constructor
 * builds one ProductTable from the application database repositories and services and gives it
 * three columns. search runs two filtered passes over that table: a contains-match on the name
 * column and an exact match on the barcode column. For each table row it passes the row's column-1
 * value to loadProducts, which looks up item keys in the repository and maps each item to a row.
 * The table's sort and filter state is reset on every call, so concurrent searches on one instance
 * would interfere.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ServiceLocator;

public class ProductSearcher {

    private final AppLogger context;
    private ProductTable productTable;
    private final int maxResults = 100;

    ProductSearcher(AppLogger context) {

        this.context = context;
        // If table setup throws, productTable stays null and every later search logs an error and
        // returns an empty list.
        try {

            TaxService taxService = ServiceLocator.getTaxService();

            // The builder is fed repositories, price, stock and tax services and table settings
            // from the application context, so those must be initialised before a searcher is
            // created.
            productTable = ProductMapper.createTable(
                    ProductMapper.builder(
                            ServiceLocator.wrap(AppContext.getDatabase().getItemRepository()),
                            ServiceLocator.getPriceCalculator(),
                            ServiceLocator.getStockService(),
                            AppContext.getPriceSettings(),
                            taxService,
                            ServiceLocator.wrap(AppContext.getDatabase().getGroupRepository()),
                            ServiceLocator.wrap(AppContext.getDatabase().getUnitRepository()),
                            ServiceLocator.getUnitFormatter(),
                            AppContext.getTableSettings())
                            .build());
            // Column order here fixes the indexes used in search: 0 is name, 1 is barcode, 2 is
            // product group.
            productTable.setColumns(createColumns());
        } catch (TableSetupException e) {
            this.context.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Returns rows from both passes in order, name matches first; code is matched
     * case-insensitively against product names in loadProducts, and null disables that check.
     */
    public List<ProductRow> search(String nameFilter, int maxResults, String code) {
        List<ProductRow> products = new ArrayList<>();

        // Zastosuj ograniczenie liczby wyników
        int limit = 100;
        // Zero or a value of 100 or more leaves the cap at 100: maxResults 0 gives 100, 20 gives
        // 20, 500 gives 100.
        if (maxResults != 0 && maxResults < limit) {
            limit = maxResults;
        }

        context.log(Level.INFO, "ProductSearch[" + nameFilter + "," + maxResults + "," + code + "]");

        // Table setup failed in the constructor, so there is nothing to search.
        if (productTable == null) {
            context.log(Level.SEVERE, "Product table is not available; table setup failed during construction");
            return products;
        }
        // Each pass re-sorts and replaces the filters because the table is shared state left over
        // from the previous pass or call.
        productTable.sortBy(0, false);
        productTable.clearFilters();
        productTable.addFilter(0, Binding.CONTAINS, nameFilter);
        // The limit is checked before each table row, so one row's batch of products can take the
        // list past the limit.
        for (int i = 0; i < productTable.getRowCount() && products.size() < limit; i++) {
            products.addAll(loadProducts((String) productTable.getValueAt(i, 1), code));
        }
        // The second pass keeps rows whose barcode column equals the filter text exactly.
        productTable.sortBy(1, false);
        productTable.clearFilters();
        productTable.addFilter(1, Binding.EQ, nameFilter);
        for (int i = 0; i < productTable.getRowCount() && products.size() < limit; i++) {
            products.addAll(loadProducts((String) productTable.getValueAt(i, 1), code));
        }

        return products;
    }

    /**
     * Load product rows for the given barcode.
     */
    private List<ProductRow> loadProducts(String barcodePattern, String code) {
        // Rows matching the name check are appended in repository key order; on any exception the
        // rows collected so far are still returned.
        List<ProductRow> result = new ArrayList<>();

        try {
            // Each key found for the pattern is loaded separately from the item repository and
            // mapped with the current price calculator, stock service and price settings.
            for (ItemKey key : AppContext.getDatabase().getItemRepository().findKeys(barcodePattern)) {
                ProductData productData = ProductMapper.toProduct(
                        AppContext.getDatabase().getItemRepository().getItem(key),
                        ServiceLocator.getPriceCalculator(),
                        ServiceLocator.getStockService(),
                        AppContext.getPriceSettings()
                );
                // Filter by name if a filter is given
                if (code == null || productData.getName().getText().toLowerCase().contains(code.toLowerCase())) {
                    ProductRow productRow = new ProductRow();
                    // Every '?' in the product code text becomes '0', so "12??" is stored as
                    // "1200".
                    productRow.setBarcode(productData.getCode().getText().replaceAll("\\?", "0"));
                    // The row's code field is filled from the product's barcode value converted to
                    // text.
                    productRow.setCode(ItemLookup.toText(productData.getBarcodeValue()));
                    productRow.setPrice(productData.getPrice(true));
                    productRow.setGroup(productData.getGroup().getName());
                    productRow.setName(productData.getName().getText());
                    // A zero tax rate keeps the net price as gross; otherwise the price is
                    // multiplied by the tax rate with 2 as the second multiply argument.
                    if (productData.getTaxRate().isZero()) {
                        productRow.setGrossPrice(productData.getPrice(true));
                    } else {
                        productRow.setGrossPrice(productData.getPrice(true).multiply(productData.getTaxRate(), 2));
                    }
                    result.add(productRow);
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so a broken item ends that pattern's lookup
            // without stopping the overall search.
            context.log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Create columns definitions.
     */
    private ColumnDef[] createColumns() {

        // Each column keeps a back-reference to this searcher.
        ColumnDef[] columns = {
                new NameColumn(this),
                new BarcodeColumn(this),
                new ProductGroupColumn(this)
        };

        return columns;
    }
}
