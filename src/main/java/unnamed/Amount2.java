package unnamed;

/**
 * A record of a document list: the named values of one row, as it is read from the list and
 * handed to a store.
 */
public class Amount2 extends StructValue {
}
