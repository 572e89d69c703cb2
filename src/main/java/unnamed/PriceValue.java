package unnamed;

/**
 * A price that an imported line gives.
 */
public interface PriceValue {

    Amount getPrice();
}
