package unnamed;

/**
 * The customer picker of an invoice's search for its customer: it shows the customers that the
 * search found and gives the one chosen, and it makes the progress window of the search.
 */
interface ClientLookupSource {

    /** Shows the customers found under the message; with autoSelect a single one is taken unasked. */
    ClientResult chooseClient(ClientQuery query, OfficeRecord[] clients, String message, boolean autoSelect);

    /** The progress window of a search, which closes when the search counts down. */
    CompletionCallback createProgress();
}
