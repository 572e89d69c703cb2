package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;

/**
 * Editor callbacks for card operations. Only the yes/no questions reach the owner. Every other
 * callback is a no-op or returns a fixed value.
 */
public class CardPaymentEditorListener implements CardTransactionListener, ICardPaymentVisualEditorListener {
    
    private CardPaymentContext owner;
    
    public CardPaymentEditorListener(CardPaymentContext owner) {
        this.owner = owner;
    }
    
    @Override
    public void showInfo(String arg0, String arg1, String arg2, String arg3) {
    }

    @Override
    public void closeEditor() {
    }

    @Override
    public ICardPaymentVisualEditorListener.IVEAdvInfo getInfo(String arg0) {
        return null;
    }

    @Override
    public ICardPaymentVisualEditorListener.IVEExtInfo getExtInfo(ICardPaymentVisualEditorListener.EVEDialogType arg0, String arg1, String arg2, ICardPaymentVisualEditorListener.EVEInputMode arg3, int arg4, int arg5, ICardPaymentVisualEditorListener.EVEAuthorityLevel arg6, ICardPaymentVisualEditorListener.IVEShouldBreakListener arg7) {
        return null;
    }

    @Override
    public boolean getYesNo(String arg0, ICardPaymentVisualEditorListener.IVEShouldBreakListener arg1, ICardPaymentVisualEditorListener.ACTION_DESTINATION arg2) {
        // The break listener and destination are ignored. The question goes to the owner under a
        // fixed dialog title.
        return owner.confirm("Serwis płatniczy", arg0);
    }

    @Override
    public boolean getYesNo(String arg0) {
        return owner.confirm("Serwis płatniczy", arg0);
    }

    @Override
    public String getMSRTrack2(String arg0) {
        // An empty track is returned instead of null whenever the service asks for one.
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
    public void setMessage(String arg0) {
    }

    @Override
    public void showErrorMessage(String arg0) {
    }

    @Override
    public void showErrorMessage(String arg0, Exception arg1) {
    }

    @Override
    public void unlockCancel() {
    }

    @Override
    public void unlockEditor() {
    }

    @Override
    public boolean isCanceled() {
        // The operation is never reported as cancelled from this side.
        return false;
    }
    
}
