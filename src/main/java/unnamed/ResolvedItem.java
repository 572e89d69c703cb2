package unnamed;

/** A product that a card's service names for the receipt, such as a prize issued for the card. */
interface ResolvedItem {
}
