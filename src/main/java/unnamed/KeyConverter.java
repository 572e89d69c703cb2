package unnamed;

/** The editor of a customer list: the customer of a row of the list. */
interface KeyConverter {

    OfficeRecord recordAt(int index) throws SelectionException, DataAccessException;
}
