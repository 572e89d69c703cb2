package unnamed;

/**
 * The registry of the discount rules' reasons; its members come with the promotions part.
 */
public class PromotionRegistry {
}
