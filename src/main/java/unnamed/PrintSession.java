package unnamed;

/**
 * The loyalty service's transaction over a receipt's print: opened before the print, its result
 * read after it, closed at the end.
 */
interface PrintSession extends FiscalPrintSession {

    PrintResult getResult() throws LoyaltyException;

    boolean isCompleted();

    void close();
}
