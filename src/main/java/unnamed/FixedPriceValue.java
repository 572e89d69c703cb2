package unnamed;

/**
 * A price given once, as it is.
 */
public class FixedPriceValue implements PriceValue {

    private final Amount price;

    public FixedPriceValue(Amount price) {
        this.price = price;
    }

    @Override
    public Amount getPrice() {
        return price;
    }
}
