package unnamed;

/**
 * The answer of a POS service to a request for a tender; the service's implementations give it
 * their own content.
 */
public class TenderResult {
}
