package unnamed;

/** The receipt's side that a loyalty card handler reports to. */
interface Handler {
}
