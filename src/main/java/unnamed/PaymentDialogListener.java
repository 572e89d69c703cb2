/*
 * Serves the payment callbacks for a dialog: questions and info messages go to the dialog's
 * dialogs helper, and permission checks go to the shared Settings instance.
 */
package unnamed;

class PaymentDialogListener implements PaymentCallbacks {
    final PaymentDialog owner;

    PaymentDialogListener(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public Answer ask(String title, String message) {
        return owner.dialogs.ask(title, message);
    }

    @Override
    public void showInfo(String title, String message) {
        owner.dialogs.showInfo(title, message);
    }

    @Override
    public boolean isAllowed(ApplicationButton button, String context) {
        // The conditional passes the settings result through unchanged.
        return Settings.getInstance().isAllowed(button, context) ? true : false;
    }
}
