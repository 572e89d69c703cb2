package unnamed;

/**
 * A rule of the loyalty programme for a customer who joins it.
 */
interface NewCustomerRule {
}
