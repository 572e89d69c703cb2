/*
 * Column kinds a rule items table can show; RuleItemsTableModel picks and orders them.
 */
package unnamed;

public enum PromotionColumn {

    LP,
    NAME,
    QUANTITY,
    DISCOUNT_VALUE,
    DISCOUNT_RATE,
    TYP;

}
