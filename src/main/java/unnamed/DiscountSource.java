package unnamed;

/**
 * Where a line's discount comes from, such as a loyalty scheme's discount kind.
 */
public interface DiscountSource {
}
