package unnamed;

/**
 * The fiscal printer service that an exchange back end reports with (ExchangeEngine.getPrinterService).
 */
public class PrinterService {

    private final DocumentPrinter device;

    public PrinterService(DocumentPrinter device) {
        this.device = device;
    }

    /** The printer that the service prints on. */
    public DocumentPrinter getDevice() {
        return device;
    }
}
