package unnamed;

import java.sql.Connection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The dictionaries of the program's database that the program keeps in memory (the VAT rates,
 * measure units, product buffer and customers), as the program's services (AppServices) hand them
 * on; made anew when the program opens another database.
 */
public abstract class DatabaseDictionaries {

    /** The loads of the product buffer, one after another. */
    private final ExecutorService loads = Executors.newSingleThreadExecutor(job -> {
        Thread thread = new Thread(job, "ProductBuffer");
        thread.setDaemon(true);
        return thread;
    });
    private Connection dictionariesConnection;
    private VatRateManager vatRates;
    private MeasureUnitManager units;
    private ProductBuffer products;

    private CustomerCache contractors;
    private Connection contractorsConnection;

    /** The VAT rates of the manager as the product buffer loads them. */
    protected abstract ResultCursor readVatRates(PosDocumentServiceCore vatRates);

    /** The measure units of the manager as the product buffer loads them. */
    protected abstract ResultCursor readUnits(PosServiceCore units);

    /** The VAT rates, measure units and product buffer, read by the managers from the registry. */
    private synchronized void openDictionaries() {
        Connection connection = AppContext.getConnection();
        if (products != null && connection == dictionariesConnection) {
            return;
        }
        DocumentConverter registry = new DocumentConverter(new Row(connection));
        vatRates = new VatRateManager(registry, loads, new VatRateList());
        vatRates.initialize();
        units = new MeasureUnitManager(registry, loads, new MeasureUnitList());
        units.initialize();
        products = new ProductBuffer(loads, Settings.getInstance(), AppContext.logger());
        dictionariesConnection = connection;
    }

    /** The products of the sale, found by their barcodes; loaded after the login. */
    public ProductBuffer getProducts() {
        openDictionaries();
        return products;
    }

    public ProductBuffer getItems() {
        return getProducts();
    }

    /**
     * Hands the product buffer the VAT rates and the units of their managers and the products of
     * the database, which its executor loads in that order.
     */
    public void loadProducts(ProductBuffer buffer) throws CashierException {
        openDictionaries();
        buffer.loadVatRates(readVatRates(vatRates));
        buffer.loadUnits(readUnits(units));
        buffer.loadProducts(AppContext2.stockManager().readProducts());
    }

    /**
     * The customers of the program's database, which the login loads and the sale, the VAT invoice
     * and the card lookups find by card, plate and NIP.
     */
    public synchronized CustomerCache getContractors() {
        Connection connection = AppContext.getConnection();
        if (contractors == null || connection != contractorsConnection) {
            ContractorStore store = new ContractorStore();
            contractors = new CustomerCache(AppContext.getLogger(), loads, store, store);
            contractorsConnection = connection;
        }
        return contractors;
    }

    public VatRateManager getVatRates() {
        openDictionaries();
        return vatRates;
    }
}
