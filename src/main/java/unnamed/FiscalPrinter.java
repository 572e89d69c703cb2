package unnamed;

/**
 * The program's fiscal printer, as {@link FiscalPrinterFactory} makes it from the configuration:
 * a receipt's items are given after {@link #beginFiscalReceipt()}, then the receipt is printed
 * with its payments and closed.
 */
public interface FiscalPrinter {

    /** Starts a new receipt: the items given before are dropped. */
    void beginFiscalReceipt() throws FiscalException;

    /** Adds an item of the receipt; a negative quantity is a return. */
    void printRecItem(ItemLine item) throws FiscalException;

    /**
     * Prints the receipt with its items and closes it.
     *
     * @param payment what was paid, or null for the receipt's total
     * @param part the discount or surcharge on the whole receipt
     */
    void printFiscalReceipt(ReceiptHeader header, Amount payment, ReceiptPart part, PrinterPaymentLine[] lines,
            ReceiptField[] fields) throws FiscalException;

    /** Prints the summary of a cashier's receipts. */
    void printReceipt(ReceiptData receipt) throws FiscalException;

    /** Prints the fiscal daily report, which closes the day's sales counters. */
    void printDailyReport() throws FiscalException;

    /** Whether the day's sales counters stand at zero: no receipt closed since the last daily report. */
    boolean countersAtZero() throws FiscalException;

    /** Whether the last daily report was printed. */
    boolean wasReportPrinted();

    /** Gives the printer's port back. */
    void finish();
}
