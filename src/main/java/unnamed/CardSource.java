package unnamed;

/** The card that a loyalty handler was given for the receipt, as the server describes it. */
interface CardSource {
}
