package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: what a transaction tells the cashier and asks
 * of him while the terminal works.
 */
public interface ICardPaymentVisualEditorListener {

    enum EVEDialogType {
        OkCancel
    }

    enum EVEInputMode {
        Amount, Password
    }

    enum EVEAuthorityLevel {
        CUSTOMER, OPERATOR
    }

    enum EVEDialogResult {
        Ok, Cancel, Yes
    }

    enum ACTION_DESTINATION {
    }

    /** Additional information that the editor shows. */
    interface IVEAdvInfo {
    }

    /** The answer to a dialog: which button closed it and the text typed in. */
    interface IVEExtInfo {

        EVEDialogResult getDialogResult();

        String getResultText();
    }

    /** Tells a waiting dialog to give up. */
    interface IVEShouldBreakListener {
    }

    void lockEditor();

    void unlockEditor();

    void closeEditor();

    void setMessage(String message);

    boolean getYesNo(String question);

    String getMSRTrack2(String prompt);

    void showErrorMessage(String message, Exception cause);

    /** Asks for a value, e.g. a cashback amount or a password; null when there is no dialog. */
    IVEExtInfo getExtInfo(EVEDialogType type, String title, String prompt, EVEInputMode mode, int maxLength,
            int timeoutSeconds, EVEAuthorityLevel level, IVEShouldBreakListener breakListener);
}
