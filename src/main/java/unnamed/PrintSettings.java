package unnamed;

/** How a sale's receipt is printed: the spoof fiscal printer prints nothing, so with it the fiscal print is skipped. */
public class PrintSettings {

    final boolean skipFiscalPrint;

    PrintSettings(boolean skipFiscalPrint) {
        this.skipFiscalPrint = skipFiscalPrint;
    }
}
