package unnamed;

/**
 * What a receipt's save tells the window that waits for it, step by step: the save, the print,
 * the top-up's authorisation and its printed confirmation, the extra documents, and the end.
 * Each failure comes with its own error; onFinished comes last, whatever happened.
 */
interface ProgressTask {

    void onBegin();

    default void begin() {
        onBegin();
    }

    default void start() {
        onBegin();
    }

    default void started() {
        onBegin();
    }

    void onSaveStarted();

    default void savingStarted() {
        onSaveStarted();
    }

    default void beginSave() {
        onSaveStarted();
    }

    default void savingInactive() {
        onSaveStarted();
    }

    void onSaveFinished();

    default void saved() {
        onSaveFinished();
    }

    default void endSave() {
        onSaveFinished();
    }

    default void inactiveSaved() {
        onSaveFinished();
    }

    void onSaveError(Exception error);

    default void reportError(Exception error) {
        onSaveError(error);
    }

    default void fail(Exception error) {
        onSaveError(error);
    }

    default void saveFailed(Exception error) {
        onSaveError(error);
    }

    void onPrintStarted();

    default void printingStarted() {
        onPrintStarted();
    }

    default void printing() {
        onPrintStarted();
    }

    void onPrintFinished();

    default void printingFinished() {
        onPrintFinished();
    }

    default void end() {
        onPrintFinished();
    }

    void onPrintError(Exception error);

    default void reportPrintError(Exception error) {
        onPrintError(error);
    }

    default void printFailed(Exception error) {
        onPrintError(error);
    }

    default void warn(Exception error) {
        onPrintError(error);
    }

    /** The receipt was printed and is kept as printed. */
    void onMarkedPrinted();

    default void activated() {
        onMarkedPrinted();
    }

    default void activate() {
        onMarkedPrinted();
    }

    default void savingActive() {
        onMarkedPrinted();
    }

    /** The printed receipt could not be brought up to date in the database. */
    void onCorrectionError(Exception error);

    default void reportFailure(Exception error) {
        onCorrectionError(error);
    }

    default void loyaltyFailed(Exception error) {
        onCorrectionError(error);
    }

    /** Lines about the receipt's items, as the loyalty service or the print plug-ins give them. */
    void onMessages(String[] messages);

    default void showItemSummary(String[] messages) {
        onMessages(messages);
    }

    void onPrintMessages(String[] messages);

    default void showItemDetails(String[] messages) {
        onPrintMessages(messages);
    }

    /** The amounts that the loyalty service computed: the total and what it takes off. */
    void onChangeCalculated(Amount first, Amount second);

    default void showAmounts(Amount first, Amount second) {
        onChangeCalculated(first, second);
    }

    void onFinished();

    default void finish() {
        onFinished();
    }

    default void finished() {
        onFinished();
    }

    void onTopUpAcceptError(PaymentException error);

    default void reportFailure(PaymentException error) {
        onTopUpAcceptError(error);
    }

    void onTopUpAuthorizationStarted();

    default void paymentStarted() {
        onTopUpAuthorizationStarted();
    }

    void onTopUpAuthorizationFinished();

    default void paymentFinished() {
        onTopUpAuthorizationFinished();
    }

    void onTopUpPrintStarted();

    default void acceptanceStarted() {
        onTopUpPrintStarted();
    }

    default void beginPayment() {
        onTopUpPrintStarted();
    }

    void onTopUpPrintFinished();

    default void acceptanceFinished() {
        onTopUpPrintFinished();
    }

    default void endPayment() {
        onTopUpPrintFinished();
    }

    void onTopUpPrintError(PaymentException error);

    default void reportError(PaymentException error) {
        onTopUpPrintError(error);
    }

    default void fail(PaymentException error) {
        onTopUpPrintError(error);
    }

    void onExtraDocumentsStarted();

    default void closingStarted() {
        onExtraDocumentsStarted();
    }

    void onExtraDocumentsFinished();

    default void closingFinished() {
        onExtraDocumentsFinished();
    }

    void onExtraDocumentsError(Exception error);

    default void reportClosingError(Exception error) {
        onExtraDocumentsError(error);
    }

    /** Asks the operator; true for yes. */
    boolean confirm(String question);

    void showStatus(String status);

    void showInfo(String message);

    // The same steps as the receipt's and the WZ document's activation tasks name them.

    // The same steps as the receipt's save tasks name them.

}
