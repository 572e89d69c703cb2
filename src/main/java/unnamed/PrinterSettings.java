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
}
