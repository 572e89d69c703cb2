package unnamed;

/**
 * The kind of a promotion rule as DiscountRuleCalculator names it; each stands for the
 * DiscountReason of the same name.
 */
enum RuleType {
    Regula_Rabat_na_najtansze;

    DiscountReason reason() {
        return DiscountReason.valueOf(name());
    }
}
