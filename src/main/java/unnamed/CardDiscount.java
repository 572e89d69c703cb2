package unnamed;

/**
 * A discount that a loyalty card or one of its accounts gives.
 */
interface CardDiscount {
}
