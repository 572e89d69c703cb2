package unnamed;

/**
 * Builds the secondary data of an edited product and holds what it needs until released.
 */
public interface Builder {

    /** Releases what the builder holds. */
    void release();

    /**
     * The promotions' reckoning of a rule over the basket, on the input's amounts: a multipack, a
     * set for an amount or items for the price of fewer, by the rule's type; an empty result for a
     * rule whose definition does not hold. The segments, parts of the lines' quantities that the
     * caller set apart, are left as the input gives them. debug logs what the rule gave.
     */
    static CalcResult build(Basket basket, Input input, Segment[] segments, PromotionRule rule, boolean debug, AppLogger logger) throws LoyaltyException {
        CalcResult result;
        try {
            if (rule.type() == DiscountReason.Regula_Wielopak) {
                result = MultipackRule.validateRule(rule, logger) ? MultipackRule.applyMultipack(rule, basket, input, true, logger) : new CalcResult();
            } else if (rule.type() == DiscountReason.Regula_ZestawZaKwote) {
                result = SetAmountRule.isSetRule(rule) ? SetAmountRule.applySetRule(rule, basket, input, true, logger) : new CalcResult();
            } else if (rule.type() == DiscountReason.Regula_Rabat_na_najtansze) {
                result = DiscountRuleCalculator.isValid(rule, logger) ? DiscountRuleCalculator.calculate(rule, basket, true, input, logger) : new CalcResult();
            } else {
                throw new LoyaltyException("Nie obsługiwany typ reguły " + rule.type() + " (id = " + rule.key() + ")");
            }
        } catch (FiscalPrinterException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
        if (debug) {
            for (String line : Diagnostics.of(result).getLines()) {
                logger.log(java.util.logging.Level.INFO, line);
            }
        }
        return result;
    }
}
