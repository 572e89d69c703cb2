package unnamed;

/**
 * A product's information for the self-checkout link; its members come with that part.
 */
public class ItemInfo {
}
