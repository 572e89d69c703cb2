package unnamed;

/**
 * One named, typed value of a record, as a struct iterates them.
 */
public interface Field {

    Object getValue();

    DbType getType();

    String getName();
}
