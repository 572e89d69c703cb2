package unnamed;

/**
 * Read side of a list of values of one declared type, such as a table field of a record.
 */
public interface DbList {

    DbType getType();

    Object get(int index);

    int size();

}
