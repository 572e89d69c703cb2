package unnamed;

/**
 * The answer of a customer list: the customer chosen, or none when the list was closed without a
 * choice.
 */
class ClientSearchResult extends ClientResult {

    ClientSearchResult(OfficeRecord client) {
        super(client);
    }

    boolean isSelected() {
        return getClient() != null;
    }
}
