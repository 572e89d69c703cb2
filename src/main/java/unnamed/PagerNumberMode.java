package unnamed;

/**
 * Whether the cashier is asked for a pager number: no, yes, or only when the receipt holds a
 * kitchen product.
 */
public enum PagerNumberMode {
    NO,
    YES,
    ONLY_WHEN_KITCHEN_PRODUCT;

    public String getValue() {
        return name();
    }
}
