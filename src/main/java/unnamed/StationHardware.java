package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the register's devices as a card payment names them: the fiscal printer's
 * internal id and serial number are read from the connected printer, and none is connected here.
 */
public class StationHardware {

    private final PrinterConfig printerConfig = new PrinterConfig();

    public PrinterConfig getPrinterConfig() {
        return printerConfig;
    }

    public static class PrinterConfig {

        /** The fiscal printer that the register prints on. */
        public FiscalPrinterInfo getCurrent() throws StationConfigException {
            throw new StationConfigException("Brak połączenia z drukarką fiskalną "
                + AppContext.getConfiguration().readParamAsStringWithDefault("FiscalPrinter", "PrimaryPrinter", "SpoofFiscalPrinter"));
        }
    }

    /** A connected fiscal printer's id and serial number. */
    public static class FiscalPrinterInfo {

        private final int internalId;
        private final String serialNumber;

        FiscalPrinterInfo(int internalId, String serialNumber) {
            this.internalId = internalId;
            this.serialNumber = serialNumber;
        }

        public int getInternalId() {
            return internalId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
