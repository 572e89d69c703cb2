package unnamed;

/**
 * Static access of the sale screens to the running application, its logger and its services.
 */
public class AppContext2 {

    private static final StockManager stockManager = new StockManager();

    /** The running application's context. */
    public static AppContext getInstance() {
        return AppContext.getInstance();
    }

    public static AppContext getApplication() {
        return getInstance();
    }

    private static final AppContext2 instance = new AppContext2();

    /** The running application's stock and lots, as the item editors reach them. */
    static AppContext2 a() {
        return instance;
    }

    StockManager F() {
        return getInstance().F();
    }

    LotManager W() {
        return getInstance().getLotManager();
    }

    /** Prints the sale window's receipts on the program's fiscal printer. */
    public static FiscalVerifier getPrintService() {
        return new FiscalVerifier(false);
    }

    public static AppLogger getLogger() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLogger();
    }

    static AppLogger b() {
        return getLogger();
    }

    /** The products and stock that the sale reads. */
    public static StockManager stockManager() {
        return stockManager;
    }

    /** The product behind a line's product information. */
    public static Product toProduct(ProductInfo info) throws CashierException, ProductNotFoundException {
        if (info instanceof Product) {
            return (Product) info;
        }
        return (Product) stockManager.loadProduct(info.getKey());
    }

    /** The product of a product's record (its ProductId). */
    public static ProductInfo toProductInfo(DataRecord record) throws CashierException, ProductNotFoundException, DataException2 {
        return stockManager.loadProduct(record.getIdentifier("ProductId"));
    }

    /** The lots of a line stay on that line (Application/LotsOnOneLine=N gives each lot a line of its own). */
    static boolean m() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().getString("Application", "LotsOnOneLine", "Y").equals("Y");
    }
}
