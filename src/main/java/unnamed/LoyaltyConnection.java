package unnamed;

/**
 * The connection to the loyalty system; its members come with the loyalty part.
 */
public class LoyaltyConnection {
}
