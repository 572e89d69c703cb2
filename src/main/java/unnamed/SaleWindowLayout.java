package unnamed;

/**
 * Layout of the sale window's tabs.
 */
public enum SaleWindowLayout {
    USER,
    RECEIPT_TABS,
    SEPARATE_TABS,
    RECEIPT_TABS_WITH_RECEIPT,
    SEPARATE_TABS_WITH_RECEIPT
}
