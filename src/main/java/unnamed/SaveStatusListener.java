/*
 * Tracks the save, print, top-up and extra-document stages of a payment. Each stage start puts a
 * status text on the dialog's progress display and each finish clears it. Each error handler marks
 * its stage as failed, shows an error dialog and re-enables input, which onSaveStarted disabled.
 * onFinished combines the six flags into the dialog's saveOk and then either queues
 * FinishPaymentTask or re-enables input; nothing resets the flags, so a failure stays recorded for
 * the life of the instance.
 */
package unnamed;

import java.awt.EventQueue;

class SaveStatusListener implements ProgressTask {
    /**
     * Each flag starts true and is cleared by one error callback: cardsOk by onSaveError,
     * receiptOk by onPrintError, dbOk by onCorrectionError, topUpOk by onTopUpAcceptError,
     * topUpPrintOk by onTopUpPrintError and extraDocsOk by onExtraDocumentsError.
     */
    private boolean cardsOk = true;
    private boolean receiptOk = true;
    private boolean dbOk = true;
    private boolean topUpOk = true;
    private boolean topUpPrintOk = true;
    private boolean extraDocsOk = true;
    final PaymentDialog owner;

    SaveStatusListener(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onSaveStarted() {
        // Input stays disabled until an error callback or a failed onFinished enables it again; a
        // successful finish does not enable it here.
        owner.setInputEnabled(false);
        // progress may be null, so every status update in this class is guarded.
        if (owner.progress != null) {
            owner.progress.setStatus(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Trwa_zapis_do_bazy"));
        }

    }

    @Override
    public void onSaveFinished() {
        if (owner.progress != null) {
            // An empty status removes the stage text once the step is done.
            owner.progress.setStatus("");
        }

    }

    @Override
    public void onSaveError(Exception error) {
        cardsOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_zapisu_paragonu_do_bazy"), error);
        // The error dialog is shown before input is enabled again, so the user can retry only
        // after it has been shown.
        owner.setInputEnabled(true);
    }

    @Override
    public void onPrintStarted() {
        if (owner.progress != null) {
            owner.progress.setStatus(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Trwa_drukowanie_paragonu"));
        }

    }

    @Override
    public void onPrintFinished() {
        if (owner.progress != null) {
            owner.progress.setStatus("");
        }

    }

    @Override
    public void onPrintError(Exception error) {
        receiptOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_wydruku_paragonu_na_drukarce"), error);
        owner.setInputEnabled(true);
    }

    /**
     * The status set here stays up, since no later callback in this class is tied to clearing it.
     */
    @Override
    public void onMarkedPrinted() {
        if (owner.progress != null) {
            owner.progress.setStatus(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Zapisano_paragon_jako_wydrukowany"));
        }

    }

    @Override
    public void onCorrectionError(Exception error) {
        dbOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_poprawiania_paragonu_w_bazie"), error);
        owner.setInputEnabled(true);
    }

    /**
     * Messages, print messages, computed change and the begin notice are all ignored.
     */
    @Override
    public void onMessages(String[] messages) {
    }

    @Override
    public void onPrintMessages(String[] messages) {
    }

    @Override
    public void onChangeCalculated(Amount first, Amount second) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onFinished() {
        // All six flags must still be true, e.g. a print error alone sets receiptOk to false, so
        // saveOk is false and input is re-enabled instead of finishing.
        owner.saveOk = cardsOk && receiptOk && dbOk && topUpOk && topUpPrintOk && extraDocsOk;
        if (owner.saveOk) {
            // Queued with invokeLater so its changes to the key panel and dialog run on the event
            // dispatch thread.
            EventQueue.invokeLater(new FinishPaymentTask(this));
        } else {
            owner.setInputEnabled(true);
        }

    }

    @Override
    public void onTopUpAcceptError(PaymentException error) {
        // Top-up errors carry a PaymentException but otherwise follow the same pattern as the
        // other error callbacks.
        topUpOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_akceptacji_doladowania_rachunku"), error);
        owner.setInputEnabled(true);
    }

    @Override
    public void onTopUpAuthorizationFinished() {
        if (owner.progress != null) {
            owner.progress.setStatus("");
        }

    }

    @Override
    public void onTopUpAuthorizationStarted() {
        if (owner.progress != null) {
            owner.progress.setStatus(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Autoryzacja_platnosci_za_rachunki_doladowania"));
        }

    }

    @Override
    public void onTopUpPrintError(PaymentException error) {
        topUpPrintOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_drukowania_doladowania_rachunku"), error);
        owner.setInputEnabled(true);
    }

    @Override
    public void onTopUpPrintFinished() {
        if (owner.progress != null) {
            owner.progress.setStatus("");
        }

    }

    @Override
    public void onTopUpPrintStarted() {
        if (owner.progress != null) {
            owner.progress.setStatus(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Drukowanie_pokwitowania_zaplaty_za_rachunek_doladowanie"));
        }

    }

    @Override
    public boolean confirm(String question) {
        // Only an explicit YES counts as confirmation; any other answer gives false.
        return owner.dialogs.ask(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Odpowiedz"), question) == Answer.YES;
    }

    @Override
    public void showStatus(String status) {
        // Status text supplied by the process is shown as is whenever a progress display exists.
        if (owner.progress != null) {
            owner.progress.setStatus(status);
        }

    }

    @Override
    public void showInfo(String message) {
        owner.dialogs.showInfo("", message);
    }

    @Override
    public void onExtraDocumentsError(Exception error) {
        extraDocsOk = false;
        owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), "Błąd podczas drukowania dodatkowych dokumentu", error);
        owner.setInputEnabled(true);
    }

    @Override
    public void onExtraDocumentsFinished() {
        if (owner.progress != null) {
            owner.progress.setStatus("");
        }

    }

    @Override
    public void onExtraDocumentsStarted() {
        if (owner.progress != null) {
            owner.progress.setStatus("Drukowanie dodatkowych dokumentów powiązanych z paragonem");
        }

    }
}
