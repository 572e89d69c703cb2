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

    StockManager getStockManager() {
        return getInstance().getStockManager();
    }

    /**
     * Opens the receipt of a sale that no window shows (the self-checkout's): a document of mode
     * RECEIPT with its editor. With autoClose the receipt closes by itself once its payments cover
     * it. The other switches and the limits of the callback are functions that this program's
     * receipt editor has not (the split editor names them as below); it takes none of them.
     */
    public static ReceiptData2 createReceipt(boolean splitEnabled, boolean cashRoundEnabled, boolean autoClose, boolean option4,
            boolean taxFreeEnabled, boolean cardPayEnabled, boolean noSaleEnabled, LimitProvider limits, boolean regretAllowed,
            boolean discountAllowed, boolean couponAllowed, Amount poMax, Amount poMin, boolean setPolaczAlwaysEnabled,
            boolean fiscalCopyEnabled, boolean fiscalMode, boolean cancelAllowed, boolean isOpenCashbox, boolean isPrintAfter,
            boolean isKitchenPrint, boolean isFasciaLocked, PaymentConfig payConf, int limit, boolean option24) {
        ReceiptData2 document = new ReceiptData2(DocumentMode.RECEIPT, NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon"));
        document.autoClose = autoClose;
        new ReceiptEditor(document);
        return document;
    }

    /** The running application's data, as the self-checkout's sale session reads its products. */
    static AppContext2 getDataContext() {
        return instance;
    }

    /** The products of the sale. */
    StockManager getProductRepository() {
        return stockManager;
    }

    /** The product of the key, with what the sale reads of it. */
    static ProductInfo loadProductInfo(ItemKey key) throws CashierException, ProductNotFoundException {
        return stockManager.loadProduct(key);
    }

    LotManager getLotManager() {
        return getInstance().getLotManager();
    }

    /** Prints the sale window's receipts on the program's fiscal printer. */
    public static FiscalVerifier getPrintService() {
        return new FiscalVerifier(false);
    }

    public static AppLogger getLogger() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLogger();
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
    static boolean isLotsOnOneLine() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().readParamAsStringWithDefault("Application", "LotsOnOneLine", "Y").equals("Y");
    }
}
