package unnamed;

/** A loyalty system's part in printing a document: its result read after the print, closed at the end. */
interface FiscalPrintSession {

    FiscalPrintResult getResult() throws LoyaltyException;

    void close();
}
