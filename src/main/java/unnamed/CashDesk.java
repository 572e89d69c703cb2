package unnamed;

import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * The cashier's desk: the operations on the sale window's receipt that its buttons run.
 */
public class CashDesk {

    final ProductListModel window;

    CashDesk(ProductListModel window) {
        this.window = window;
    }

    /** Opens the payment screen of the open receipt; a failure to read the payment forms is shown. */
    public void openPayment() {
        try {
            window.openPayment();
        } catch (SQLException e) {
            window.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage(), e);
        }
    }

    /** Closes the receipt through its payment: paid in full, it is closed. */
    public void closeReceipt() {
        openPayment();
    }

    /** Ends the program, as its exit button does, for an operator with the right; asked first when ask is true. */
    public void cashIn(boolean ask) {
        if (!Settings.getInstance().checkPermission(pl.com.galnolix.pcpos7.application.main.PrivilegeController.programExitPermission,
                NonFoodMessages.getInstance().getString("TVEReceipt.Zakonczenie_programu"))) {
            return;
        }
        if (!ask || window.frame.ask("", NonFoodMessages.getInstance().getString("TVEReceipt.Czy_zakonczyc_program")) == Answer.YES) {
            AppContext.exitApplication();
        }
    }

    /**
     * Changes the operator: the session is locked and another operator's login unlocks it; a
     * cancelled login leaves it locked until the wallpaper is clicked.
     */
    public void refreshServices() {
        AppServices.getController().setRunning(true);
        window.frame.unlock();
    }

    /** True when the operator may use the function; otherwise he is told that he has no right to it. */
    public boolean isAllowed(ApplicationButton right, String function) {
        return Settings.getInstance().checkPermission(right, function);
    }
}
