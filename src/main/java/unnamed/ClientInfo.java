package unnamed;

/**
 * A customer's data as the receipt reads it; its members come with the customer part.
 */
public class ClientInfo {
}
