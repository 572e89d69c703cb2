package unnamed;

/**
 * How the rows of a document kind are priced: at which prices (purchase, warehouse purchase or
 * retail), gross or net, at which price level and with how many decimals.
 */
public class PriceSettings {

    /** The prices that a document's rows are valued at. */
    public enum PriceKind {
        PurchaseStandardPrice, PurchaseWarehousePrice, RetailPrice
    }

    private final boolean enabled;
    private final PriceKind priceKind;
    private final boolean gross;
    private final Integer priceLevel;
    private final int rounding;

    public PriceSettings(boolean enabled, PriceKind priceKind, boolean gross, Integer priceLevel, int rounding) {
        this.enabled = enabled;
        this.priceKind = priceKind;
        this.gross = gross;
        this.priceLevel = priceLevel;
        this.rounding = rounding;
    }

    /** The settings are in force; otherwise the rows keep retail prices. */
    public boolean isEnabled() {
        return enabled;
    }

    public PriceKind getPriceKind() {
        return priceKind;
    }

    /** True when the values are counted from gross prices. */
    public boolean getVatMode() {
        return gross;
    }

    public Integer getPriceLevel() {
        return priceLevel;
    }

    public int getRounding() {
        return rounding;
    }
}
