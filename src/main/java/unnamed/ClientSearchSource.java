package unnamed;

/**
 * The customer picker of a search for a customer: it shows the customers that the search found and
 * gives the one chosen, and it makes the progress window of a search by registration number.
 */
interface ClientSearchSource {

    /** Shows the customers found for the pattern over the search's window; the result holds the one chosen. */
    ClientSearchResult selectClient(ClientSearchContext dialogParent, OfficeRecord[] clients, String pattern, boolean useBirthDate);

    /** The progress window of a search, which closes when the search counts down. */
    CompletionCallback createSearchInput();
}
