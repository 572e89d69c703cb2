package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;

/**
 * What a card transaction tells the cashier and asks of him beyond the editor's own callbacks:
 * information, questions sent to a destination, plain errors and the cancel button's lock.
 */
public interface CardTransactionListener {

    void showInfo(String title, String line1, String line2, String line3);

    ICardPaymentVisualEditorListener.IVEAdvInfo getInfo(String prompt);

    boolean getYesNo(String question, ICardPaymentVisualEditorListener.IVEShouldBreakListener breakListener,
            ICardPaymentVisualEditorListener.ACTION_DESTINATION destination);

    void showErrorMessage(String message);

    void lockCancel();

    void unlockCancel();

    boolean isCanceled();
}
