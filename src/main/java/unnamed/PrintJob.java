package unnamed;

/**
 * A printout that waits to run: the receipt put on it ({@link ReceiptData2#print}) goes on the
 * program's fiscal printer when the job is executed, and then holds how it was printed.
 */
public class PrintJob {

    private ReceiptData2 document;
    private PrintSettings settings;
    private DocumentMode mode;

    void add(ReceiptData2 document, PrintSettings settings, DocumentMode mode) {
        this.document = document;
        this.settings = settings;
        this.mode = mode;
    }

    /** Prints the receipt on the fiscal printer; a document of another mode is not a fiscal printout. */
    public void execute() throws FiscalException {
        if (document != null && !settings.skipFiscalPrint && (mode == DocumentMode.RECEIPT || mode == DocumentMode.RECEIPT_GASTRO)) {
            AppContext2.getPrintService().print(document, null);
        }
    }
}
