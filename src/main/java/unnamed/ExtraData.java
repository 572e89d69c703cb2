package unnamed;

/** Further data that a card's service keeps with the card. */
interface ExtraData {
}
