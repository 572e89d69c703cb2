package unnamed;

/**
 * The handler of one loyalty system, as the loyalty settings panel shows it.
 */
public interface LoyaltyHandler {
}
