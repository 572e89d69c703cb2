package unnamed;

/**
 * The answer of a customer list: the customer chosen, or none when the list was closed without a
 * choice.
 */
class ClientSearchResult {

    private final OfficeRecord client;

    ClientSearchResult(OfficeRecord client) {
        this.client = client;
    }

    /** The customer chosen, or null. */
    OfficeRecord getClient() {
        return client;
    }

    boolean isSelected() {
        return client != null;
    }
}
