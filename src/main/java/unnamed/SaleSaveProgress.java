package unnamed;

/**
 * What a document's save started from the sale window's buttons (the external release, WZ) tells
 * the cashier: each failed step is shown over the window, a question is asked there, and so are
 * the lines about the items and the amounts that the loyalty service computed. The window has no
 * progress bar, so the steps themselves show nothing; the printed lines and the statuses go to the
 * event log.
 */
class SaleSaveProgress implements ReceiptProgress {

    final MainAppFrame dialogs;

    SaleSaveProgress(MainAppFrame dialogs) {
        this.dialogs = dialogs;
    }

    private void fail(String message, Exception error) {
        dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), message, error);
    }

    public void onSaveError(Exception error) {
        fail(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_zapisu_paragonu_do_bazy"), error);
    }

    public void onPrintError(Exception error) {
        fail(error.getMessage(), error);
    }

    public void onCorrectionError(Exception error) {
        fail(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_poprawiania_paragonu_w_bazie"), error);
    }

    public void onTopUpAcceptError(PaymentException error) {
        fail(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_akceptacji_doladowania_rachunku"), error);
    }

    public void onTopUpPrintError(PaymentException error) {
        fail(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_drukowania_doladowania_rachunku"), error);
    }

    public void onExtraDocumentsError(Exception error) {
        fail(error.getMessage(), error);
    }

    public boolean confirm(String question) {
        return dialogs.ask(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Odpowiedz"), question) == Answer.YES;
    }

    public void showInfo(String message) {
        dialogs.showInfo("", message);
    }

    public void onBegin() {
    }

    public void onSaveStarted() {
    }

    public void onSaveFinished() {
    }

    public void onPrintStarted() {
    }

    public void onPrintFinished() {
    }

    public void onMarkedPrinted() {
    }

    public void onMessages(String[] messages) {
        if (messages.length > 0) {
            dialogs.showInfo("", String.join("\n", messages));
        }
    }

    public void onPrintMessages(String[] messages) {
        for (String line : messages) {
            dialogs.getLogger().log(java.util.logging.Level.INFO, line);
        }
    }

    /** The total that the loyalty service computed and what it takes off. */
    public void onChangeCalculated(Amount first, Amount second) {
        dialogs.showInfo("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Do_zaplaty") + ": " + first
                + "\n" + NonFoodMessages.getInstance().getString("TVEReceipt.Rabat") + ": " + second);
    }

    public void onFinished() {
    }

    public void onTopUpAuthorizationStarted() {
    }

    public void onTopUpAuthorizationFinished() {
    }

    public void onTopUpPrintStarted() {
    }

    public void onTopUpPrintFinished() {
    }

    public void onExtraDocumentsStarted() {
    }

    public void onExtraDocumentsFinished() {
    }

    public void showStatus(String status) {
        dialogs.getLogger().log(java.util.logging.Level.INFO, status);
    }
}
