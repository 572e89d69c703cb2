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
        return !"SpoofFiscalPrinter".equalsIgnoreCase(store.readParamAsStringWithDefault("FiscalPrinter", "PrimaryPrinter", "SpoofFiscalPrinter"));
    }

    /** The printer prints each line as it is entered ([FiscalPrinter] OnlineMode): a WZ must be chosen before the first line. */
    public boolean isOnline() {
        return store.readParamAsBooleanWithDefault("FiscalPrinter", "OnlineMode", false);
    }

    public boolean isOnlineMode() {
        return isOnline();
    }

    /** The printer takes a coupon discount ([FiscalPrinter] CouponDiscount). */
    public boolean supportsCouponDiscount() {
        return store.readParamAsBooleanWithDefault("FiscalPrinter", "CouponDiscount", true);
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

    public void setActive(boolean on) {
        setInvoiceMode(on);
    }

    public void setOnline(boolean on) {
        setWzMode(on);
    }

    public boolean isWzMode() {
        return wzMode;
    }

    /**
     * Prints the program's report of the day under the configuration's name, after the fiscal
     * daily report: the receipts saved today and their value, as a non-fiscal printout of the
     * THERMAL printers (the FPT printers print their own counters with the daily report).
     */
    public void printReport(String configName) {
        if (!isPrinterEnabled())
            return;
        FiscalPrinter printer = FiscalPrinterFactory.of(store, pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COUNT(DISTINCT d.DocId), COALESCE(SUM(r.RowValue), 0) FROM Document d"
                        + " LEFT JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.Kind = 'RECEIPT' AND d.DocDate >= current_date")) {
            rs.next();
            NonFoodMessages messages = NonFoodMessages.getInstance();
            String[] lines = { configName, CalendarDates.now().format("yyyy-MM-dd"),
                    messages.getString("TVEReceipt.Paragony") + ": " + rs.getInt(1),
                    messages.getString("TVEReceipt.Wartosc") + ": " + rs.getBigDecimal(2).toPlainString() };
            if (printer instanceof ThermalFiscalPrinter)
                ((ThermalFiscalPrinter) printer).printLines(lines, "");
        } catch (java.sql.SQLException e) {
            throw new FiscalException(e.getMessage(), e);
        } finally {
            printer.finish();
        }
    }
}
