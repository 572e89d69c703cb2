/*
 * Adds a coupon-discount entry to the current receipt after a chain of checks, each of which shows
 * a message and stops: order-realization documents, a nonzero value discount, existing regular
 * coupons, and an online printer lacking coupon-discount support.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CouponDiscountAction implements java.awt.event.ActionListener {
    CouponDiscountAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        if (owner.receipt.isOrderRealization()) {
            owner.frame.showError("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");
            return;
        }

        DiscountInfo discount = owner.receipt.getDiscount();

        // A value discount of zero does not block; a nonzero one blocks unless the model allows
        // coupons alongside value discounts.
        if ((discount.getType() == DiscountType.VALUE) && discount.getAmount().isNonZero()) {
            if (!owner.allowsCouponsWithValueDiscount()) {
                owner.frame.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_wprowadzac_kuponow_gdy_zdefiniowany_rabat_kwotowy"));
    
                return;
            }
        }
    
        if (owner.hasRegularCoupons()) {
            owner.frame.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),
                             NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_wprowadzac_rabatu_kuponowego_gdy_zdefiniowane_sa_kupony_zwykle"));
    
            return;
        }
    
        // Offline the printer capability is not checked, so the coupon is added even on a printer
        // without coupon-discount support.
        boolean unsupportedPrinter = !AppContext.getPrinter().supportsCouponDiscount() && AppContext.getConfig().isOnline();
    
        if (unsupportedPrinter) {
            owner.frame.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                             NonFoodMessages.getInstance()
                                            .getString(
                "TVEReceipt.Nie_jest_mozliwe_udzielenie_rabatu_kuponowego_we_wspolacy_z_aktualnie_obslugiwana_drukarka"));
            return;
        }
    
        // The refresh follows so the new coupon appears on the receipt view.
        owner.addCoupon(CouponKind.RABAT_KUPONOWY);
        owner.refreshView();
    }

    final ProductListModel owner;
}
