package unnamed;

/**
 * A discount rule of the promotions (items, counts, promo price, dates); its members come with the promotions part.
 */
public class PromotionRule {
}
