package unnamed;

/**
 * The printing settings of the configuration: which fiscal printer the program prints on.
 */
public class PrinterSettings {

    private final ConfigStore2 store;

    public PrinterSettings(ConfigStore2 store) {
        this.store = store;
    }

    /** True unless the primary fiscal printer is the spoof printer, which prints nowhere. */
    public boolean isPrinterEnabled() {
        return !"SpoofFiscalPrinter".equalsIgnoreCase(store.getString("FiscalPrinter", "PrimaryPrinter", "SpoofFiscalPrinter"));
    }

    /** The printer prints each line as it is entered ([FiscalPrinter] OnlineMode): a WZ must be chosen before the first line. */
    public boolean isOnline() {
        return store.getBoolean("FiscalPrinter", "OnlineMode", false);
    }

    public boolean isOnlineMode() {
        return isOnline();
    }

    /** The printer takes a coupon discount ([FiscalPrinter] CouponDiscount). */
    public boolean supportsCouponDiscount() {
        return store.getBoolean("FiscalPrinter", "CouponDiscount", true);
    }

    /** The printer prints the lines as a WZ issue, not a receipt: one printer, one mode. */
    private static boolean wzMode;

    public void setWzMode(boolean on) {
        wzMode = on;
    }

    /** The printer prints the lines of a VAT invoice issued online. */
    private static boolean invoiceMode;

    public void setInvoiceMode(boolean on) {
        invoiceMode = on;
    }

    public void setOnline(boolean on) {
        setWzMode(on);
    }

    public boolean isWzMode() {
        return wzMode;
    }
}
