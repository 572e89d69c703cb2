package unnamed;

import java.util.ArrayList;

/**
 * The coupons that the rules of one coupon group redeemed on the receipt: each use of a rule of
 * the group's redemption reason takes one coupon.
 */
class CouponTracker {

    private final ArrayList<ReceiptAdjustment> rules;
    private final DiscountReason redemption;
    private int redeemed;

    CouponTracker(ArrayList<ReceiptAdjustment> rules, DiscountReason redemption) {
        this.rules = rules;
        this.redemption = redemption;
    }

    /** Counts the coupons redeemed by the group's rules. */
    void prepare() {
        redeemed = 0;
        for (ReceiptAdjustment rule : rules) {
            if (rule.getRuleType() == redemption) {
                redeemed += rule.getExecutionCount();
            }
        }
    }

    int getRedeemed() {
        return redeemed;
    }
}
