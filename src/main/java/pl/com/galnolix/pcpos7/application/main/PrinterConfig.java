package pl.com.galnolix.pcpos7.application.main;

/** The printer that the kitchen display's orders go to ([Kitchen] DisplayPrinter). */
public class PrinterConfig {

    private final String printerName;

    public PrinterConfig(String printerName) {
        this.printerName = printerName;
    }

    public String getPrinterName() {
        return printerName;
    }
}
