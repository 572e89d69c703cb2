package unnamed;

/** The answer of a customer list: the customer chosen, or none when it was closed without a choice. */
class ClientResult {

    private final OfficeRecord client;

    ClientResult(OfficeRecord client) {
        this.client = client;
    }

    /** The customer chosen, or null. */
    OfficeRecord getClient() {
        return client;
    }
}
