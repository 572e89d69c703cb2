/*
 * Adds a loyalty coupon entry to the current receipt and refreshes the view, refusing with an
 * error on order-realization documents or the WydaniePrezentuFiskalnego document type.
 */
package unnamed;

class LoyaltyCouponAction implements java.awt.event.ActionListener {
    LoyaltyCouponAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        // Checked first, so an order-realization document gets this message even if its type would
        // also be refused.
        if (owner.receipt.isOrderRealization()) {
            owner.frame.showError("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");

            return;
        }

        if (owner.receipt.getDocumentType() == PresentType.WydaniePrezentuFiskalnego) {
            owner.frame.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Uzcie_tego_klawisz_jest_niemozliwe_dla_fiskalnego_wydania_prezentu"));

            return;
        }

        owner.addCoupon(CouponKind.KUPON_PC_LOYALTY);
        owner.refreshView();
    }

    final ProductListModel owner;
}
