package unnamed;

/**
 * A warranty that can be sold with a product.
 */
public interface Warranty {
}
