package unnamed;

import java.sql.SQLException;

/**
 * The cashier's desk: the operations on the sale window's receipt that its buttons run.
 */
public class CashDesk {

    private final ProductListModel window;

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
}
