/*
 * Applies a value discount to the open receipt, but refuses while coupons are defined. Afterwards
 * it always reloads the item table, resets the receipt and refreshes the screen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AmountDiscountListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (this.screen.isCouponsDefined()) {
                this.screen.host.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_narzucic_rabatu_kwotowego_gdy_sa_zdefiniowane_kupony"));
                return;
            } 
            this.screen.receipt.setDiscount(DiscountType.VALUE, Amounts.ZERO, LoyaltyType.NOT_DEFINED);
        } catch (PosException ex) {
            this.screen.host.showError("", ex.getMessage(), ex);
        } finally {
            // Runs on every path, including the coupon early return and a PosException, so the
            // table and screen always match the receipt.
            this.screen.receiptTable.reload();
            this.screen.receipt.resetReceipt();
            this.screen.refresh();
        } 
    }
    
    AmountDiscountListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
