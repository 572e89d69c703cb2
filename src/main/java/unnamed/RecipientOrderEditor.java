package unnamed;

/**
 * The editor of a customer's order; its members come with the document parts.
 */
public class RecipientOrderEditor {
}
