package unnamed;

/**
 * How cashier shifts work in the gastro mode: without shifts, with a receipt, without a receipt,
 * on the receipt tab, and the variants of the last two that are the default.
 */
public enum GastroShiftMode {
    NO,
    YES_WITH_RECEIPT,
    YES_NO_RECEIPT,
    YES_ON_RECEIPT_TAB,
    YES_NO_RECEIPT_DEF,
    YES_ON_RECEIPT_TAB_DEF
}
