package unnamed;

/**
 * The warranties on offer.
 */
public interface WarrantyCatalog extends Iterable<Warranty> {
}
