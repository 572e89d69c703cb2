package unnamed;

/**
 * The customer editor window; its members come with the customer part.
 */
public class TVECustomer {
}
