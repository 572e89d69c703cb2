package unnamed;

/**
 * A lot as the list of the active lots shows it.
 */
public interface LotSummary extends Lot {
}
