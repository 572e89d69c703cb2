/*
 * Adds the entered code as a coupon on the current receipt, using the source string, not the
 * amount. A rejected coupon shows its error message, and the receipt view is refreshed in either
 * case.
 */
package unnamed;

class CouponInputHandler implements ValueListener {

    CouponInputHandler(ProductListModel panel) {
        this.panel = panel;
    }

    public void valueEntered(Amount value, String source) {
        try {
            panel.receipt.addCoupon(source);
        } catch (PosException ex) {
            // Obsluga bledu
            panel.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_wprowadzic_kodu_kuponu"), ex.getMessage());
        }

        panel.refreshReceipt();
    }

    final ProductListModel panel;
}
