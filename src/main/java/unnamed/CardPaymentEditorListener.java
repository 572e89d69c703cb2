/*
 * Adapts card payment service callbacks to the given context. Yes/no questions go to the context's
 * confirm dialog under a fixed title. Display, locking and message calls do nothing, and input
 * requests return null or an empty string. Cancellation is never reported, and dialogs are never
 * marked as suppressed.
 */
package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;

public class CardPaymentEditorListener implements CardTransactionListener, ICardPaymentVisualEditorListener {
    
    /**
     * Context that answers yes/no questions; set only in the constructor.
     */
    private CardPaymentContext owner;
    
    public CardPaymentEditorListener(CardPaymentContext owner) {
        this.owner = owner;
    }
    
    @Override
    public void showInfo(String title, String line1, String line2, String line3) {
    }

    @Override
    public void closeEditor() {
    }

    @Override
    public ICardPaymentVisualEditorListener.IVEAdvInfo getInfo(String prompt) {
        return null;
    }

    @Override
    public ICardPaymentVisualEditorListener.IVEExtInfo getExtInfo(ICardPaymentVisualEditorListener.EVEDialogType type, String title, String prompt, ICardPaymentVisualEditorListener.EVEInputMode mode, int maxLength, int timeoutSeconds, ICardPaymentVisualEditorListener.EVEAuthorityLevel level, ICardPaymentVisualEditorListener.IVEShouldBreakListener breakListener) {
        // Every parameter, including the timeout and the break listener, is ignored.
        return null;
    }

    @Override
    public boolean getYesNo(String question, ICardPaymentVisualEditorListener.IVEShouldBreakListener breakListener, ICardPaymentVisualEditorListener.ACTION_DESTINATION destination) {
        // The break listener and destination are ignored; the answer comes only from the context's
        // confirm call.
        return owner.confirm("Serwis płatniczy", question);
    }

    @Override
    public boolean getYesNo(String question) {
        return owner.confirm("Serwis płatniczy", question);
    }

    @Override
    public String getMSRTrack2(String prompt) {
        // Returns an empty string rather than null, so no track data is supplied.
        return "";
    }

    public boolean isDialogSuppressed() {
        return false;
    }

    @Override
    public void lockCancel() {
    }

    @Override
    public void lockEditor() {
    }

    @Override
    public void setMessage(String message) {
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void showErrorMessage(String message, Exception cause) {
    }

    @Override
    public void unlockCancel() {
    }

    @Override
    public void unlockEditor() {
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
    
}
