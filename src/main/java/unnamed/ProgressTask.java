package unnamed;

/**
 * What a receipt's save tells the window that waits for it, step by step: the save, the print,
 * the top-up's authorisation and its printed confirmation, the extra documents, and the end.
 * Each failure comes with its own error; onFinished comes last, whatever happened.
 */
interface ProgressTask {

    void onBegin();

    void onSaveStarted();

    void onSaveFinished();

    void onSaveError(Exception error);

    void onPrintStarted();

    void onPrintFinished();

    void onPrintError(Exception error);

    /** The receipt was printed and is kept as printed. */
    void onMarkedPrinted();

    /** The printed receipt could not be brought up to date in the database. */
    void onCorrectionError(Exception error);

    /** Lines about the receipt's items, as the loyalty service or the print plug-ins give them. */
    void onMessages(String[] messages);

    void onPrintMessages(String[] messages);

    /** The amounts that the loyalty service computed: the total and what it takes off. */
    void onChangeCalculated(Amount first, Amount second);

    void onFinished();

    void onTopUpAcceptError(PaymentException error);

    void onTopUpAuthorizationStarted();

    void onTopUpAuthorizationFinished();

    void onTopUpPrintStarted();

    void onTopUpPrintFinished();

    void onTopUpPrintError(PaymentException error);

    void onExtraDocumentsStarted();

    void onExtraDocumentsFinished();

    void onExtraDocumentsError(Exception error);

    /** Asks the operator; true for yes. */
    boolean confirm(String question);

    void showStatus(String status);

    void showInfo(String message);

    // The same steps as the receipt's and the WZ document's activation tasks name them.

    default void begin() { onBegin(); }

    default void savingStarted() { onSaveStarted(); }

    default void saved() { onSaveFinished(); }

    default void printingStarted() { onPrintStarted(); }

    default void printingFinished() { onPrintFinished(); }

    default void reportPrintError(Exception error) { onPrintError(error); }

    default void activated() { onMarkedPrinted(); }

    /** A failed save; a top-up's failed printed confirmation when the error is a payment's. */
    default void reportError(Exception error) { onSaveError(error); }

    default void reportError(PaymentException error) { onTopUpPrintError(error); }

    /** A printed receipt not brought up to date; a top-up's refused acceptance when the error is a payment's. */
    default void reportFailure(Exception error) { onCorrectionError(error); }

    default void reportFailure(PaymentException error) { onTopUpAcceptError(error); }

    default void paymentStarted() { onTopUpAuthorizationStarted(); }

    default void paymentFinished() { onTopUpAuthorizationFinished(); }

    default void acceptanceStarted() { onTopUpPrintStarted(); }

    default void acceptanceFinished() { onTopUpPrintFinished(); }

    default void closingStarted() { onExtraDocumentsStarted(); }

    default void closingFinished() { onExtraDocumentsFinished(); }

    default void reportClosingError(Exception error) { onExtraDocumentsError(error); }

    default void showItemSummary(String[] messages) { onMessages(messages); }

    default void showItemDetails(String[] messages) { onPrintMessages(messages); }

    default void showAmounts(Amount first, Amount second) { onChangeCalculated(first, second); }

    default void finish() { onFinished(); }

    // The same steps as the receipt's save tasks name them.

    default void start() { onBegin(); }

    default void started() { onBegin(); }

    default void beginSave() { onSaveStarted(); }

    default void savingInactive() { onSaveStarted(); }

    default void endSave() { onSaveFinished(); }

    default void inactiveSaved() { onSaveFinished(); }

    /** A failed save; a top-up's failed printed confirmation when the error is a payment's. */
    default void fail(Exception error) { onSaveError(error); }

    default void fail(PaymentException error) { onTopUpPrintError(error); }

    default void saveFailed(Exception error) { onSaveError(error); }

    default void printing() { onPrintStarted(); }

    default void printFailed(Exception error) { onPrintError(error); }

    /** A print that failed (the vignette note's). */
    default void warn(Exception error) { onPrintError(error); }

    /** The print that came after begin() ended (the vignette note's, a text printer's printout). */
    default void end() { onPrintFinished(); }

    default void loyaltyFailed(Exception error) { onCorrectionError(error); }

    default void beginPayment() { onTopUpPrintStarted(); }

    default void endPayment() { onTopUpPrintFinished(); }

    default void activate() { onMarkedPrinted(); }

    default void savingActive() { onMarkedPrinted(); }

    default void finished() { onFinished(); }
}
