package unnamed;

/**
 * A column of a product list table: its header title and the key of the value it shows.
 */
public interface ColumnDef {

    String getTitle();

    String getLabel();

    default String getKey() {
        return getLabel();
    }

}
