package unnamed;

/**
 * A document that the back office numbers through its alternate request (assignDocNumberAlt).
 */
interface AltNumberedDocument extends NumberedDocument {
}
