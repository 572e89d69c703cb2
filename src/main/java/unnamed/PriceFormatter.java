package unnamed;

/** Formats a product's quantities to its number of decimals, with its unit when asked. */
public class PriceFormatter {

    private final int decimals;
    private final String unit;

    public PriceFormatter(int decimals, String unit) {
        this.decimals = decimals;
        this.unit = unit;
    }

    /** The amount to the formatter's decimals, followed by the unit when withUnit is set. */
    public String format(Amount amount, boolean withUnit) {
        String text = amount.formatDecimals(decimals);
        return withUnit ? text + " " + unit : text;
    }
}
