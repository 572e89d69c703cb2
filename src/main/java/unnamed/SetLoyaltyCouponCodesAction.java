package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the loyalty coupon code typed in the entry line on the receipt, where the loyalty system is at work.
 */
class SetLoyaltyCouponCodesAction implements ActionListener {

    final ProductListModel owner;

    SetLoyaltyCouponCodesAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.checkLoyalty()) {
            owner.addCoupon(CouponKind.KUPON_PC_LOYALTY);
        }
    }
}
