package unnamed;

/**
 * Data of the shop that the till belongs to.
 */
public class ShopInfo {
}
