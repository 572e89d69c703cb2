/*
 * Sorts the rules applied to a receipt into ten lists, one for each kind of rule the loyalty
 * summary shows, keyed on each rule's DiscountReason. The constructor fills the lists once, in the
 * input order, and nothing in this class changes them afterwards. Rules of any other kind are
 * counted but kept in no list. Comparing the two counts tells how many rules the summary leaves
 * out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules applied to a receipt, grouped by their kind as the loyalty summary shows them.
 */
class RuleGroups {

    final LoyaltySummaryView view;
    final ArrayList<ReceiptAdjustment> giftRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> quantityRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> multiPackRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> setPriceRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> receiptValueRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> cheapestRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> pointsRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> amountCouponRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> percentCouponRules = new ArrayList<>();
    final ArrayList<ReceiptAdjustment> discountCouponRules = new ArrayList<>();
    /**
     * Taken from the input's size before grouping, so rules of kinds the summary skips are
     * included. For example, 5 applied rules of which 1 is a coupon issue give 5 here and 4 from
     * getRuleCount.
     */
    private final int appliedRuleCount;

    /** Rules of a kind that the summary does not show (a coupon's issue, a message) are counted but not grouped. */
    RuleGroups(LoyaltySummaryView view, List<ReceiptAdjustment> appliedRules) {
        this.view = view;
        this.appliedRuleCount = appliedRules.size();
        for (ReceiptAdjustment rule : appliedRules) {
            // The same rule object appearing twice in the input is added to its list twice.
            ArrayList<ReceiptAdjustment> group = groupOf(rule.getRuleType());
            if (group != null) {
                group.add(rule);
            }
        }
    }

    private ArrayList<ReceiptAdjustment> groupOf(DiscountReason type) {
        // A rule whose type is null throws NullPointerException here, because Java cannot switch
        // on a null enum.
        switch (type) {
            case Regula_Towary_plus_gratis: return giftRules;
            case Regula_RabatOdIlosciTow: return quantityRules;
            case Regula_Wielopak: return multiPackRules;
            case Regula_ZestawZaKwote: return setPriceRules;
            case Regula_RabatOdWartosciPar: return receiptValueRules;
            case Regula_Rabat_na_najtansze: return cheapestRules;
            case Regula_RabatZaPunkty: return pointsRules;
            case Regula_KuponKwotowyRealizacja: return amountCouponRules;
            case Regula_KuponProcentowyRealizacja: return percentCouponRules;
            // The online amount coupon's redemption gets its own list, apart from
            // amountCouponRules.
            case Regula_KuponKwotowyOnlineRealizacja: return discountCouponRules;
            default: return null;
        }
    }

    /** How many rules the receipt got. */
    int getAppliedRuleCount() {
        return appliedRuleCount;
    }

    /** How many rules the summary shows. */
    int getRuleCount() {
        // Equals the applied count only when every rule is of a shown kind.
        return giftRules.size() + quantityRules.size() + multiPackRules.size() + setPriceRules.size() + receiptValueRules.size()
                + cheapestRules.size() + pointsRules.size() + amountCouponRules.size() + percentCouponRules.size()
                + discountCouponRules.size();
    }
}
