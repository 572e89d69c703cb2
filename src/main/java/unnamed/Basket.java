package unnamed;

/**
 * The receipt's lines as the promotions' rules and the loyalty card handlers reckon them.
 */
class Basket {
}
